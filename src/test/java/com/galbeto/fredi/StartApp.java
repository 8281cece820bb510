/*
 * Order matters: the server is started and the static AppConfig URLs point at it before the
 * activity is built, because setup() runs the activity's create, start and resume at once; the
 * main looper is then idled, and only after that is the window drawn.
 */
package com.galbeto.fredi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galbeto.fredi.server.FrediServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the stand-in server on this machine, launches the
 * manifest's launcher activity under Robolectric and writes a picture of its screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        FrediServer server = new FrediServer();
        server.start();
        AppConfig.BaseUrl = server.baseUrl();
        AppConfig.ImageBaseUrl = server.imageBaseUrl();
        // The activity class is read from the manifest's launcher entry, so changing the launcher
        // changes what is started.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size; Bitmap.createBitmap throws if either
        // side is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode is what makes this draw real pixels.
        screen.draw(new Canvas(bitmap));
        // Written relative to the working directory; the target folder must already exist or the
        // stream fails to open.
        File file = new File(System.getProperty("user.dir"), "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Fredi started on " + server.baseUrl() + "; screen written to " + file.getAbsolutePath());
        server.stop();
    }
}
