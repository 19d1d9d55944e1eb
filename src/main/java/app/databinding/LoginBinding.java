/*
 * Declares the login screen's views: an included email form, a password field with its input
 * layout, the login button, text links and error text, a sign-in image, the content layout and a
 * progress overlay. Every field is final and non-null and is assigned once from the constructor,
 * which LoginBindingImpl calls with views already cast from its mapped array.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unchecked")
public abstract class LoginBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final TextInputEditText passwordEditText;

  /**
   * emailForm is a child binding rather than a view; its edit text is reached through
   * emailForm.editText.
   */
  @NonNull
  public final EtFormBinding emailForm;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView createAccountText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final TextView orText;

  @NonNull
  public final ImageView signInImage;

  /**
   * Parameter order differs from field order, and LoginBindingImpl must pass views in this exact
   * sequence.
   */
  public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton loginButton, TextInputEditText passwordEditText, EtFormBinding emailForm,
      ImageView signInImage, LinearLayout contentLayout, FrameLayout progressFrame,
      TextInputLayout passwordLayout, TextView createAccountText, TextView errorText,
      TextView forgotPasswordText, TextView orText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.emailForm = emailForm;
    this.signInImage = signInImage;
    this.contentLayout = contentLayout;
    this.progressFrame = progressFrame;
    this.passwordLayout = passwordLayout;
    this.createAccountText = createAccountText;
    this.errorText = errorText;
    this.forgotPasswordText = forgotPasswordText;
    this.orText = orText;
  }
}
