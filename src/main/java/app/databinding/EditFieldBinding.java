/*
 * Pushes a text value and a hint onto a Material text field, tracking pending changes in a bit
 * mask: 1 for text, 2 for hint, 4 for a full rebind. The setters store the value, set their bit
 * and request a rebind. executeBindings later applies only the flagged values, choosing the edit
 * text's input type from whether text is null and putting the hint on the layout.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import find.family.location.R;

public class EditFieldBinding extends EtFormBinding {
  /**
   * Starts with every bit set; the constructor's invalidateAll call narrows it to 4 before any
   * bind runs.
   */
  public long dirtyFlags = -1;

  public EditFieldBinding(androidx.databinding.DataBindingComponent bindings, View root) {
    this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 2, null, null));
  }

  /**
   * views[0] is cast to the layout and views[1] to the edit text, and the root's tag is set to
   * point back at this binding.
   */
  private EditFieldBinding(androidx.databinding.DataBindingComponent bindings, View root, Object[] views) {
    super(bindings, root, 0, (TextInputEditText) views[1], (TextInputLayout) views[0]);
    editText.setTag((Object) null);
    inputLayout.setTag((Object) null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long dirtyFlagsLocal;
    // Copying and clearing under the lock means a setter that runs after this point leaves its bit
    // for the next pass instead of losing it.
    synchronized (this) {
      dirtyFlagsLocal = dirtyFlags;
      dirtyFlags = 0;
    }
    String text = this.text;
    String hint = this.hint;
    int textAndroidTextInputTypeInt180Int130182 = 0;

    int hintJavaLangStringNullHintBoolean = 0;

    // Mask 5 means the text changed or a full rebind is due. If only setText(null) ran since the
    // last pass, the snapshot is 1, which gives input type 1, while 1 & 6 is 0, so the hint is
    // left alone.
    if ((dirtyFlagsLocal & 5) != 0) {

      if (text == null) {
        textAndroidTextInputTypeInt180Int130182 = 1;
      }
      if ((dirtyFlagsLocal & 5) != 0) {
        if (textAndroidTextInputTypeInt180Int130182 != 0) {
          dirtyFlagsLocal |= 64;
        } else {
          dirtyFlagsLocal |= 32;
        }
      }
      int textMineSpecial;

      textMineSpecial = (textAndroidTextInputTypeInt180Int130182 != 0) ? 1 : 2;
      textAndroidTextInputTypeInt180Int130182 = textMineSpecial;
    }


    if ((dirtyFlagsLocal & 6) != 0) {

      if (hint == null) {
        hintJavaLangStringNullHintBoolean = 1;
      }
      if ((dirtyFlagsLocal & 6) != 0) {
        if (hintJavaLangStringNullHintBoolean != 0) {
          dirtyFlagsLocal |= 16;
        } else {
          dirtyFlagsLocal |= 8;
        }
      }
    }
    if ((dirtyFlagsLocal & 6) != 0) {

      // A null hint is shown as the literal text "Null value" rather than being cleared.
      hint = hintJavaLangStringNullHintBoolean != 0 ? "Null value" : hint;
    }
    if ((dirtyFlagsLocal & 5) != 0) {
      if (getBuildSdkInt() >= 3) {
        this.editText.setInputType(textAndroidTextInputTypeInt180Int130182);
      }
    }
    if ((dirtyFlagsLocal & 6) != 0) {
      this.inputLayout.setHint(hint);
    }
  }

  @Override
  public void setText(String Text) {
    this.text = Text;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    synchronized (this) {
    }
    this.requestRebind();
  }

  @Override
  public void setHint(String Hint) {
    this.hint = Hint;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    synchronized (this) {
    }
    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
