/*
 * Takes the permission-result map from PermissionActivity's permissionLauncher and moves the
 * permission flow forward. Granted fine location hides its view, then asks for background location
 * on Android 10 and later or ends the flow on older versions. Otherwise the first granted entry
 * among coarse, background and activity recognition is handled. If none is granted, the map's
 * first key picks which explanatory dialog to show. A still-null binding throws
 * UninitializedPropertyAccessException naming "view".
 */
package app.account;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.analytics.Utils;
import app.databinding.PermissionBinding;
import find.family.location.R;
import find.family.location.activities.PermissionActivity;

import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;

public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {

    public final PermissionActivity activity;

    @Override
    public final void onActivityResult(Map<String, Boolean> results) {
        int REQUEST_NONE = PermissionActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // getOrDefault treats a permission missing from the map as denied, since a result map
        // holds only the permissions that were requested. Example: a request for activity
        // recognition alone returns a one-entry map, so fine location reads false and the checks
        // below run.
        if (!results.getOrDefault("android.permission.ACCESS_FINE_LOCATION", false)) {
            // Coarse granted without fine means approximate location only. The dialog asks for
            // precise location, and its OK button goes to PermissionLocationDialogListener.
            if (results.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", false)) {
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(activity);
                dialog.setMessage(activity.getString(R.string.ask_fine_location_permission));
                dialog.setPositiveButton("OK", new PermissionLocationDialogListener(activity));
                AlertDialog alertDialog = dialog.create();
                Intrinsics.checkNotNullExpressionValue(alertDialog, "MaterialAlertDialogBuild\u2026               }.create()");
                alertDialog.show();
                // The dialog's buttons are reached through getButton only after show(), which is
                // why the colour is set after the dialog is shown.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.alert_button_color));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.alert_button_color));
                return;
            } else if (results.getOrDefault("android.permission.ACCESS_BACKGROUND_LOCATION", false)) {
                PermissionBinding permissionBinding = activity.binding;
                if (permissionBinding != null) {
                    permissionBinding.backgroundPermissionView.setVisibility(View.INVISIBLE);
                    // The flow completes only if activity recognition was already granted.
                    // Otherwise only the background view is hidden.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED) {
                        activity.onPermissionsGranted();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            } else if (results.getOrDefault("android.permission.ACTIVITY_RECOGNITION", false)) {
                Utils.logEvent(activity, "perm_granted_bkg", null);
                PermissionBinding permissionBinding3 = activity.binding;
                if (permissionBinding3 != null) {
                    permissionBinding3.activityPermissionView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            } else if (Intrinsics.areEqual(CollectionsKt.first(results.keySet()), "android.permission.ACCESS_BACKGROUND_LOCATION")) {
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(activity);
                dialog.setMessage(activity.getString(R.string.ask_fine_location_and_all_the_time_location));
                dialog.setPositiveButton("OK", new BackgroundLocationSettingsListener(activity));
                AlertDialog alertDialog = dialog.create();
                Intrinsics.checkNotNullExpressionValue(alertDialog, "MaterialAlertDialogBuild\u2026               }.create()");
                alertDialog.show();
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.alert_button_color));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.alert_button_color));
                return;
            } else if (Intrinsics.areEqual(CollectionsKt.first(results.keySet()), "android.permission.ACTIVITY_RECOGNITION")) {
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(activity);
                dialog.setMessage(activity.getString(R.string.need_permission));
                dialog.setPositiveButton("OK", new LocationSettingsListener(activity));
                AlertDialog alertDialog = dialog.create();
                Intrinsics.checkNotNullExpressionValue(alertDialog, "MaterialAlertDialogBuild\u2026               }.create()");
                alertDialog.show();
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.alert_button_color));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.alert_button_color));
                return;
            } else {
                // Any other denial, such as fine and coarse both refused, returns without showing
                // a dialog.
                return;
            }
        }
        // Reached only when fine location is granted; the other entries in the map are not
        // examined.
        Utils.logEvent(activity, "perm_granted_fine", null);
        PermissionBinding permissionBinding2 = activity.binding;
        if (permissionBinding2 != null) {
            permissionBinding2.locationPermissionView.setVisibility(View.INVISIBLE);
            // From Android 10 (API 29), background location is a separate permission, so it is
            // requested next. On older versions foreground location already covers it, and the
            // flow ends here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.requestBackgroundLocation();
            } else {
                activity.onPermissionsGranted();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    public PermissionResultCallback(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }
}
