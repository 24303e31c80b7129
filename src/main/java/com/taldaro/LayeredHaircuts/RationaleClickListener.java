/*
 * Handles the buttons of the storage-permission rationale dialog: OK requests the write permission
 * with the activity's stored request code, so the result reaches onRequestPermissionsResult;
 * Cancel does nothing.
 */
package com.taldaro.LayeredHaircuts;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class RationaleClickListener implements DialogInterface.OnClickListener {

	final Gallery57403 activity;

	RationaleClickListener(Gallery57403 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.permissionRequestCode);
		}
	}
}
