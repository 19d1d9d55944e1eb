/*
 * Dialog button handler that requests fine and coarse location together through the activity's
 * permission launcher. The pressed button's index is ignored, so any button wired to this listener
 * makes the request.
 */
package app.account;

import android.Manifest;
import android.content.DialogInterface;

import find.family.location.activities.PermissionActivity;

public final class PermissionLocationDialogListener implements DialogInterface.OnClickListener {
    public final PermissionActivity activity;

    public PermissionLocationDialogListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.permissionLauncher.launch(
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }
        );
    }
}
