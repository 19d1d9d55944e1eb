/*
 * Click handler that opens the URL held in the policy_url string resource with an ACTION_VIEW
 * intent. The system picks the app that handles it, typically a browser, and Uri.parse does not
 * validate the text.
 */
package app.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import find.family.location.R;
import find.family.location.activities.PermissionActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyClickListener implements View.OnClickListener {

    public final PermissionActivity activity;

    @Override
    public final void onClick(View view) {
        int REQUEST_NONE = PermissionActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.policy_url)));
        activity.startActivity(intent);
    }

    public PolicyClickListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }
}
