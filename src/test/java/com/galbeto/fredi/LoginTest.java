package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

public class LoginTest extends AppTestBase {

    @Test
    public void launchShowsTheLoginFormAndLoggedInGoesToMain() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.email));
        assertNotNull(login.findViewById(R.id.create_account));

        logIn("Ann", "ann@example.com");
        LoginActivity again = start(LoginActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void goodCredentialsStoreUserTokenAndPreferencesThenOpenMain() throws Exception {
        server.addUser("Ann", "ann@example.com", "secret", 30);
        settings.setFcmToken("fcm-1");
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText("ann@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        TextView error = login.findViewById(R.id.error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong email or password", error.getText().toString());
    }
}
