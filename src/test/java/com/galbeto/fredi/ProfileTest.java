/*
 * Exercises the profile screens of a logged-in user against the test server and local database
 * from the base class: changing the photo through the crop stub, the rows and logout on
 * ProfileActivity, saving and failing edits, the notification settings and the visits list. Most
 * checks compare the server's copy of the user, the stored user in settings and the views, and
 * results that arrive asynchronously are awaited through waitFor.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.Photos;
import com.galbeto.fredi.models.ProfileVisitor;
import com.galbeto.fredi.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestBase {

    /**
     * Counts rows of a table whose name is pasted into the SQL, so it is only for the fixed table
     * names the tests pass.
     */
    private int count(String table) {
        try (Cursor c = AppDatabase.getInstance(app).query("select count(*) from " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void changePhotoUploadsTheCroppedImageAndShowsIt() throws Exception {
        User me = logIn("Ann", "ann@example.com");
        ProfileActivity profile = start(ProfileActivity.class);
        profile.findViewById(R.id.fab).performClick();
        cropPhoto(profile);
        // The stored user gains a photo only after the upload, and it must match the path the
        // server kept for this user.
        waitFor(() -> settings.getUser().getProfile_photo() != null);
        assertEquals(server.user(me.getId()).getProfile_photo(), settings.getUser().getProfile_photo());
        ImageView image = profile.findViewById(R.id.profile_image);
        // A bitmap as wide as the view shows the picture was loaded at the view's size, not just
        // that some drawable was set.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == image.getWidth());
    }

    @Test
    public void rowsOpenTheirScreensAndLogoutClearsEverything() throws Exception {
        logIn("Ann", "ann@example.com");
        // Sets the preferences flag and puts one row in each of two tables so the logout below has
        // something to clear.
        settings.setPref(true);
        AppDatabase db = AppDatabase.getInstance(app);
        db.visit().insertNewProfile(new ProfileVisitor());
        db.photos().insertNewPhoto(new Photos());
        ProfileActivity profile = start(ProfileActivity.class);
        profile.findViewById(R.id.opinion).performClick();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
        // Rows and screens are matched by index, so both arrays must keep the same length and
        // order.
        int[] rows = {R.id.edit_profile, R.id.setting, R.id.profile_visit};
        Class<?>[] screens = {EditProfileActivity.class, SettingsActivity.class, VisitToProfileActivity.class};
        for (int i = 0; i < rows.length; i++) {
            profile.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(profile).getComponent().getClassName());
        }
        profile.findViewById(R.id.logout).performClick();
        Intent login = nextStarted(profile);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Comparing the whole flag set means no other flag may be added to the login intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(profile.isFinishing());
        assertEquals(0, count("profile_visits") + count("photos"));
        assertFalse(settings.isLoggedIn() || settings.isPref());
        assertNull(settings.getUser());
        // Logout leaves an empty access token rather than null.
        assertEquals("", settings.getAccessToken());
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndStored() throws Exception {
        User me = logIn("Ann", "ann@example.com");
        EditProfileActivity edit = start(EditProfileActivity.class);
        assertEquals("Ann", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        // The form opens filled with the logged-in user's values.
        assertEquals("30", ((EditText) edit.findViewById(R.id.age)).getText().toString());
        ((EditText) edit.findViewById(R.id.occupation)).setText("Pilot");
        ((EditText) edit.findViewById(R.id.age)).setText("31");
        edit.findViewById(R.id.save).performClick();
        // The loading dialog must be showing straight after the click and be hidden once the
        // screen finishes.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(edit::isFinishing);
        assertFalse(loading.isShowing());
        assertEquals("Pilot", server.user(me.getId()).getOccupation());
        // The typed text 31 comes back as the number 31, and the untouched name survives the save.
        assertEquals(31, settings.getUser().getAge());
        assertEquals("Pilot", settings.getUser().getOccupation());
        assertEquals("Ann", settings.getUser().getName());
    }

    @Test
    public void editFailureToastsAndKeepsTheForm() throws Exception {
        logIn("Ann", "ann@example.com");
        EditProfileActivity edit = start(EditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.occupation)).setText("Pilot");
        // Stopping the server before the click makes the save request fail.
        server.stop();
        edit.findViewById(R.id.save).performClick();
        waitFor(() -> "Failed to Update profile".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Pilot", ((EditText) edit.findViewById(R.id.occupation)).getText().toString());
        // The failed save leaves the stored user without an occupation, though the field still
        // shows Pilot.
        assertNull(settings.getUser().getOccupation());
    }

    @Test
    public void notificationSwitchAndRingtoneChangeSettings() throws Exception {
        SettingsActivity screen = start(SettingsActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.settings_container);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        assertFalse(settings.allowNotifications());
        // Position 0 of the preference list is the notification switch and position 1 the ringtone
        // picker; each click on 0 flips the setting.
        list.performItemClick(null, 0, 0);
        assertTrue(settings.allowNotifications());
        list.performItemClick(null, 1, 1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // Hands the picker's result back to the screen, which must store the picked URI as a
        // string.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), settings.getNotificationSound());
        list.performItemClick(null, 0, 0);
        assertFalse(settings.allowNotifications());
    }

    @Test
    public void visitsAreListedWithTheirTimeAndMarkedSeenOnPause() throws Exception {
        logIn("Ann", "ann@example.com");
        ActivityController<VisitToProfileActivity> controller = Robolectric.buildActivity(VisitToProfileActivity.class).setup();
        VisitToProfileActivity screen = controller.get();
        RecyclerView recycler = screen.findViewById(R.id.visitor_recycler);
        View none = screen.findViewById(R.id.no_visits);
        waitFor(() -> true);
        // The empty-state view must be visible while the table has no visits.
        assertEquals(View.VISIBLE, none.getVisibility());
        ProfileVisitor visit = new ProfileVisitor();
        visit.setId(4);
        visit.setName("Bob");
        visit.setTime(System.currentTimeMillis() - 5 * 60 * 1000);
        // The visit is inserted after the screen is open, so the list must pick up the new row
        // from the database without being restarted.
        AppDatabase.getInstance(app).visit().insertNewProfile(visit);
        waitFor(() -> recycler.getAdapter().getItemCount() == 1 && recycler.getChildCount() == 1);
        assertEquals(View.GONE, none.getVisibility());
        View row = recycler.getChildAt(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // A time five minutes before now is shown as relative text.
        assertEquals("5 minutes ago", ((TextView) row.findViewById(R.id.time)).getText().toString());
        controller.pause();
        // Pausing the screen must leave status 1 on the visit row.
        try (Cursor c = AppDatabase.getInstance(app).query("select status from profile_visits", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
        }
    }
}
