package app.account;

import android.view.View;

import androidx.appcompat.app.AlertController;

import app.analytics.Utils;

import find.family.location.R;
import find.family.location.activities.SettingsActivity;

/**
 * Asks for confirmation before logout. The logout_select event is logged before the dialog opens.
 */
public final class LogoutClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public LogoutClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsActivity activity = this.activity;
        Utils.logEvent$default(activity, "logout_select", null, 4);
        d.c.b.d.m.b_2 builder = new d.c.b.d.m.b_2(activity);
        String message = activity.getString(R.string.confirm_log_out);
        AlertController.b_2 params = builder.a_4;
        params.f = message;
        params.k = true;
        // A separate listener is attached here besides the two buttons, so leaving the dialog
        // without a button is handled too.
        params.l = new LogoutDialogCancelListener(activity);
        LogoutConfirmListener confirmListener = new LogoutConfirmListener(activity);
        params.g = "OK";
        params.h = confirmListener;
        builder.b(activity.getString(R.string.cancel), new LogoutCancelListener(activity));
        c.b.c.f_2 dialog = builder.a();
        dialog.show();
        // Colors are set after show(), once the positive (-1) and negative (-2) buttons exist.
        dialog.e(-1).setTextColor(activity.getColor(R.color.alert_button_color));
        dialog.e(-2).setTextColor(activity.getColor(R.color.alert_button_color));
    }
}
