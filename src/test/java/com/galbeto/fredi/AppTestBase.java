/*
 * Shared Robolectric setup for the app tests. Before each test it starts a fresh FrediServer,
 * points AppConfig's URLs at it and builds Settings over the test application. After each test it
 * stops the server, then closes and clears the AppDatabase singleton. Subclasses open screens with
 * start and wait on background work with waitFor, which keeps idling the main looper because
 * server and Room replies arrive on other threads.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.User;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.RetrofitConfig;
import com.galbeto.fredi.server.FrediServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import retrofit2.Response;

/**
 * Runs each test against a fresh stand-in server and a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected FrediServer server;
    protected Application app;
    protected Settings settings;

    @Before
    public void startServer() throws Exception {
        server = new FrediServer();
        server.start();
        // Set before any screen or API call runs, so the app's requests reach this test's server.
        AppConfig.BaseUrl = server.baseUrl();
        AppConfig.ImageBaseUrl = server.imageBaseUrl();
        app = RuntimeEnvironment.getApplication();
        settings = new Settings(app);
        // ButterKnife re-enables clicks from a runnable that the end of the last test dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Forcing the static flag back to true by reflection lets the first click of this test go
        // through.
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The database singleton outlives a test; closing it and nulling the static field keeps
        // the next test from reusing this test's open database.
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase database = (AppDatabase) instance.get(null);
        if (database != null) {
            database.close();
        }
        instance.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds, while the server and Room work on their own
     * threads.
     */
    protected void waitFor(BooleanSupplier condition) {
        // A ten-second deadline, checked before each idle, makes a condition that never holds fail
        // the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        // When the condition is already true, as in waitFor(() -> true), the loop is skipped and
        // only the final idle runs.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the server and Room threads time to post results between
                // idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs anything posted just as the condition became true, such as a UI
        // update queued behind the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Seeds a user on the server and logs in through the app's own call, storing what LoginFragment
     * stores.
     */
    protected User logIn(String name, String email) throws Exception {
        // The password is fixed as secret and the age as 30; the login body carries only the email
        // and password.
        server.addUser(name, email, "secret", 30);
        User credentials = new User();
        credentials.setEmail(email);
        credentials.setPassword("secret");
        Response<User> response = RetrofitConfig.getClient(app).create(ApiInterface.class)
                .login(credentials).execute();
        // The token comes from the reply's token header, not from the body; a failed login would
        // store a null user here.
        settings.setUser(response.body());
        settings.setAccessToken(response.headers().get("token"));
        settings.setLoggedIn(true);
        return response.body();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume, and the idle after it runs work posted during those
        // steps before the activity is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Plays the user's part in the crop screen that the caller just opened: picks a picture,
     * taps Crop, and hands the result back to the caller's onActivityResult.
     */
    protected void cropPhoto(Activity caller) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
        // The caller must have started CropImageActivity for a result with request code 203.
        assertEquals(203, request.requestCode);
        // Writes a 40 by 30 red PNG to the cache dir to be returned as the picked picture.
        File picture = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop screen asks for a picture with ACTION_GET_CONTENT on start; answering with the
        // file's Uri loads it.
        ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup();
        ShadowActivity cropShadow = shadowOf(crop.get());
        Intent pick = cropShadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        cropShadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // button1 is taken as the crop screen's Crop action; its result code and intent then go
        // back to the caller with the original request intent.
        crop.get().findViewById(android.R.id.button1).performClick();
        shadowOf(caller).receiveResult(request.intent, cropShadow.getResultCode(), cropShadow.getResultIntent());
    }
}
