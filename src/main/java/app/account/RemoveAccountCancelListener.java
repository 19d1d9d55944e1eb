/*
 * Cancel listener for the remove-account dialog. It only logs remove_account_cancel with no
 * parameters, when the dialog is cancelled rather than answered with a button.
 */
package app.account;

import android.content.DialogInterface;

import app.analytics.Utils;
import find.family.location.activities.SettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveAccountCancelListener implements DialogInterface.OnCancelListener {

    public final SettingsActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int REQUEST_NONE = SettingsActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Utils.logEvent(activity, "remove_account_cancel", null);
    }

    public RemoveAccountCancelListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
