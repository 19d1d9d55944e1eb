/*
 * Reacts to the end of a database write for a group: on success it hides the progress bar, saves
 * the group, records its id with the typed name on the user, and fades out the add-group form over
 * 600 ms before running InviteRunnable with the invite code. On failure it shows a generic error
 * on the name field instead.
 */
package app.account

import android.view.View
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import find.family.location.R
import find.family.location.activities.AddGroupActivity
import find.family.location.models.Group

class JoinGroupCompleteListener(
    private val activity: AddGroupActivity,
    private val group: Group,
    private val invite: String
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {
            activity.binding.progressBar.visibility = View.GONE
            group.save()
            activity.user.addGroup(mapOf(Pair(group.id!!, activity.binding.groupNameInput.editText.text.toString())))
            activity.binding.addGroupLayout.animate().alpha(0.0f).setDuration(600).withEndAction(
                InviteRunnable(activity, invite)
            )
            // The copy and share buttons both receive the same invite code, bound here once the
            // write has succeeded.
            activity.binding.shareCode!!.copyImage.setOnClickListener(InviteClickListener(invite, activity))
            activity.binding.shareCode!!.shareImage.setOnClickListener(ShareInviteListener(invite, activity))
        } else {
            activity.binding.progressBar.visibility = View.GONE
            activity.binding.groupNameInput.inputLayout.isErrorEnabled = true
            activity.binding.groupNameInput.inputLayout.error = activity.getString(R.string.unexpected_error)
        }
    }
}
