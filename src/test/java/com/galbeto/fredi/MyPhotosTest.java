/*
 * Covers adding a photo on MyPhotosActivity: the fab opens the crop screen, the cropped picture
 * uploads under a ProgressBarDialog and the grid is filled from the server. A failed upload toasts
 * and leaves the grid empty.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbeto.fredi.models.AppDatabase;
import com.galbeto.fredi.models.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyPhotosTest extends AppTestBase {

    private Dialog addPhoto(MyPhotosActivity screen) throws Exception {
        screen.findViewById(R.id.fab).performClick();
        cropPhoto(screen);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must already be showing when the crop result comes back, before the
        // upload finishes.
        assertTrue(progress instanceof ProgressBarDialog && progress.isShowing());
        return progress;
    }

    private RecyclerView grid(MyPhotosActivity screen) {
        return screen.findViewById(R.id.photo_recycler);
    }

    @Test
    public void addedPhotoIsUploadedWithProgressAndTheGridComesFromTheServer() throws Exception {
        User me = logIn("Ann", "ann@example.com");
        MyPhotosActivity screen = start(MyPhotosActivity.class);
        waitFor(() -> screen.isloaded);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_photos).getVisibility());
        Dialog progress = addPhoto(screen);
        waitFor(() -> grid(screen).getAdapter().getItemCount() == 1);
        // The dialog's text ends at 100/100 before it closes, and with one photo the add_photos
        // view is hidden.
        assertEquals("100/100", ((TextView) progress.findViewById(R.id.textView)).getText().toString());
        assertFalse(progress.isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.add_photos).getVisibility());
        assertEquals(1, server.photosOf(me.getId()).size());

        // Clearing the local tables shows that a fresh screen refills the grid from the server's
        // copy, not from Room.
        AppDatabase.getInstance(app).clearAllTables();
        MyPhotosActivity again = start(MyPhotosActivity.class);
        waitFor(() -> grid(again).getAdapter().getItemCount() == 1 && grid(again).getChildCount() == 1);
        assertEquals(View.GONE, again.findViewById(R.id.add_photos).getVisibility());
    }

    @Test
    public void failedUploadToasts() throws Exception {
        logIn("Ann", "ann@example.com");
        MyPhotosActivity screen = start(MyPhotosActivity.class);
        waitFor(() -> screen.isloaded);
        server.stop();
        Dialog progress = addPhoto(screen);
        // With the server down, the toast appears, the dialog closes and nothing is added.
        waitFor(() -> "Failed To upload photo".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertEquals(0, grid(screen).getAdapter().getItemCount());
    }
}
