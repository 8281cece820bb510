/*
 * Drives PreferencesActivity for a logged-in user and reads the preferences table directly. The
 * test first waits for the default row, then picks a marital status in the dialog and drags the
 * left thumb of the age bar. It expects those changes in the table only after the controller
 * pauses the screen, so saving is tied to onPause.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.galbeto.fredi.models.AppDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PreferencesTest extends AppTestBase {

    /**
     * Reads the table as one pipe-joined string; the leading count(*) makes the expected strings
     * that start with 1 prove there is exactly one row.
     */
    private String stored() {
        try (Cursor c = AppDatabase.getInstance(app).query(
                "select count(*), gender, distance, marital_status, looking_for, children, min_age, max_age from preferences", null)) {
            c.moveToFirst();
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.append(c.getString(i)).append(i < c.getColumnCount() - 1 ? "|" : "");
            }
            return row.toString();
        }
    }

    private void touch(CrystalRangeSeekbar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Builds a one-pointer event at x pixels along the bar, on its vertical middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void defaultsAreStoredAndAChoiceAndAgeMoveAreSavedOnPause() throws Exception {
        logIn("Ann", "ann@example.com");
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        PreferencesActivity screen = controller.get();
        TextView marital = screen.findViewById(R.id.marital);
        waitFor(() -> "Any".equals(marital.getText().toString()));
        assertEquals("1|Any|Up to Any Distance|Any|i'd rather not specify|Any|18|24", stored());
        assertEquals("Up to Any Distance", ((TextView) screen.findViewById(R.id.distance)).getText().toString());

        screen.findViewById(R.id.marital_icon).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.getRecyclerView().getChildCount() == 4);
        // Child 1 of the four list rows is the one shown as Divorced afterwards.
        dialog.getRecyclerView().getChildAt(1).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Divorced", ((TextView) screen.findViewById(R.id.marital)).getText().toString());

        CrystalRangeSeekbar bar = screen.findViewById(R.id.age_range);
        assertTrue(bar.getWidth() > 0);
        // 12dp in from the left edge, the centre the left thumb is taken to start at.
        float leftThumb = 12 * screen.getResources().getDisplayMetrics().density;
        touch(bar, MotionEvent.ACTION_DOWN, leftThumb);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 4f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
        // The release at half width decides the value: on the bar's 18 to 100 scale the middle is
        // 18 + 82 / 2 = 59, so the quarter-width move in between does not count.
        assertEquals("59", ((TextView) screen.findViewById(R.id.min)).getText().toString());

        controller.pause();
        assertEquals("1|Any|Up to Any Distance|Divorced|i'd rather not specify|Any|59|100", stored());
    }
}
