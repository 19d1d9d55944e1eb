/*
 * Closes SettingsActivity when the bound view is clicked, with no logging or saving.
 */
package app.account;

import android.view.View;

import find.family.location.activities.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExitClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public ExitClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int requestCode = SettingsActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The clicked view is not used; finish() ends the activity once the current callback
        // returns.
        activity.finish();
    }
}
