/*
 * Checks under Robolectric that a permission asked for through PermissionRequests on behalf of a
 * fragment comes back to that fragment with its own request code, by replaying the activity's last
 * recorded request as granted.
 */
package com.galbeto.fredi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestsTest {

    public static class AskingFragment extends Fragment {
        /**
         * Stays 0 unless the callback runs, so a result that is never forwarded fails the check
         * against 7.
         */
        int answered;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            answered = requestCode;
        }
    }

    @Test
    public void aFirstRequestForAFragmentIsAnsweredToTheFragment() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AskingFragment fragment = new AskingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "asking").commitNow();
        new PermissionRequests(activity, fragment).permissionIsGrantedFrag(Manifest.permission.CAMERA, 7);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code the shadow recorded is passed back as is, so the test holds only if the
        // activity routes it to the fragment with 7 restored.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(7, fragment.answered);
    }
}
