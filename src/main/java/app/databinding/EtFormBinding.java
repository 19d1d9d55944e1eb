/*
 * Declares the binding for the reusable et_form layout: an edit text inside a text input layout,
 * plus text and hint values that containing bindings push in through the abstract setters during
 * their own binding passes.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("unchecked")
public abstract class EtFormBinding extends ViewDataBinding {
  public String text;

  public String hint;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout inputLayout;

  public EtFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText editText, TextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  /**
   * GroupChoiceBindingImpl calls this for its invite input.
   */
  public abstract void setText(@Nullable String text);

  /**
   * Every containing binding shown calls this when its constant-value flag is set.
   */
  public abstract void setHint(@Nullable String hint);
}
