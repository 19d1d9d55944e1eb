/*
 * Click handler that asks for fine and coarse location in one request through permissionLauncher.
 * Asking for both together lets the user pick precise or approximate location. The result map then
 * carries both keys, so a coarse-only grant can be told apart from a full grant.
 */
package app.account;

import android.view.View;

import find.family.location.activities.PermissionActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RequestLocationPermissionClickListener implements View.OnClickListener {

    public final PermissionActivity activity;

    @Override
    public final void onClick(View view) {
        int REQUEST_NONE = PermissionActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String[] permission = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        activity.permissionLauncher.launch(permission);
    }

    public RequestLocationPermissionClickListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }
}
