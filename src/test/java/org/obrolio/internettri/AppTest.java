/*
 * Runs the app's Home screen, its Rest helper and its AdMob wrapper under Robolectric, with a
 * PageServer on this machine answering every HTTP request with the file at page. Before each test,
 * serve starts a fresh server and points the JVM proxy at it. write builds the account page that
 * Home reads, and screen waits for a fetch's toast before reading the eight fields. The Rest tests
 * subclass Rest to record each callback, while the AdMob tests idle the main looper so the posted
 * ad loads complete.
 */
package org.obrolio.internettri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.obrolio.internettri.Start.waitFor;
import static org.robolectric.Shadows.shadowOf;

import accountpage.PageServer;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each job of Home, Rest and AdMob, with the account-page stand-in serving the file page. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String URL = "http://internet.tri.co.id";
    /**
     * A fresh folder per test, so page does not exist until a test writes it, and the server then
     * answers 404.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Path page;
    PageServer server;

    @Before
    public void serve() throws IOException {
        page = tmp.getRoot().toPath().resolve("page.html");
        // proxy() sets the JVM proxy properties, so requests to URL reach this server instead of
        // the real host.
        server = new PageServer(page).proxy();
    }

    /** Serves an account page with a listTitle, listTxt t0, t1, ... and one proListImg per quota. */
    void write(int texts, String... quotas) throws IOException {
        // The quota title carries a trailing space after the amount, so the expected values below
        // show that Home trims it off.
        StringBuilder html = new StringBuilder("<div class=listTitle>Account</div>");
        for (int i = 0; i < texts; i++) html.append("<p class=listTxt>t").append(i).append("</p>");
        for (String quota : quotas) html.append("<img class=proListImg title='Sisa ").append(quota).append(" '>");
        Files.writeString(page, html);
    }

    /** Start.screen, checking that no more toasts came than waited for. */
    static String[] screen(Home home, int toasts) throws InterruptedException {
        String[] shown = Start.screen(home, toasts);
        // Start.screen waits until the count is at least toasts, so this exact check also catches
        // extra toasts.
        assertEquals(toasts, ShadowToast.shownToastCount());
        return shown;
    }

    static void assertToast(int text) {
        assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
    }

    // Home

    @Test
    public void homeShowsLoadingThenFillsScreenFromPage() throws Exception {
        write(8, "2 GB", "500 MB");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Loading", shadowOf(progress).getTitle());
        // Eight entries and two quotas: t0 gains a leading plus, t1 to t3 follow, then both
        // quotas, then t4 and t5 fill the voice and sms fields.
        assertArrayEquals(new String[] {"+t0", "t1", "t2", "t3", "2 GB", "500 MB", "t4", "t5"}, screen(home, 1));
        assertFalse(progress.isShowing());
        assertToast(R.string.load_data_success);
    }

    @Test
    public void fabFetchesAgainWithZeroFallbacksAndReplacesTheBanner() throws Exception {
        write(7, "1 GB");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // With seven entries and one quota, the three fields without a value expect "0".
        assertArrayEquals(new String[] {"+t0", "t1", "t2", "t3", "1 GB", "0", "0", "0"}, screen(home, 1));
        write(8);
        home.findViewById(R.id.fab).performClick();
        // After the second fetch (eight entries, no quotas), the quota-plus field still expects "1
        // GB" and the quota-malam field expects "0", while the voice and sms fields take t4 and
        // t5.
        assertArrayEquals(new String[] {"+t0", "t1", "t2", "t3", "1 GB", "0", "t4", "t5"}, screen(home, 2));
        ViewGroup ads = home.findViewById(R.id.ads);
        // One ad child after two fetches, so the banner is replaced rather than added again.
        assertEquals(1, ads.getChildCount());
        assertEquals(View.VISIBLE, ads.getChildAt(0).getVisibility());
    }

    @Test
    public void pageWithoutTitleOrFourEntriesLeavesFieldsAndWarns() throws Exception {
        // Four entries but no listTitle, so the page is rejected and every field stays empty.
        Files.writeString(page, "<p class=listTxt>1</p><p class=listTxt>2</p><p class=listTxt>3</p><p class=listTxt>4</p>");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        String[] empty = {"", "", "", "", "", "", "", ""};
        assertArrayEquals(empty, screen(home, 1));
        assertToast(R.string.connection_problem);
        // A title with only three entries is rejected as well.
        write(3);
        home.findViewById(R.id.fab).performClick();
        assertArrayEquals(empty, screen(home, 2));
        assertToast(R.string.connection_problem);
    }

    @Test
    public void serverErrorOrNoServerClosesDialogAndWarns() throws Exception {
        // No page file was written, so the first fetch gets a 404.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        screen(home, 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertToast(R.string.connection_problem);
        try (ServerSocket closed = new ServerSocket(0)) {
            // The socket closes when this block ends, so the proxy port has no listener and the
            // next fetch is refused.
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        home.findViewById(R.id.fab).performClick();
        screen(home, 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertToast(R.string.connection_problem);
    }

    // Rest

    static class Recorder extends Rest {
        final List<String> got = new ArrayList<>();
        Map<String, String> params;

        Recorder() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected void onRestResponse(String str) {
            // Records each response body in arrival order, so tests can compare the whole
            // sequence.
            got.add(str);
        }

        @Override
        protected void onRestError(String str) {
            // Every error is recorded as the same marker, so tests can count failures without
            // looking at their cause.
            got.add("error");
        }

        @Override
        protected Map<String, String> setParams() {
            return params;
        }
    }

    @Test
    public void getDeliversBodyOrError() throws Exception {
        Recorder rest = new Recorder();
        Files.writeString(page, "hello");
        rest.get(URL);
        rest.get(URL, "tag");
        waitFor(() -> rest.got.size() == 2);
        // With the file gone the server answers 404, which Rest reports as an error.
        Files.delete(page);
        rest.get(URL);
        waitFor(() -> rest.got.size() == 3);
        assertEquals(List.of("hello", "hello", "error"), rest.got);
    }

    @Test
    public void postSendsParamsAsFormBody() throws Exception {
        Recorder rest = new Recorder();
        Files.writeString(page, "ok");
        rest.params = Map.of("msisdn", "62 89");
        rest.post(URL);
        waitFor(() -> rest.got.size() == 1);
        // The body is form-encoded: the space becomes "+" and each pair ends with "&".
        assertEquals("msisdn=62+89&", server.lastBody);
        rest.params = Map.of("pin", "1&2");
        rest.post(URL, "tag");
        waitFor(() -> rest.got.size() == 2);
        // "&" inside a value is escaped as %26, so it cannot split the pair.
        assertEquals("pin=1%262&", server.lastBody);
    }

    @Test
    public void cancelDropsRequestsOfTheTag() throws Exception {
        Recorder rest = new Recorder();
        Files.writeString(page, "ok");
        rest.get(URL, "tag");
        rest.cancel("tag");
        rest.post(URL);
        rest.cancel();
        rest.get(URL, "other");
        waitFor(() -> !rest.got.isEmpty());
        // The pause and final idle let any late responses arrive, so the single "ok" shows that
        // the other requests never answer.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok"), rest.got);
    }

    // AdMob

    @Test
    public void bannerStaysGoneUntilLoaded() {
        AdMob.init();
        AdMob ads = AdMob.instance();
        // instance() returns the same object on each call after init.
        assertSame(ads, AdMob.instance());
        ads.setupAdView(RuntimeEnvironment.getApplication());
        // Still GONE, because the stub's loadAd only completes when the main looper runs.
        assertEquals(View.GONE, ads.getAdView().getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ads.getAdView().getVisibility());
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        AdMob.init();
        AdMob.instance().setupAdsInt(RuntimeEnvironment.getApplication());
        AdMob.instance().displayInterstitial();
        // displayInterstitial before loading shows nothing, and once the load completes the stub
        // logs exactly one show.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
