/*
 * Asks for background location through the activity's permission launcher, but only on Android 10
 * (API 29, Q) and later. That permission was added in Q, so on older versions a tap does nothing.
 */
package app.account;

import android.Manifest;
import android.os.Build;
import android.view.View;

import find.family.location.activities.PermissionActivity;

public final class PermissionBackgroundClickListener implements View.OnClickListener {
    public final PermissionActivity activity;

    public PermissionBackgroundClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.permissionLauncher.launch(
                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}
            );
        }
    }
}
