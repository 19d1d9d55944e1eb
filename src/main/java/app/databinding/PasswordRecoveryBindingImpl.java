/*
 * Maps the password recovery layout into a six-slot array and attaches the included email et_form
 * as a child binding. The constructor's invalidateAll sets bit 0x2, so the first pass sets the
 * hint Email; child changes set bit 0x1. executeBindings snapshots and clears the flags, sets the
 * hint only when 0x2 was set, then runs the child's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import find.family.location.BR;

public class PasswordRecoveryBindingImpl extends PasswordRecoveryBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The et_form included under slot 1, kept as emailFormLayout, fills slot 2 and becomes
    // emailForm.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
    new String[] {"et_form"},
    new int[] {2},
    new int[] {find.family.location.R.layout.et_form});
    // IDs fill slots 3 to 5; the casts below depend on these numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(find.family.location.R.id.btn_password_recovery, 3);
    sViewsWithIds.put(find.family.location.R.id.progress_bar, 4);
    sViewsWithIds.put(find.family.location.R.id.fl_success, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  private final LinearLayout emailFormLayout;

  public PasswordRecoveryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PasswordRecoveryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (android.widget.FrameLayout) bindings[5]
        , (app.databinding.EtFormBinding) bindings[2]
        , (android.widget.FrameLayout) bindings[4]
        );
    // Attaching the child routes its rebind requests through this binding.
    setContainedBinding(this.emailForm);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.emailFormLayout = (android.widget.LinearLayout) bindings[1];
    this.emailFormLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    emailForm.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True when this binding or the email form has work waiting; the child is checked only if this
    // binding's own flags are zero.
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
    switch (localFieldId) {
      case 0 :
        return onChangeEmailForm((app.databinding.EtFormBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeEmailForm(app.databinding.EtFormBinding EmailForm, int fieldId) {
    // Only BR._all sets bit 0x1; any narrower property change returns false.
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
    // Copying then zeroing under the lock keeps a flag raised mid-pass for the next one. Example:
    // a snapshot of 0x1 fails the 0x2 test, so only executeBindingsOn runs.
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
