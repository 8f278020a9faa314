/*
 * Activity that fetches a mobile carrier's web page and fills text views with account details
 * scraped from its HTML. onResume and the floating button both call getData, which shows a
 * progress dialog and sends a GET through the anonymous Rest subclass. A response goes to getDOM,
 * which places a banner ad, closes the dialog and parses the page with jsoup. An error closes the
 * dialog and shows a toast. The progress field is the state shared between getData and
 * closeProgressDialog, and onDestroy closes the dialog and stops the request queue.
 */
package org.obrolio.internettri;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class Home extends AppCompatActivity {

    @Bind(R.id.tv_aktif_sampai) TextView tv_aktif_sampai;
    @Bind(R.id.tv_jenis_kartu) TextView tv_jenis_kartu;
    @Bind(R.id.tv_nomor) TextView tv_nomor;
    @Bind(R.id.tv_quota_malam) TextView tv_quota_malam;
    @Bind(R.id.tv_quota_plus) TextView tv_quota_plus;
    @Bind(R.id.tv_quota_voice) TextView tv_quota_voice;
    @Bind(R.id.tv_quota_sms) TextView tv_quota_sms;
    @Bind(R.id.tv_sisa_pulsa) TextView tv_sisa_pulsa;
    @Bind(R.id.ads) LinearLayout ads;

    /**
     * Created once in onCreate and reused for every refresh.
     */
    private Rest rest;
    /**
     * The dialog currently showing, or null; closeProgressDialog resets it to null on every path.
     */
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Must follow setContentView so the bound ids resolve in the inflated layout.
        ButterKnife.bind(this);

        rest = new Rest(getApplicationContext()){
            @Override
            protected void onRestError(String str) {
                super.onRestError(str);
                closeProgressDialog();
                connectionProblem();
            }

            @Override
            protected void onRestResponse(String str) {
                super.onRestResponse(str);
                getDOM(str);
            }

            @Override
            protected Map<String, String> setParams() {
                return null;
            }
        };

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

    }

    /**
     * dismiss can throw if the dialog's window is already gone; those exceptions are ignored, and
     * the finally block still clears the field so the next getData starts from null.
     */
    private void closeProgressDialog(){
        try {
            if(progress!=null && progress.isShowing()) {
                progress.dismiss();
            }
        } catch (final IllegalArgumentException e) {

        } catch (final Exception e) {

        } finally {
            progress = null;
        }
    }

    /**
     * Each call replaces the shared AdMob instance and its banner view in the ads container.
     */
    private void showAds(){
        AdMob.init();
        AdMob.instance().setupAdView(this);

        ads.removeAllViews();
        ads.addView(AdMob.instance().getAdView());
    }

    private void getDOM(String str){

        // The banner is rebuilt on every successful response, before parsing.
        showAds();
        closeProgressDialog();

        Document doc = Jsoup.parse(str);
        Elements elTitle = doc.getElementsByClass("listTitle");
        Elements elTxt = doc.getElementsByClass("listTxt");
        Elements elQuota = doc.getElementsByClass("proListImg");

        // Rows are read only when a "listTitle" element and at least four "listTxt" entries exist.
        // The first four are taken in fixed order (number, card type, credit, active-until).
        if(elTitle.size()>0 && elTxt.size()>3){

            // The phone number is shown with a leading plus sign.
            tv_nomor.setText("+" + elTxt.get(0).text());
            tv_jenis_kartu.setText(elTxt.get(1).text());
            tv_sisa_pulsa.setText(elTxt.get(2).text());
            tv_aktif_sampai.setText(elTxt.get(3).text());

            // Voice and SMS come from entries 4 and 5 only when more than seven "listTxt" entries
            // exist. With six entries, for instance, both fields show "0".
            if(elTxt.size()>7){
                if(elTxt.size()>5) {
                    tv_quota_voice.setText(elTxt.get(4).text());
                    tv_quota_sms.setText(elTxt.get(5).text());
                }else{
                    tv_quota_voice.setText("0");
                    tv_quota_sms.setText("0");
                }
            }else{
                tv_quota_voice.setText("0");
                tv_quota_sms.setText("0");
            }

            // The quota text comes from the image's title attribute with "Sisa" removed and
            // trimmed, e.g. "Sisa 1.5 GB" becomes "1.5 GB". Without such an image, tv_quota_plus
            // keeps its previous text.
            if(elQuota.size()>0){
                String title = elQuota.get(0).attr("title");
                title = title.replace("Sisa", "").trim();
                tv_quota_plus.setText(title);
            }

            // The second quota image feeds the night quota; when it is absent the field shows "0".
            if(elQuota.size()>1){
                String title = elQuota.get(1).attr("title");
                title = title.replace("Sisa", "").trim();
                tv_quota_malam.setText(title);
            }else{
                tv_quota_malam.setText("0");
            }

            Toast.makeText(getApplicationContext(), R.string.load_data_success, Toast.LENGTH_SHORT).show();

        }else{
            // A page without the expected entries is reported the same way as a network failure.
            connectionProblem();
        }

    }

    private void connectionProblem(){
        Toast.makeText(Home.this, R.string.connection_problem, Toast.LENGTH_SHORT).show();
    }

    private void getData(){

        // Closing any earlier dialog first keeps repeated taps from stacking dialogs.
        closeProgressDialog();
        progress = new ProgressDialog(Home.this);
        progress.setTitle("Loading");
        progress.setMessage("Wait while loading...");
        progress.show();

        // The result arrives later through onRestResponse or onRestError in the Rest subclass
        // above.
        rest.get("http://internet.tri.co.id");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is refreshed on first start and every time the activity returns to the foreground.
        getData();
    }

    @Override
    protected void onDestroy() {
        closeProgressDialog();
        // Stops the queue built in Rest's constructor.
        rest.stop();
        super.onDestroy();
    }
}
