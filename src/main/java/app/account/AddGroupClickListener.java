/*
 * Click handler on the add-group screen. It makes the add-group layout visible, fades the choice
 * buttons out over 600 ms, and runs AddGroupShowFormRunnable when the fade ends. A still-null
 * activity.binding makes each access throw UninitializedPropertyAccessException naming "view".
 */
package app.account;

import android.view.View;

import app.databinding.GroupChoiceBinding;
import find.family.location.activities.AddGroupActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AddGroupClickListener implements View.OnClickListener {

    public final AddGroupActivity activity;

    @Override
    public final void onClick(View view) {
        int REQUEST_NONE = AddGroupActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GroupChoiceBinding groupChoiceBinding = activity.binding;
        if (groupChoiceBinding != null) {
            groupChoiceBinding.addGroupLayout.setVisibility(View.VISIBLE);
            GroupChoiceBinding groupChoiceBinding2 = activity.binding;
            if (groupChoiceBinding2 != null) {
                // The form step waits for the fade's end action, so it starts only once the
                // buttons are fully transparent. The buttons' layout is only faded to alpha 0
                // here; its visibility is never changed.
                groupChoiceBinding2.choiceButtonsLayout.animate().alpha(0.0f).setDuration(600L).withEndAction(new AddGroupShowFormRunnable(activity));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    public AddGroupClickListener(AddGroupActivity addGroupActivity) {
        this.activity = addGroupActivity;
    }
}
