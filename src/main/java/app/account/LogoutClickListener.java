/*
 * Click handler for the settings logout option: it logs the selection, then builds and shows a
 * confirmation dialog. OK goes to LogoutConfirmClickListener and the Cancel button goes to
 * LogoutCancelListener. Dismissing with back or an outside tap goes to LogoutDialogCancelListener.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.analytics.Utils;

import find.family.location.R;
import find.family.location.activities.SettingsActivity;
import android.content.DialogInterface;

public final class LogoutClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public LogoutClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        Utils.logEvent(activity, "logout_select", null);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        String message = activity.getString(R.string.confirm_log_out);
        builder.setMessage(message);
        // Cancelable, so back or an outside tap closes the dialog without pressing either button;
        // that path is reported only through the cancel listener set next.
        builder.setCancelable(true);
        builder.setOnCancelListener(new LogoutDialogCancelListener(activity));
        LogoutConfirmClickListener confirmListener = new LogoutConfirmClickListener(activity);
        // The positive label is the literal "OK", while the negative one comes from string
        // resources.
        builder.setPositiveButton("OK", confirmListener);
        builder.setNegativeButton(activity.getString(R.string.cancel), new LogoutCancelListener(activity));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Colors are set after show(), once the positive and negative buttons exist.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.alert_button_color));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.alert_button_color));
    }
}
