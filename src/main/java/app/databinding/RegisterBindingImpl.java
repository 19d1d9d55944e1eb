/*
 * Maps the registration layout into a thirteen-slot array, casts the slots into the base fields,
 * and attaches the two included et_form bindings for name and email as children. invalidateAll at
 * construction sets bit 0x4, so the first pass loads both hints from string resources;
 * whole-object changes in the name and email forms set bits 0x1 and 0x2. executeBindings snapshots
 * and clears all flags, applies the hints only when bit 0x4 was set, and always forwards the pass
 * to both children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import find.family.location.BR;

public class RegisterBindingImpl extends RegisterBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Two et_form layouts are included under slot 1, the content layout: the first fills slot 2
    // and becomes nameForm, the second fills slot 3 and becomes emailForm.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(1, 
    new String[] {"et_form", "et_form"},
    new int[] {2, 3},
    new int[] {find.family.location.R.layout.et_form, find.family.location.R.layout.et_form});
    // Slots 4 to 12 come from view IDs; each must match a cast in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(find.family.location.R.id.ti_password, 4);
    sViewsWithIds.put(find.family.location.R.id.et_password, 5);
    sViewsWithIds.put(find.family.location.R.id.ti_password_repeat, 6);
    sViewsWithIds.put(find.family.location.R.id.et_password_repeat, 7);
    sViewsWithIds.put(find.family.location.R.id.tv_error_unknown, 8);
    sViewsWithIds.put(find.family.location.R.id.btn_create, 9);
    sViewsWithIds.put(find.family.location.R.id.fl_confirm, 10);
    sViewsWithIds.put(find.family.location.R.id.tv_confirm_email, 11);
    sViewsWithIds.put(find.family.location.R.id.progress_bar, 12);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public RegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private RegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2, one per child form; slots 3 and 2 are passed as emailForm and nameForm
    // to follow the base constructor's order.
    super(bindingComponent, root, 2
        , (com.google.android.material.button.MaterialButton) bindings[9]
        , (com.google.android.material.textfield.TextInputEditText) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[7]
        , (android.widget.FrameLayout) bindings[10]
        , (app.databinding.EtFormBinding) bindings[3]
        , (app.databinding.EtFormBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[12]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[8]
        );
    setContainedBinding(this.emailForm);
    setContainedBinding(this.nameForm);
    this.contentLayout.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the constant bit 0x4 is set; each child is invalidated by its own invalidateAll
        // call below.
        mDirtyFlags = 0x4L;
    }
    nameForm.invalidateAll();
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
    if (nameForm.hasPendingBindings()) {
        return true;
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
    // Id 0 is nameForm and id 1 is emailForm, the same order as flag bits 0 and 1.
    switch (localFieldId) {
      case 0 :
        return onChangeNameForm((app.databinding.EtFormBinding) object, fieldId);
      case 1 :
        return onChangeEmailForm((app.databinding.EtFormBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNameForm(app.databinding.EtFormBinding NameForm, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeEmailForm(app.databinding.EtFormBinding EmailForm, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock so a flag set during the pass is kept. Example:
    // construction leaves 0x4; an email form change ORs in 0x2, giving 0x6; the snapshot 0x6 has
    // 0x4 set, so both hints are loaded, and the flags end at 0.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x4L) != 0) {
        this.emailForm.setHint(getRoot().getResources().getString(find.family.location.R.string.email));
        this.nameForm.setHint(getRoot().getResources().getString(find.family.location.R.string.name));
    }
    // The children's passes run only after their hints are assigned.
    executeBindingsOn(nameForm);
    executeBindingsOn(emailForm);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): nameForm
      flag 1 (0x2L): emailForm
      flag 2 (0x4L): null
    flag mapping end*/
}
