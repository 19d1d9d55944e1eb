/*
 * Handles the answer to a database query for groups holding an invite and joins the user to a
 * group whose invite is still valid. On a match it writes the user's token under the group's users
 * path, updates the local copy, saves it, records the group on the user and closes the activity.
 * When no group qualifies, an error runnable is posted to the main thread after a delay.
 */
package app.account

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import find.family.location.activities.AddGroupActivity
import find.family.location.models.Group

class InviteGroupListener(private val activity: AddGroupActivity) : ValueEventListener {
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        activity.binding.progressBar.visibility = View.GONE
        if (dataSnapshot.exists()) {
            var group: Group? = null
            // Every child is checked, so when several groups carry a live invite the last one
            // wins; an invite dated 86,400,000 ms before now no longer counts.
            dataSnapshot.children.forEach {
                val foundGroup = it.getValue(Group::class.java)!!
                // Invites are valid for one day
                if (foundGroup.invite?.date!! + 24*60*60*1000 > System.currentTimeMillis()) {
                    foundGroup.context = activity
                    group = foundGroup
                }
            }

            if (group != null) {
                // The membership is written remotely before the local copy changes, and the write
                // is not awaited.
                activity.database.getReference("groups/${group!!.id}/users/${activity.user.id}").setValue(activity.user.token)
                group!!.users[activity.user.id.toString()] = activity.user.token.toString()
                // The group is saved under the text typed in the name field, not under the name
                // read from the database.
                group!!.name = activity.binding.groupNameInput.editText.text.toString()
                group!!.save()
                activity.user.addGroup(mapOf(group!!.id!! to group!!.name!!))
                activity.finish()
                // Joined: no invite error follows.
                return
            }
        }
        // Reached when the snapshot is empty or no invite is less than a day old; the error
        // appears one second later.
        Handler(Looper.getMainLooper()).postDelayed(ShowInviteErrorRunnable(activity), 1000)
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
