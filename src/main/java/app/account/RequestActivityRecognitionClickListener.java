/*
 * Click handler that requests only the activity-recognition permission through
 * PermissionActivity's permissionLauncher. The result map therefore holds just that one key, so a
 * denial leaves it as the map's first key.
 */
package app.account;

import android.view.View;

import find.family.location.activities.PermissionActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RequestActivityRecognitionClickListener implements View.OnClickListener {

    public final PermissionActivity activity;

    @Override
    public final void onClick(View view) {
        int REQUEST_NONE = PermissionActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String[] permission = {"android.permission.ACTIVITY_RECOGNITION"};
        activity.permissionLauncher.launch(permission);
    }

    public RequestActivityRecognitionClickListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }
}
