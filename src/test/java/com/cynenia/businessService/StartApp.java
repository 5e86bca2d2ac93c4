/*
 * Finds the launcher activity through the package manager's launch intent instead of naming a
 * class, then runs it against the stub backend. It lets the launcher's timer fire and follows at
 * most one screen that the launcher starts. The landing screen's whole window is rendered into a
 * bitmap and written out as a PNG. The server is stopped in a finally block, whatever step fails.
 */
package com.cynenia.businessService;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cynenia.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.BackendServer;

/**
 * The app's start under Robolectric (README: mvn -q test -Dtest=StartApp): the backend
 * replacement, the manifest's launcher activity, its 3-second splash, then the screen it lands
 * on: its class name is printed and its screenshot saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = TestServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            // Three seconds of looper time let the splash countdown end and start its next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The intent is null when the launcher starts nothing within that time, and the
            // launcher itself is then the screen reported.
            if (next != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Runs the tasks the new screen posted during setup, so its layout is in place
                // before it is drawn.
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println(screen.getClass().getName());

            View root = screen.getWindow().getDecorView().getRootView();
            // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour and
            // alpha.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/start.png");
            try (OutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
