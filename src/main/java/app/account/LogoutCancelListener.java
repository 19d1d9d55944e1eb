/*
 * Negative-button handler of the logout confirmation dialog. It only logs a logout_account_cancel
 * analytics event with no parameters and does nothing else, so the account stays signed in.
 */
package app.account;

import android.content.DialogInterface;

import app.analytics.Utils;

import find.family.location.activities.SettingsActivity;

public final class LogoutCancelListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public LogoutCancelListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Utils.logEvent(this.activity, "logout_account_cancel", null);
    }
}
