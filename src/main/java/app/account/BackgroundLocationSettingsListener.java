/*
 * Positive-button handler of the background-location dialog. It builds an intent for the system
 * app-details settings screen and starts it from PermissionActivity, so the user can change the
 * location permission by hand.
 */
package app.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import find.family.location.activities.PermissionActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundLocationSettingsListener implements DialogInterface.OnClickListener {

    public final PermissionActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int REQUEST_NONE = PermissionActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A "package" scheme with this app's package name makes the settings screen open on this
        // app's own details page rather than a general list.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public BackgroundLocationSettingsListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }
}
