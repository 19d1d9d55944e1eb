/*
 * Finds the group choice views in a fifteen-slot array, binds the optional invite-share panel on
 * the spot, and attaches two included et_form bindings as children. Constant values, namely the
 * group name hint and the invite field's text and hint, are pushed when bit 0x4 is set, which
 * invalidateAll does at construction. Whole-object changes reported by the children set bits 0x1
 * and 0x2, keeping hasPendingBindings true until executeBindings clears all flags and forwards the
 * pass to both children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import find.family.location.BR;

public class GroupChoiceBindingImpl extends GroupChoiceBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The et_form inside slot 1 (inviteFrame) lands in slot 4 and becomes inviteInput; the one
    // inside slot 2 (groupNameLayout) lands in slot 5 and becomes groupNameInput.
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    sIncludes.setIncludes(1, 
    new String[] {"et_form"},
    new int[] {4},
    new int[] {find.family.location.R.layout.et_form});
    sIncludes.setIncludes(2, 
    new String[] {"et_form"},
    new int[] {5},
    new int[] {find.family.location.R.layout.et_form});
    // Slots 3 and 6 to 14 come from view IDs; the constructor's casts rely on these indices.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(find.family.location.R.id.i_share_code, 3);
    sViewsWithIds.put(find.family.location.R.id.btn_finish, 6);
    sViewsWithIds.put(find.family.location.R.id.ll_connect_group, 7);
    sViewsWithIds.put(find.family.location.R.id.btn_connect_group, 8);
    sViewsWithIds.put(find.family.location.R.id.ll_add_group, 9);
    sViewsWithIds.put(find.family.location.R.id.btn_create_group, 10);
    sViewsWithIds.put(find.family.location.R.id.ll_buttons_choice, 11);
    sViewsWithIds.put(find.family.location.R.id.btn_choice_connect_group, 12);
    sViewsWithIds.put(find.family.location.R.id.btn_choice_create_group, 13);
    sViewsWithIds.put(find.family.location.R.id.progress_bar, 14);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  @NonNull
  private final android.widget.FrameLayout inviteFrame;
  @NonNull
  private final LinearLayout groupNameLayout;

  public GroupChoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private GroupChoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the local field count, one per included et_form. Slot 3 is wrapped with
    // InviteShareBinding.bind rather than cast, and gives null when that view is absent.
    super(bindingComponent, root, 2
        , (com.google.android.material.button.MaterialButton) bindings[12]
        , (com.google.android.material.button.MaterialButton) bindings[13]
        , (com.google.android.material.button.MaterialButton) bindings[8]
        , (com.google.android.material.button.MaterialButton) bindings[10]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , bindings[3] != null ? InviteShareBinding.bind((android.view.View) bindings[3]) : null
        , (app.databinding.EtFormBinding) bindings[5]
        , (app.databinding.EtFormBinding) bindings[4]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[14]
        );
    // Attaching each child makes its rebind requests go through this binding, which runs them in
    // executeBindings.
    setContainedBinding(this.groupNameInput);
    setContainedBinding(this.inviteInput);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.inviteFrame = (android.widget.FrameLayout) bindings[1];
    this.inviteFrame.setTag(null);
    this.groupNameLayout = (android.widget.LinearLayout) bindings[2];
    this.groupNameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // The children are invalidated as well, so their values are reapplied in the same pass.
    inviteInput.invalidateAll();
    groupNameInput.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (inviteInput.hasPendingBindings()) {
        return true;
    }
    if (groupNameInput.hasPendingBindings()) {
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
    // Ids 0 and 1 match flag bits 0 and 1 in the table at the end of the class; other ids return
    // false.
    switch (localFieldId) {
      case 0 :
        return onChangeInviteInput((app.databinding.EtFormBinding) object, fieldId);
      case 1 :
        return onChangeGroupNameInput((app.databinding.EtFormBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeInviteInput(app.databinding.EtFormBinding InviteInput, int fieldId) {
    // Only a whole-object change (BR._all) is recorded; per-property changes are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeGroupNameInput(app.databinding.EtFormBinding GroupNameInput, int fieldId) {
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
    // Snapshot then clear under the lock, so flags set during the pass survive for the next one.
    // Example: construction leaves 0x4; inviteInput reporting BR._all makes it 0x5; 0x5 & 0x4 is
    // nonzero, so all three constants are set.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x4L) != 0) {
        this.groupNameInput.setHint(getRoot().getResources().getString(find.family.location.R.string.group_name));
        this.inviteInput.setText("true");
        this.inviteInput.setHint(getRoot().getResources().getString(find.family.location.R.string.enter_invite));
    }
    // The children run only after their constant values have been assigned.
    executeBindingsOn(inviteInput);
    executeBindingsOn(groupNameInput);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): inviteInput
      flag 1 (0x2L): groupNameInput
      flag 2 (0x4L): null
    flag mapping end*/
}
