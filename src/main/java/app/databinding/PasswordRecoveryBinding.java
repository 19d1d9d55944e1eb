/*
 * Declares the password recovery screen's views: an included email form, the recovery button, a
 * progress overlay and a success frame, each assigned once from the constructor that
 * PasswordRecoveryBindingImpl calls.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

@SuppressWarnings("unchecked")
public abstract class PasswordRecoveryBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final MaterialButton recoveryButton;

  @NonNull
  public final FrameLayout successFrame;

  @NonNull
  public final EtFormBinding emailForm;

  @NonNull
  public final FrameLayout progressFrame;

  /**
   * successFrame comes before emailForm in the parameters; the subclass passes slots 3, 5, 2 and 4
   * in this order.
   */
  public PasswordRecoveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton recoveryButton, FrameLayout successFrame, EtFormBinding emailForm,
      FrameLayout progressFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recoveryButton = recoveryButton;
    this.successFrame = successFrame;
    this.emailForm = emailForm;
    this.progressFrame = progressFrame;
  }
}
