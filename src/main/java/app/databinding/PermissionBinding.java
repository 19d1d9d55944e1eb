/*
 * Looks up the permission screen's views by id once, so callers reach them as typed fields instead
 * of searching each time. bind walks the ids in a fixed order, with one null check per view nested
 * inside the last. It builds the holder only when every lookup succeeds; the constructor just
 * stores what bind found. At the first missing view it stops, and the id it was looking for names
 * that view in the exception.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import find.family.location.R;

/**
 * Holds the views of the permission screen: one row per permission, each with its button, and the
 * policy check. bind requires all of them to be present.
 */
public final class PermissionBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout locationPermissionView;

  @NonNull
  public final MaterialButton locationButton;

  @NonNull
  public final LinearLayout backgroundPermissionView;

  @NonNull
  public final MaterialButton backgroundButton;

  @NonNull
  public final LinearLayout activityPermissionView;

  @NonNull
  public final MaterialButton activityButton;

  @NonNull
  public final CheckBox policyCheckBox;

  @NonNull
  public final MaterialButton policyButton;

  @NonNull
  public final MaterialButton continueButton;

  public PermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout locationPermissionView, @NonNull MaterialButton locationButton,
      @NonNull LinearLayout backgroundPermissionView, @NonNull MaterialButton backgroundButton,
      @NonNull LinearLayout activityPermissionView, @NonNull MaterialButton activityButton,
      @NonNull CheckBox policyCheckBox, @NonNull MaterialButton policyButton,
      @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.locationPermissionView = locationPermissionView;
    this.locationButton = locationButton;
    this.backgroundPermissionView = backgroundPermissionView;
    this.backgroundButton = backgroundButton;
    this.activityPermissionView = activityPermissionView;
    this.activityButton = activityButton;
    this.policyCheckBox = policyCheckBox;
    this.policyButton = policyButton;
    this.continueButton = continueButton;
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    // Declared outside the nested checks so that, when a lookup fails, it still holds the id of
    // the view that was missing.
    int id;
    id = R.id.ll_location_permission;
    // findViewById searches the whole hierarchy under rootView, so each view may sit at any depth
    // in the layout.
    LinearLayout locationPermissionView = rootView.findViewById(id);
    if (locationPermissionView != null) {
      id = R.id.btn_location_permission;
      MaterialButton locationButton = rootView.findViewById(id);
      if (locationButton != null) {
        id = R.id.ll_background_permission;
        LinearLayout backgroundPermissionView = rootView.findViewById(id);
        if (backgroundPermissionView != null) {
          id = R.id.btn_background_permission;
          MaterialButton backgroundButton = rootView.findViewById(id);
          if (backgroundButton != null) {
            id = R.id.ll_activity_permission;
            LinearLayout activityPermissionView = rootView.findViewById(id);
            if (activityPermissionView != null) {
              id = R.id.btn_activity_permission;
              MaterialButton activityButton = rootView.findViewById(id);
              if (activityButton != null) {
                id = R.id.cb_policy;
                CheckBox policyCheckBox = rootView.findViewById(id);
                if (policyCheckBox != null) {
                  id = R.id.btn_policy;
                  MaterialButton policyButton = rootView.findViewById(id);
                  if (policyButton != null) {
                    id = R.id.btn_continue;
                    MaterialButton continueButton = rootView.findViewById(id);
                    if (continueButton != null) {
                      // The cast assumes the root passed in is the layout's ConstraintLayout. Any
                      // other root type throws ClassCastException here, after every lookup has
                      // already passed.
                      return new PermissionBinding((ConstraintLayout) rootView,
                          locationPermissionView, locationButton, backgroundPermissionView,
                          backgroundButton, activityPermissionView, activityButton,
                          policyCheckBox, policyButton, continueButton);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. For example, if btn_policy is absent, id is
    // R.id.btn_policy at this point and the message carries its full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
