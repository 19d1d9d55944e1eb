/*
 * Declares the views of the group choice screen: buttons for choosing between connecting to and
 * creating a group, a layout for each path, two included text forms, an optional invite-share
 * panel and a progress overlay. The constructor stores each view handed in by the implementing
 * subclass, and nothing here changes them afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

@SuppressWarnings("unchecked")
public abstract class GroupChoiceBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final LinearLayout addGroupLayout;

  @NonNull
  public final MaterialButton chooseConnectButton;

  @NonNull
  public final MaterialButton chooseCreateButton;

  @NonNull
  public final LinearLayout choiceButtonsLayout;

  @NonNull
  public final LinearLayout connectGroupLayout;

  @NonNull
  public final MaterialButton connectGroupButton;

  @NonNull
  public final MaterialButton createGroupButton;

  @NonNull
  public final MaterialButton finishButton;

  /**
   * Nullable unlike the other fields: the subclass passes null when no view was found at the share
   * code slot, so callers must check it before use.
   */
  @Nullable
  public final InviteShareBinding shareCode;

  /**
   * groupNameInput and inviteInput are separate instances of the same et_form binding, told apart
   * only by where the layout includes them.
   */
  @NonNull
  public final EtFormBinding groupNameInput;

  @NonNull
  public final EtFormBinding inviteInput;

  @NonNull
  public final FrameLayout progressBar;

  /**
   * Several parameters share a type, so a swapped argument still compiles; GroupChoiceBindingImpl
   * must keep this order.
   */
  public GroupChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton chooseConnectButton, MaterialButton chooseCreateButton,
      MaterialButton connectGroupButton, MaterialButton createGroupButton,
      MaterialButton finishButton, InviteShareBinding shareCode, EtFormBinding groupNameInput,
      EtFormBinding inviteInput, LinearLayout addGroupLayout, LinearLayout choiceButtonsLayout,
      LinearLayout connectGroupLayout, FrameLayout progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseConnectButton = chooseConnectButton;
    this.chooseCreateButton = chooseCreateButton;
    this.connectGroupButton = connectGroupButton;
    this.createGroupButton = createGroupButton;
    this.finishButton = finishButton;
    this.shareCode = shareCode;
    this.groupNameInput = groupNameInput;
    this.inviteInput = inviteInput;
    this.addGroupLayout = addGroupLayout;
    this.choiceButtonsLayout = choiceButtonsLayout;
    this.connectGroupLayout = connectGroupLayout;
    this.progressBar = progressBar;
  }
}
