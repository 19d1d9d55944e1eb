/*
 * Finds the circle settings views in an inflated tree, attaches the included et_form layout as a
 * child binding, and applies the name field's hint string. mapBindings fills an eight-slot array
 * from the static include and ID tables, the private constructor casts the slots into the base
 * fields, and invalidateAll then schedules a first pass. State lives in mDirtyFlags: a child
 * change sets bit 0x1, invalidation sets bit 0x2, and executeBindings snapshots and clears the
 * flags before pushing the hint and running the child's own pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import find.family.location.BR;

public class CircleSettingsBindingImpl extends CircleSettingsBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The include declared under slot 1 (the layout kept as nameFormLayout) puts its et_form
    // binding in slot 2, which becomes nameForm.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(1, 
    new String[] {"et_form"},
    new int[] {2},
    new int[] {find.family.location.R.layout.et_form});
    // Maps view IDs to slots 3 to 7; the constructor's casts depend on these exact indices.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(find.family.location.R.id.chb_enter_circle, 3);
    sViewsWithIds.put(find.family.location.R.id.chb_leave_circle, 4);
    sViewsWithIds.put(find.family.location.R.id.radius, 5);
    sViewsWithIds.put(find.family.location.R.id.btn_remove, 6);
    sViewsWithIds.put(find.family.location.R.id.btn_save, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  private final android.widget.LinearLayout nameFormLayout;

  public CircleSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private CircleSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (com.google.android.material.button.MaterialButton) bindings[7]
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[3]
        , (com.google.android.material.checkbox.MaterialCheckBox) bindings[4]
        , (app.databinding.EtFormBinding) bindings[2]
        , (com.google.android.material.slider.Slider) bindings[5]
        );
    setContainedBinding(this.nameForm);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameFormLayout = (android.widget.LinearLayout) bindings[1];
    this.nameFormLayout.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x2 and requests a rebind, so the hint is applied on the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    nameForm.invalidateAll();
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
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0 is nameForm, matching flag 0 in the table at the end of the class; any other
    // id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeNameForm((app.databinding.EtFormBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNameForm(app.databinding.EtFormBinding NameForm, int fieldId) {
    // Only BR._all, a whole-object change, sets bit 0x1; a single-property change returns false.
    // executeBindings never tests bit 0x1, which only keeps hasPendingBindings true until the next
    // pass.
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
    // Copying and zeroing under the lock keeps a flag raised by another thread mid-pass for the
    // next pass. Example: construction leaves 0x2, a child change ORs in 0x1 giving 0x3; 0x3 & 0x2
    // is nonzero, so the hint is set.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
        this.nameForm.setHint(getRoot().getResources().getString(find.family.location.R.string.area_name_label));
    }
    executeBindingsOn(nameForm);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): nameForm
      flag 1 (0x2L): null
    flag mapping end*/
}
