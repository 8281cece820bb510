/*
 * Checks the preference step of sign-up: choices and dragged ages reach the server and the local
 * table before AddProfilePhoto opens, a refused upload offers a retry dialog that resends, and a
 * refusal arriving after the screen is destroyed shows no dialog. A refusal is produced by
 * swapping the stored access token for an invalid one.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.Preferences;
import com.galbeto.fredi.models.User;

import com.galbeto.fredi.networking.RetrofitConfig;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StartPreferencesTest extends AppTestBase {

    @Test
    public void choicesAndDraggedAgesAreStoredUploadedThenAddProfilePhoto() throws Exception {
        User ann = newUser();
        StartPreferences screen = start(StartPreferences.class);
        screen.findViewById(R.id.female).performClick();
        screen.findViewById(R.id.fun).performClick();
        View bar = screen.findViewById(R.id.age_range);
        // Each drag goes down at the first age, moves to the second and lifts at the third, so the
        // left thumb ends at 25 and the right one, grabbed at 100, ends at 40.
        drag(bar, 18, 22, 25);
        drag(bar, 100, 60, 40);
        assertEquals("25", ((TextView) screen.findViewById(R.id.min)).getText().toString());
        assertEquals("40", ((TextView) screen.findViewById(R.id.max)).getText().toString());
        screen.findViewById(R.id.continue_here).performClick();
        waitFor(screen::isFinishing);
        assertEquals(AddProfilePhoto.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(settings.isPref());
        Preferences sent = server.preferencesOf(ann.getId());
        assertEquals("Female/Fun/25/40", sent.getGender() + "/" + sent.getLooking_for() + "/" + sent.getMin_age() + "/" + sent.getMax_age());
        // The row is looked up by the user's id, so it must have been stored for this user.
        Cursor row = AppDatabase.getInstance(app).query("select gender, looking_for, min_age, max_age from preferences where user_id = ?", new Object[]{ann.getId()});
        assertTrue(row.moveToFirst());
        assertEquals("Female/Fun/25/40", row.getString(0) + "/" + row.getString(1) + "/" + row.getInt(2) + "/" + row.getInt(3));
    }

    @Test
    public void refusedUploadShowsTheRetryDialogAndRetrySends() throws Exception {
        User ann = newUser();
        String token = settings.getAccessToken();
        settings.setAccessToken("expired");
        StartPreferences screen = start(StartPreferences.class);
        screen.findViewById(R.id.continue_here).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The title is matched exactly, trailing space included.
        assertEquals("Error Occurred Sending Preferences ", dialog.getTitleView().getText().toString());
        assertFalse(screen.isFinishing());

        settings.setAccessToken(token);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(screen::isFinishing);
        // Nothing was dragged, so the resent preferences carry the default minimum 18.
        assertEquals(18, server.preferencesOf(ann.getId()).getMin_age());
        assertEquals(AddProfilePhoto.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void aRefusalAfterTheScreenIsGoneShowsNoDialog() throws Exception {
        newUser();
        settings.setAccessToken("expired");
        ActivityController<StartPreferences> controller = Robolectric.buildActivity(StartPreferences.class).setup();
        controller.get().findViewById(R.id.continue_here).performClick();
        controller.pause().stop().destroy();
        // Waits on the Retrofit client's OkHttp dispatcher until no call is running; this relies
        // on getClient giving the same client the screen used.
        OkHttpClient client = (OkHttpClient) RetrofitConfig.getClient(app).callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // A null latest dialog also passes, since instanceof is false for null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }

    /**
     * Logs in and then clears the logged-in flag, leaving a user with a token who has not finished
     * sign-up.
     */
    private User newUser() throws Exception {
        User user = logIn("Ann", "ann@example.com");
        settings.setLoggedIn(false);
        return user;
    }

    private void drag(View bar, int... ages) {
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 3; i++) {
            // Maps an age from 18 to 100 onto the track between the thumb radii: 18 gives x =
            // radius, 100 gives width minus radius, and 59 the middle, since (59 - 18) / 82 = 0.5.
            float x = radius + (bar.getWidth() - 2 * radius) * (ages[i] - 18) / 82f;
            MotionEvent event = MotionEvent.obtain(time, time + i, actions[i], x, bar.getHeight() / 2f, 0);
            // The bar must report each event as handled.
            assertTrue(bar.dispatchTouchEvent(event));
            event.recycle();
        }
    }
}
