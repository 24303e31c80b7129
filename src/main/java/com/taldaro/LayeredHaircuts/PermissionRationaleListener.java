/*
 * Handles the buttons of the storage rationale dialog shown by Gallery57401. OK requests write
 * permission with the activity's saved request code, so the result reaches its
 * onRequestPermissionsResult; Cancel does nothing.
 */
package com.taldaro.LayeredHaircuts;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRationaleListener implements DialogInterface.OnClickListener {
    final Gallery57401 activity;

    PermissionRationaleListener(Gallery57401 activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(which == DialogInterface.BUTTON_POSITIVE) {
            ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.activity.permissionRequestCode);
        }

    }
}
