/*
 * Logs a remove_account_cancel event when the negative button of the remove-account dialog is
 * pressed; the AlertDialog closes itself after a button listener runs.
 */
package app.account;

import android.content.DialogInterface;

import find.family.location.activities.SettingsActivity;

import app.analytics.Utils;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveAccountCancelButtonListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public RemoveAccountCancelButtonListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = SettingsActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Logging is all this listener does; the account, the groups and the settings stay
        // unchanged.
        Utils.logEvent(activity, "remove_account_cancel", null);
    }
}
