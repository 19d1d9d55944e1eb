package app.account;

import android.content.DialogInterface;

import app.analytics.Utils;
import find.family.location.activities.SettingsActivity;

public final class LogoutDialogCancelListener implements DialogInterface.OnCancelListener {

    public final SettingsActivity activity;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        SettingsActivity activity = this.activity;
        int REQUEST_NONE = SettingsActivity.REQUEST_NONE;
        i.o.b.j_2.f(activity, "this$0");
        Utils.logEvent(activity, "logout_cancel", null);
    }

    public LogoutDialogCancelListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }
}
