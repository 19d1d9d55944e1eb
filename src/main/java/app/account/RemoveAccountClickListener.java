package app.account;

import android.view.View;

import androidx.appcompat.app.AlertController;

import find.family.location.R;
import find.family.location.activities.SettingsActivity;

import app.analytics.Utils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens the remove-account confirmation dialog.
 */
public final class RemoveAccountClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public RemoveAccountClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        int requestCode = SettingsActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
        Utils.logEvent(settingsActivity, "remove_account_select", null, 4);
        d.c.b.d.m.b_2 builder = new d.c.b.d.m.b_2(settingsActivity);
        String string = settingsActivity.getString(R.string.remove_account);
        AlertController.b_2 params = builder.a_4;
        params.f = string;
        params.k = true;
        params.l = new RemoveAccountCancelListener(settingsActivity);
        // The confirm button's label is the literal "OK". The cancel label comes from resources.
        params.g = "OK";
        params.h = new RemoveAccountConfirmListener(settingsActivity);
        builder.b(settingsActivity.getString(R.string.cancel), new RemoveAccountCancelListener2(settingsActivity));
        c.b.c.f_2 dialog = builder.a();
        Intrinsics.checkNotNullExpressionValue(dialog, "MaterialAlertDialogBuild… }\n            }.create()");
        dialog.show();
        // -1 and -2 match DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Button colors are
        // set only after show(), because an AlertDialog creates its buttons when it is shown.
        dialog.e(-1).setTextColor(settingsActivity.getColor(R.color.alert_button_color));
        dialog.e(-2).setTextColor(settingsActivity.getColor(R.color.alert_button_color));
    }
}
