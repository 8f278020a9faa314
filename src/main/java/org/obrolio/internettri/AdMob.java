/*
 * Builds and loads Google Mobile Ads banner and interstitial ads behind one static holder. init()
 * must run before instance() returns a non-null object, and each call replaces the previous one.
 * setupAdView creates a banner that stays hidden until its listener reports a load; getAdView then
 * hands that banner to a caller to place in a layout. displayInterstitial uses the interstitial
 * created by setupAdsInt, so setupAdsInt has to be called first.
 */
package org.obrolio.internettri;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMob{

    private static final String UNIT_ID = "ca-app-pub-0000000000000000/BANNER_UNIT_ID";
    private static final String INS_UNIT_ID = "ca-app-pub-0000000000000000/INTERSTITIAL_UNIT_ID";

    /**
     * Shared instance returned by instance(); null until init() runs.
     */
    private static AdMob staticObject;
    private AdView adView;

    private InterstitialAd interstitial;
    public void setupAdsInt(Context context){

        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(INS_UNIT_ID);

        AdRequest adReq = new AdRequest.Builder().build();
        interstitial.loadAd(adReq);

    }

    public AdView getAdView(){
        return adView;
    }

    public void setupAdView(Context context){

        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(UNIT_ID);
        // Kept GONE so an empty banner takes no layout space until onAdLoaded makes it visible.
        adView.setVisibility(View.GONE);

        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    public static AdMob instance(){
        return staticObject;
    }

    public static void init(){
        staticObject = new AdMob();
    }

    public void displayInterstitial(){
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The interstitial is shown only after the SDK reports it loaded, and only from
                // this listener.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

}
