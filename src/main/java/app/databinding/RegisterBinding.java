/*
 * Declares the registration screen's views: included name and email forms, two password fields
 * with their input layouts, the create button, error and confirm-email texts, a confirm frame, the
 * content layout and a progress overlay. Each field is final and set once from the constructor,
 * which RegisterBindingImpl calls with views cast from its mapped array.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unchecked")
public abstract class RegisterBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final MaterialButton createButton;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputEditText passwordRepeatEditText;

  @NonNull
  public final FrameLayout confirmFrame;

  /**
   * emailForm and nameForm are two instances of the same et_form binding; which one a caller gets
   * depends only on the slot the subclass passes.
   */
  @NonNull
  public final EtFormBinding emailForm;

  @NonNull
  public final EtFormBinding nameForm;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputLayout passwordRepeatLayout;

  @NonNull
  public final TextView confirmEmailText;

  @NonNull
  public final TextView errorText;

  /**
   * The parameter order is fixed: emailForm comes before nameForm, although nameForm sits in the
   * lower slot of the subclass's array.
   */
  public RegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton createButton, TextInputEditText passwordEditText,
      TextInputEditText passwordRepeatEditText, FrameLayout confirmFrame, EtFormBinding emailForm,
      EtFormBinding nameForm, LinearLayout contentLayout, FrameLayout progressFrame,
      TextInputLayout passwordLayout, TextInputLayout passwordRepeatLayout,
      TextView confirmEmailText, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createButton = createButton;
    this.passwordEditText = passwordEditText;
    this.passwordRepeatEditText = passwordRepeatEditText;
    this.confirmFrame = confirmFrame;
    this.emailForm = emailForm;
    this.nameForm = nameForm;
    this.contentLayout = contentLayout;
    this.progressFrame = progressFrame;
    this.passwordLayout = passwordLayout;
    this.passwordRepeatLayout = passwordRepeatLayout;
    this.confirmEmailText = confirmEmailText;
    this.errorText = errorText;
  }
}
