/*
 * Saves the speed-unit switch state to shared preferences and logs an event on each change.
 */
package app.account;

import android.widget.CompoundButton;

import find.family.location.activities.SettingsActivity;

import app.analytics.Utils;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

public final class SpeedMeasureListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public SpeedMeasureListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int requestCode = SettingsActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Utils.logEvent(activity, "change_speed_measure", null);
        // The boolean goes under is_miles in the private data preferences file, true when the
        // switch is checked; apply() updates memory at once and writes to disk in the background.
        activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("is_miles", isChecked).apply();
    }
}
