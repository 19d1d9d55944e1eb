/*
 * Holds references to a settings panel's views: logout, remove-account and close buttons, a switch
 * and a progress overlay. It keeps no flags and does no binding work; it stores the root, passed
 * as rootView, in rootLayout, along with the other views its constructor receives, in the order
 * given.
 */
package app.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchItemBinding {
  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialButton removeAccountButton;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final SwitchMaterial switchView;

  public SwitchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton logoutButton, @NonNull MaterialButton removeAccountButton,
      @NonNull MaterialButton closeButton, @NonNull FrameLayout progressFrame,
      @NonNull SwitchMaterial switchView) {
    this.rootLayout = rootView;
    this.logoutButton = logoutButton;
    this.removeAccountButton = removeAccountButton;
    this.closeButton = closeButton;
    this.progressFrame = progressFrame;
    this.switchView = switchView;
  }
}
