/*
 * Goes through a signed-in user's groups one at a time. For each group it reads the group record,
 * then writes the token under that group's users/<uid>, and awaits both before moving on. A null
 * user or a null group collection finishes AuthActivity at once; otherwise it finishes after the
 * last group.
 */
package find.family.location.activities

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase

import app.analytics.logEvent
import app.account.GroupSaveCompleteListener

import find.family.location.models.Group
import find.family.location.models.User

import kotlinx.coroutines.tasks.await

class UserGroupsCoroutine(
    private val user: User?,
    private val activityRef: AuthActivity,
    private val database: FirebaseDatabase,
    private val firebaseUser: FirebaseUser?,
    private val token: String?
) {
    suspend fun run() {
        if (user == null) {
            AuthActivity.finishOnUiThread(activityRef)
            return
        }
        val groups = user.groups
        if (groups == null) {
            AuthActivity.finishOnUiThread(activityRef)
            return
        }
        // A failed read or write throws out of await, which ends the loop before finishOnUiThread
        // is reached.
        for (group in groups) {
            // Logged once per group rather than once per user.
            logEvent(activityRef, "user_has_groups")
            val groupRef = database.getReference(
                "groups/${group.key}"
            )
            val groupDS = groupRef.get().await()
            val groupObj = groupDS.getValue(Group::class.java)
            groupObj?.context = activityRef
            database.getReference(
                "groups/" +
                        "${group.key}/users/" +
                        firebaseUser?.uid
            )
                .setValue(token)
                .addOnCompleteListener(GroupSaveCompleteListener(groupObj, group))
                .await()
        }
        AuthActivity.finishOnUiThread(activityRef)
    }
}
