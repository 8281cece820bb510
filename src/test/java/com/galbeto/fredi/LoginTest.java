/*
 * Exercises LoginActivity against the test server. A launch while already logged in jumps to
 * MainActivity, and good credentials store the user, token and server preferences and send the FCM
 * token. Bad input and server failures show errors, missing preferences bring up a retry dialog,
 * and sign-up leads to StartPreferences without marking the user logged in.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.Preferences;
import com.galbeto.fredi.models.User;
import com.galbeto.fredi.networking.ApiInterface;
import com.galbeto.fredi.networking.RetrofitConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    @Test
    public void launchShowsTheLoginFormAndLoggedInGoesToMain() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.email));
        assertNotNull(login.findViewById(R.id.create_account));

        logIn("Ann", "ann@example.com");
        LoginActivity again = start(LoginActivity.class);
        // With logged-in settings, the activity finishes at once and starts MainActivity instead
        // of showing the form.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void goodCredentialsStoreUserTokenAndPreferencesSendFcmTokenAndOpenMain() throws Exception {
        User ann = logIn("Ann", "ann@example.com");
        // Ann's preferences are stored on the server before logging out, so the login form has a
        // record to fetch.
        seedPreferences(ann.getId());
        settings.logout();
        settings.setFcmToken("fcm-1");
        LoginActivity login = type(start(LoginActivity.class), R.id.email, "ann@example.com");
        type(login, R.id.password, "secret").findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertTrue(settings.isLoggedIn());
        assertEquals(ann.getId(), settings.getUser_id());
        assertFalse(settings.getAccessToken().isEmpty());
        // Ages 21 and 35 come from seedPreferences, which shows the login copied the server's
        // preferences into the local table.
        Cursor row = AppDatabase.getInstance(app).query("select min_age, max_age from preferences where user_id = ?", new Object[]{ann.getId()});
        assertTrue(row.moveToFirst());
        assertEquals(21, row.getInt(0));
        assertEquals(35, row.getInt(1));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The FCM token set before login reaches the server under Ann's id after the screen
        // closes, so it is awaited separately.
        waitFor(() -> "fcm-1".equals(server.fcmTokenOf(ann.getId())));
    }

    @Test
    public void badEmailWrongPasswordAndServerDownShowErrors() {
        server.addUser("Ann", "ann@example.com", "secret", 30);
        // ann@example has no domain suffix, so the field error is set locally before any request
        // is made.
        LoginActivity login = type(start(LoginActivity.class), R.id.email, "ann@example");
        type(login, R.id.password, "wrong").findViewById(R.id.login).performClick();
        EditText email = login.findViewById(R.id.email);
        assertEquals("Invalid Email Address", email.getError().toString());

        TextView error = login.findViewById(R.id.error);
        // Correcting the email sends the wrong password to the server, and its rejection shows in
        // the error view.
        type(login, R.id.email, "ann@example.com").findViewById(R.id.login).performClick();
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong email or password", error.getText().toString());

        // With the server down, the same click shows the network error, the screen stays open and
        // no user is stored.
        server.stop();
        login.findViewById(R.id.login).performClick();
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("NETWORK ERROR TRYING TO LOGIN.RETRY", error.getText().toString());
        assertFalse(login.isFinishing());
        assertNull(settings.getUser());
    }

    @Test
    public void missingPreferencesShowTheRetryDialogAndRetryLogsIn() throws Exception {
        User ann = server.addUser("Ann", "ann@example.com", "secret", 30);
        LoginActivity login = type(start(LoginActivity.class), R.id.email, "ann@example.com");
        type(login, R.id.password, "secret").findViewById(R.id.login).performClick();
        // The server holds no preferences for this user, so login stops at a MaterialDialog and
        // the user is not yet marked logged in.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Error Occurred Getting Preferences ", dialog.getTitleView().getText().toString());
        assertFalse(settings.isLoggedIn());

        seedPreferences(ann.getId());
        // Seeding preferences before pressing the positive button lets the retry succeed and
        // finish the screen.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(login::isFinishing);
        assertTrue(settings.isLoggedIn());
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void createAccountSignsUpAndOpensStartPreferences() {
        server.addUser("Ann", "ann@example.com", "secret", 30);
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.create_account).performClick();
        // create_account swaps the form inside the same activity: sign_up appears and login leaves
        // the view tree.
        waitFor(() -> login.findViewById(R.id.sign_up) != null);
        assertNull(login.findViewById(R.id.login));
        login.findViewById(R.id.sign_up).performClick();
        assertEquals("Name cannot be Empty", ((EditText) login.findViewById(R.id.name)).getError().toString());

        type(type(type(login, R.id.name, "Bea"), R.id.email, "ann@example.com"), R.id.password, "pw");
        type(login, R.id.age, "27").findViewById(R.id.sign_up).performClick();
        TextView error = login.findViewById(R.id.error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Email already registered", error.getText().toString());

        type(login, R.id.email, "bea@example.com").findViewById(R.id.sign_up).performClick();
        waitFor(login::isFinishing);
        // Success stores the user and token but leaves isLoggedIn false, sends the age as 27 and
        // opens StartPreferences.
        assertEquals("bea@example.com", settings.getUser().getEmail());
        assertEquals(27, server.user(settings.getUser_id()).getAge());
        assertFalse(settings.getAccessToken().isEmpty());
        assertFalse(settings.isLoggedIn());
        assertEquals(StartPreferences.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    private LoginActivity type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
        return login;
    }

    private void seedPreferences(int userId) throws Exception {
        Preferences preferences = new Preferences();
        preferences.setUser_id(userId);
        preferences.setMin_age(21);
        preferences.setMax_age(35);
        // Sent through the app's own client, which carries the token from the last login; a 200
        // confirms the server accepted the record.
        assertEquals(200, RetrofitConfig.getClient(app).create(ApiInterface.class).send_preferences(preferences).execute().code());
    }
}
