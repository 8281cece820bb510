/*
 * Wraps runtime permission requests for an Activity, optionally together with a Fragment. Each
 * method returns without doing anything when the permission is already granted. Otherwise it asks
 * for that single permission under the caller's request code. The Fragment variant routes the
 * request through the fragment, so it needs the two-argument constructor.
 */
package com.galbeto.fredi;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionRequests {
    Activity context;
    /**
     * Stays null when the one-argument constructor is used, and permissionIsGrantedFrag
     * dereferences it.
     */
    Fragment fragment ;

    public PermissionRequests(Activity context, Fragment fragment){
        this.context = context;
        this.fragment = fragment;

    }

    public PermissionRequests(Activity context){
        this.context = context;

    }

    /**
     * Requests the permission only when the system reports that no rationale is needed. When a
     * rationale should be shown, the method returns without requesting.
     */
    public void PermissionAsking(String permission, int REQUEST_CODE){
        if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                    permission)) {

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(context,
                        new String[]{permission},
                        REQUEST_CODE);
            }
        }


    }

    /**
     * Both branches make the same request, so the rationale state does not change the outcome; the
     * result arrives in the activity's onRequestPermissionsResult.
     */
    public void permissionIsGranted(String permission, int REQUEST_CODE){
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {

                ActivityCompat.requestPermissions(context,
                        new String[]{permission},
                        REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(context,
                        new String[]{permission},
                        REQUEST_CODE);
            }
        }
    }

    /**
     * The rationale is checked against the activity, but the request itself is made through the
     * fragment.
     */
    public void permissionIsGrantedFrag(String permission,int REQUEST_CODE){
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // Both branches request through the fragment, so the fragment's
            // onRequestPermissionsResult receives the result.
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {

                fragment.requestPermissions(
                        new String[]{permission},
                        REQUEST_CODE);


            } else {
                fragment.requestPermissions(
                        new String[]{permission},
                        REQUEST_CODE);
            }
        }
    }
}
