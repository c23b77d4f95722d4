/*
 * Runs one Robolectric test method. It builds MainActivity and idles the main looper, then draws
 * the decor view into an ARGB bitmap and saves it as a PNG. It then walks the view tree to print
 * each visible text or hint. After a two-second wait it lists every request the AdServer recorded
 * and stops the server. The server is created before the activity, so its constructor has already
 * pointed the ad SDK at its loopback port when the activity starts.
 */
package com.callelin.serialterminal;

import adserver.AdServer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric, the host: runs MainActivity to its first screen, writes a
 * screenshot to target/start.png and prints the texts the window shows, with the stand-in ad
 * server up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // The constructor binds a free loopback port and passes its URL to
        // PreferencesEditor.setServer, so this must come before the activity is built.
        AdServer server = new AdServer();
        // the host grants what the manifest asks for
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // decor view is laid out and has a size for the bitmap.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs work the activity posted to the main looper during setup, so the drawn frame and
        // the printed texts include it.
        ShadowLooper.idleMainLooper();
        View root = controller.get().getWindow().getDecorView();
        // The w360dp-h640dp-xhdpi qualifiers give 2 pixels per dp, a 720 by 1280 pixel screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist, or FileOutputStream throws FileNotFoundException.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        printTexts(root);
        // Gives ad calls started on other threads time to reach the server; calls that arrive
        // after this wait are not printed.
        Thread.sleep(2000);
        for (AdServer.Call call : server.calls) {
            // Only /api/ requests carry a name from their Payload. Banner, icon and page requests
            // have a null name and are printed by their request URI.
            System.out.println("Ad server call: " + (call.name != null ? call.name : call.path));
        }
        server.stop();
    }

    /**
     * Depth-first walk. A view that is not VISIBLE ends the walk for its whole subtree, so its
     * children are skipped even when they are marked visible themselves.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so an empty EditText prints its hint; a view
            // with neither prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                // getSimpleName gives the runtime class, so subclasses such as EditText or Button
                // are printed under their own names.
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
