package org.obrolio.internettri;

import static org.robolectric.Shadows.shadowOf;

import accountpage.PageServer;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not a test: surefire's patterns leave it out): opens Home as Android would, with the
 * account-page stand-in serving the file -Dpage=..., prints the screen, writes target/home.png, taps
 * the floating button and prints the screen again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    static final int[] FIELDS = {R.id.tv_nomor, R.id.tv_jenis_kartu, R.id.tv_sisa_pulsa, R.id.tv_aktif_sampai,
            R.id.tv_quota_plus, R.id.tv_quota_malam, R.id.tv_quota_voice, R.id.tv_quota_sms};

    @Test
    public void start() throws Exception {
        new PageServer(Paths.get(System.getProperty("page"))).proxy();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        print(home, 1);
        View screen = home.getWindow().getDecorView();
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/home.png");
        home.findViewById(R.id.fab).performClick();
        print(home, 2);
    }

    /** Idles the main looper until done holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until toasts toasts have shown (each fetch ends with one), then gives the fields in FIELDS order. */
    static String[] screen(Activity home, int toasts) throws InterruptedException {
        waitFor(() -> ShadowToast.shownToastCount() >= toasts);
        String[] shown = new String[FIELDS.length];
        for (int i = 0; i < shown.length; i++) shown[i] = ((TextView) home.findViewById(FIELDS[i])).getText().toString();
        return shown;
    }

    static void print(Activity home, int toasts) throws InterruptedException {
        String[] shown = screen(home, toasts);
        for (int i = 0; i < shown.length; i++) System.out.println(home.getResources().getResourceEntryName(FIELDS[i]) + ": " + shown[i]);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
