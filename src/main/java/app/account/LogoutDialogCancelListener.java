/*
 * Cancel listener for the logout dialog that only logs logout_cancel with no parameters. It runs
 * when the dialog is cancelled, for example by the back key or a tap outside, not on a button
 * press.
 */
package app.account;

import android.content.DialogInterface;

import app.analytics.Utils;
import find.family.location.activities.SettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LogoutDialogCancelListener implements DialogInterface.OnCancelListener {

    public final SettingsActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int REQUEST_NONE = SettingsActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Utils.logEvent(activity, "logout_cancel", null);
    }

    public LogoutDialogCancelListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
