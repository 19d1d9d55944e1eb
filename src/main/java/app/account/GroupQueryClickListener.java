package app.account;

import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import app.databinding.GroupChoiceBinding;

import find.family.location.activities.AddGroupActivity;

/**
 * Looks up groups by invite code. It orders groups by the child invite/invite, then sets start and
 * end to the entered text, so only exact matches come back.
 */
public final class GroupQueryClickListener implements View.OnClickListener {
    public final AddGroupActivity activity;

    public GroupQueryClickListener(AddGroupActivity addGroupActivity) {
        this.activity = addGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        GroupChoiceBinding binding = activity.binding;
        // The progress bar is shown here. Matching groups go to InviteGroupListener.
        binding.progressBar.setVisibility(View.VISIBLE);
        FirebaseDatabase database = activity.database;
        // Find the groups whose invite code equals the entered one.
        GroupChoiceBinding currentBinding = activity.binding;
        // String.valueOf turns a null text into the string "null" rather than throwing.
        String invite = String.valueOf(currentBinding.inviteInput.editText.getText());
        // An empty result still reaches the listener.
        database.getReference("groups").orderByChild("invite/invite").equalTo(invite).addListenerForSingleValueEvent(new InviteGroupListener(activity));
    }
}
