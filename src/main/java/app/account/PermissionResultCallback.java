package app.account;

import android.os.Build;

import app.analytics.Utils;
import app.databinding.PermissionBinding;
import find.family.location.R;
import find.family.location.activities.PermissionActivity;

import java.util.Map;

/**
 * Handles the permission result map. A permission missing from the map counts as denied, because
 * getOrDefault falls back to false.
 */
public final class PermissionResultCallback implements c.a.j.b_2 {

    public final PermissionActivity activity;

    @Override
    public final void a(Object obj) {

        PermissionActivity activity = this.activity;
        Map<String, Boolean> isPerm = (Map<String, Boolean>) obj;
        int REQUEST_NONE = PermissionActivity.REQUEST_NONE;
        i.o.b.j_2.f(activity, "this$0");
        // Fine location is checked first. The branches below run only when it is denied, and the
        // first matching grant wins, so coarse is tested before background.
        if (!isPerm.getOrDefault("android.permission.ACCESS_FINE_LOCATION", false)) {
            if (isPerm.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", false)) {
                // Coarse granted without fine: a dialog asks for precise location.
                d.c.b.d.m.b_2 dialog = new d.c.b.d.m.b_2(activity);
                dialog.a_4.f = activity.getString(R.string.ask_fine_location_permission);
                dialog.a_4.g = "OK";
                dialog.a_4.h = new PermissionLocationDialogListener(activity);
                c.b.c.f_2 alertDialog = dialog.a();
                i.o.b.j_2.e(alertDialog, "MaterialAlertDialogBuild\u2026               }.create()");
                alertDialog.show();
                alertDialog.e(-1).setTextColor(activity.getColor(R.color.alert_button_color));
                alertDialog.e(-2).setTextColor(activity.getColor(R.color.alert_button_color));
                return;
            } else if (isPerm.getOrDefault("android.permission.ACCESS_BACKGROUND_LOCATION", false)) {
                PermissionBinding permissionBinding = activity.binding;
                if (permissionBinding != null) {
                    permissionBinding.backgroundPermissionView.setVisibility(4);
                    // 0 matches PackageManager.PERMISSION_GRANTED. The flow completes only if
                    // activity recognition was already granted. Otherwise only the background view
                    // is hidden.
                    if (c.i.c.a.a(activity, "android.permission.ACTIVITY_RECOGNITION") == 0) {
                        activity.onPermissionsGranted();
                        return;
                    }
                    return;
                }
                i.o.b.j_2.l("view");
                throw null;
            } else if (isPerm.getOrDefault("android.permission.ACTIVITY_RECOGNITION", false)) {
                Utils.logEvent(activity, "perm_granted_bkg", null, 4);
                PermissionBinding permissionBinding3 = activity.binding;
                if (permissionBinding3 != null) {
                    permissionBinding3.activityPermissionView.setVisibility(4);
                    return;
                } else {
                    i.o.b.j_2.l("view");
                    throw null;
                }
            } else if (i.o.b.j_2.a(i.l.e_2.b(isPerm.keySet()), "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                d.c.b.d.m.b_2 dialog = new d.c.b.d.m.b_2(activity);
                dialog.a_4.f = activity.getString(R.string.ask_fine_location_and_all_the_time_location);
                dialog.a_4.g = "OK";
                dialog.a_4.h = new BackgroundLocationSettingsListener(activity);
                c.b.c.f_2 alertDialog = dialog.a();
                i.o.b.j_2.e(alertDialog, "MaterialAlertDialogBuild\u2026               }.create()");
                alertDialog.show();
                alertDialog.e(-1).setTextColor(activity.getColor(R.color.alert_button_color));
                alertDialog.e(-2).setTextColor(activity.getColor(R.color.alert_button_color));
                return;
            } else if (i.o.b.j_2.a(i.l.e_2.b(isPerm.keySet()), "android.permission.ACTIVITY_RECOGNITION")) {
                d.c.b.d.m.b_2 dialog = new d.c.b.d.m.b_2(activity);
                dialog.a_4.f = activity.getString(R.string.need_permission);
                dialog.a_4.g = "OK";
                dialog.a_4.h = new LocationSettingsListener(activity);
                c.b.c.f_2 alertDialog = dialog.a();
                i.o.b.j_2.e(alertDialog, "MaterialAlertDialogBuild\u2026               }.create()");
                alertDialog.show();
                alertDialog.e(-1).setTextColor(activity.getColor(R.color.alert_button_color));
                alertDialog.e(-2).setTextColor(activity.getColor(R.color.alert_button_color));
                return;
            } else {
                return;
            }
        }
        Utils.logEvent(activity, "perm_granted_fine", null, 4);
        PermissionBinding permissionBinding2 = activity.binding;
        if (permissionBinding2 != null) {
            permissionBinding2.locationPermissionView.setVisibility(4);
            // On API 29 and above, background location is a separate permission, so it is
            // requested next. Older versions finish here.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.requestBackgroundLocation();
            } else {
                activity.onPermissionsGranted();
            }
        } else {
            i.o.b.j_2.l("view");
            throw null;
        }
    }

    public PermissionResultCallback(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }
}
