package com.galbeto.fredi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.User;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.RetrofitConfig;
import com.galbeto.fredi.server.FrediServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        AppConfig.BaseUrl = server.baseUrl();
        AppConfig.ImageBaseUrl = server.imageBaseUrl();
        app = RuntimeEnvironment.getApplication();
        settings = new Settings(app);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Seeds a user on the server and logs in through the app's own call, storing what LoginFragment
     * stores.
     */
    protected User logIn(String name, String email) throws Exception {
        server.addUser(name, email, "secret", 30);
        User credentials = new User();
        credentials.setEmail(email);
        credentials.setPassword("secret");
        Response<User> response = RetrofitConfig.getClient(app).create(ApiInterface.class)
                .login(credentials).execute();
        settings.setUser(response.body());
        settings.setAccessToken(response.headers().get("token"));
        settings.setLoggedIn(true);
        return response.body();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
