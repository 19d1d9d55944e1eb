/*
 * Runnable that switches the add-group screen to its share-invite state. It hides the add-group
 * form, shows the share-code view and the finish button, fades the button in over 600 ms and puts
 * the invite code into the code text. The checks at the start fail fast if the activity or the
 * invite code is null. Each step re-reads activity.binding and throws
 * UninitializedPropertyAccessException naming "view" if it is still null.
 */
package app.account;

import app.databinding.GroupChoiceBinding;
import find.family.location.activities.AddGroupActivity;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class InviteRunnable implements Runnable {

    public final AddGroupActivity activity;

    public final String inviteCode;

    @Override
    public final void run() {
        int REQUEST_NONE = AddGroupActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(inviteCode, "$invite");
        GroupChoiceBinding groupChoiceBinding = activity.binding;
        if (groupChoiceBinding != null) {
            groupChoiceBinding.addGroupLayout.setVisibility(View.GONE);
            GroupChoiceBinding groupChoiceBinding2 = activity.binding;
            if (groupChoiceBinding2 != null) {
                groupChoiceBinding2.shareCode.rootView.setVisibility(View.VISIBLE);
                GroupChoiceBinding groupChoiceBinding3 = activity.binding;
                if (groupChoiceBinding3 != null) {
                    groupChoiceBinding3.finishButton.setVisibility(View.VISIBLE);
                    GroupChoiceBinding groupChoiceBinding4 = activity.binding;
                    if (groupChoiceBinding4 != null) {
                        // The fade to alpha 1 shows only if the button starts more transparent. If
                        // its alpha is already 1, making it visible is all that changes. No end
                        // action is attached.
                        groupChoiceBinding4.finishButton.animate().alpha(1.0f).setDuration(600L);
                        GroupChoiceBinding groupChoiceBinding5 = activity.binding;
                        if (groupChoiceBinding5 != null) {
                            // animate() returns at once, so the code text is set while the fade is
                            // still running, not after it ends.
                            groupChoiceBinding5.shareCode.codeText.setText(inviteCode);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    public InviteRunnable(AddGroupActivity addGroupActivity, String str) {
        this.activity = addGroupActivity;
        this.inviteCode = str;
    }
}
