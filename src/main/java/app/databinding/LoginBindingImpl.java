/*
 * Maps the login layout into a twelve-slot array, casts the slots into the base fields, and
 * attaches the included email et_form as a child binding. invalidateAll at construction sets bit
 * 0x2, so the first pass gives the email form its fixed hint. Later whole-object changes in the
 * child set bit 0x1, which keeps the binding pending until executeBindings clears the flags and
 * runs the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import find.family.location.BR;

public class LoginBindingImpl extends LoginBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The et_form included under slot 1, the content layout, is placed in slot 2 and becomes
    // emailForm.
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    sIncludes.setIncludes(1, 
    new String[] {"et_form"},
    new int[] {2},
    new int[] {find.family.location.R.layout.et_form});
    // Slots 3 to 11 come from IDs and must match the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(find.family.location.R.id.ti_password, 3);
    sViewsWithIds.put(find.family.location.R.id.et_password, 4);
    sViewsWithIds.put(find.family.location.R.id.tv_forgot_password, 5);
    sViewsWithIds.put(find.family.location.R.id.tv_crate_account, 6);
    sViewsWithIds.put(find.family.location.R.id.btn_login, 7);
    sViewsWithIds.put(find.family.location.R.id.tv_or, 8);
    sViewsWithIds.put(find.family.location.R.id.tv_error, 9);
    sViewsWithIds.put(find.family.location.R.id.iv_sign_in, 10);
    sViewsWithIds.put(find.family.location.R.id.progress_bar, 11);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public LoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (com.google.android.material.textfield.TextInputEditText) bindings[4]
        , (app.databinding.EtFormBinding) bindings[2]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[11]
        , (com.google.android.material.textfield.TextInputLayout) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        );
    setContainedBinding(this.emailForm);
    // contentLayout is a base field already set by super, so only its mapping tag is cleared here.
    this.contentLayout.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with just the constant bit 0x2.
        mDirtyFlags = 0x2L;
    }
    emailForm.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (emailForm.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only id 0, the email form, is handled; other ids return false.
    switch (localFieldId) {
      case 0 :
        return onChangeEmailForm((app.databinding.EtFormBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEmailForm(app.databinding.EtFormBinding EmailForm, int fieldId) {
    // Any change other than BR._all is ignored and returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Read and clear under the lock; a flag set while the views update stays for the next pass.
    // Example: the snapshot after construction has 0x2 set, so the hint becomes Email; a later
    // snapshot of 0x1 alone skips the hint and only runs the child.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
        this.emailForm.setHint("Email");
    }
    executeBindingsOn(emailForm);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): emailForm
      flag 1 (0x2L): null
    flag mapping end*/
}
