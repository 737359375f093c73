/*
 * Serves stubs/promo over python's http.server on the port of the left promo URL, then waits
 * briefly for it to accept connections. It then builds each launcher activity of the package from
 * the launcher intent and runs the main looper until the promo lands. Native graphics mode and a
 * fixed 360 by 640 dp screen make the PNG of each decor view real pixels at a steady size. The
 * server process is always destroyed at the end.
 */
package com.king.world.game.musical.ringtone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.world.game.musical.ringtone.exit.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (mvn test leaves it out; the README runs it): serves stubs/promo on the
 * promo server's port, opens each launcher entry of the manifest as the launcher does, prints the
 * texts on screen and writes a screenshot of each to target/launcher-<activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LauncherRun {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Takes the port from the URL; URL.getPort gives -1 when the URL names none.
        int port = new URL(AppHelper.home_static_left_url).getPort();
        // The log is written under target, which must already exist.
        Process promo = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port), "--bind", "127.0.0.1", "--directory", "stubs/promo")
                .redirectErrorStream(true).redirectOutput(new File("target/promo-server.log")).start();
        try {
            // Polls at most 50 times, 100 ms apart, so up to 5 seconds, and then goes on even if
            // the server never answered.
            for (int i = 0; i < 50 && !accepts(port); i++) {
                Thread.sleep(100);
            }
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            // ACTION_MAIN with CATEGORY_LAUNCHER, limited to this package, finds every launcher
            // entry in the manifest.
            for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
                Intent intent = new Intent(launcher).setClassName(pkg, entry.activityInfo.name);
                // Builds the class named in the manifest entry, hence the unchecked cast.
                Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(entry.activityInfo.name), intent).setup().get();
                // The promo lists and their icons arrive in the background: run the main looper for a
                // second, and on until the promo has arrived, ten seconds at most.
                View promo_slot = screen.findViewById(R.id.homestatic_app_layout_2);
                // Always runs at least 10 rounds, about 1 second, and at most 100. A screen
                // without the slot runs exactly 10. If the slot turns visible during round 23, the
                // check before round 24 fails and the loop stops after about 2.4 seconds.
                for (int i = 0; i < 100 && (i < 10 || promo_slot != null && promo_slot.getVisibility() != View.VISIBLE); i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(100);
                }
                System.out.println("== " + entry.activityInfo.name);
                View root = screen.getWindow().getDecorView();
                printTexts(root);
                Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(shot));
                try (OutputStream out = new FileOutputStream("target/launcher-" + screen.getClass().getSimpleName() + ".png")) {
                    // PNG is lossless, so the quality argument of 100 has no effect.
                    shot.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } finally {
            // Runs in finally, so the server does not outlive a failed screen.
            promo.destroy();
        }
    }

    /**
     * True only if a TCP connect to the port succeeds, and the socket is closed at once by
     * try-with-resources.
     */
    static boolean accepts(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void printTexts(View view) {
        // Skips INVISIBLE and GONE views with their whole subtree, so hidden promo slots print
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
