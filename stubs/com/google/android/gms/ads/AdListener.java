// Stand-in for the ad service's listener (no ad SDK is served): only what AdMob calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
}
