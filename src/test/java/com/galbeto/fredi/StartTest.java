/*
 * Checks the photo step of sign-up: adding and cropping a first photo uploads it, stores a path
 * under profile/, sets the logged-in flag and opens MainActivity.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstPhotoIsCroppedUploadedAndLogsIn() throws Exception {
        logIn("Ann", "ann@example.com");
        settings.setLoggedIn(false);
        AddProfilePhoto screen = start(AddProfilePhoto.class);
        screen.findViewById(R.id.add_photo).performClick();
        cropPhoto(screen);
        waitFor(screen::isFinishing);
        assertTrue(settings.isLoggedIn());
        assertTrue(settings.getUser().getProfile_photo().startsWith("profile/"));
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
