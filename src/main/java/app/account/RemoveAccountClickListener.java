/*
 * Opens a confirmation dialog for removing the account and wires its three outcomes to separate
 * listeners: OK goes to RemoveAccountConfirmListener, the negative button to
 * RemoveAccountCancelButtonListener, and cancelling without a button to
 * RemoveAccountCancelListener. The remove_account_select event is logged before the dialog
 * appears.
 */
package app.account;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import find.family.location.R;
import find.family.location.activities.SettingsActivity;

import app.analytics.Utils;
import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;

public final class RemoveAccountClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public RemoveAccountClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int requestCode = SettingsActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Utils.logEvent(activity, "remove_account_select", null);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        String string = activity.getString(R.string.remove_account);
        builder.setMessage(string);
        // Being cancelable lets the back key close the dialog without any button, which fires the
        // cancel listener and not the negative button listener.
        builder.setCancelable(true);
        builder.setOnCancelListener(new RemoveAccountCancelListener(activity));
        // The positive label is the literal OK, while the negative label comes from string
        // resources.
        builder.setPositiveButton("OK", new RemoveAccountConfirmListener(activity));
        builder.setNegativeButton(activity.getString(R.string.cancel), new RemoveAccountCancelButtonListener(activity));
        AlertDialog dialog = builder.create();
        // Throws if create() returned null; the message string is only a label for that check.
        Intrinsics.checkNotNullExpressionValue(dialog, "MaterialAlertDialogBuild… }\n            }.create()");
        dialog.show();
        // Button colors are set only after show(), because an AlertDialog creates its buttons when
        // it is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.alert_button_color));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.alert_button_color));
    }
}
