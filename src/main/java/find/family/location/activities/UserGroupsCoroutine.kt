package find.family.location.activities

import d.c.d.q.s
import d.c.d.t.i_2

import app.analytics.Utils
import app.account.GroupSaveCompleteListener

import find.family.location.models.Group
import find.family.location.models.User

import kotlinx.coroutines.tasks.await

/**
 * Writes the token under each of the user's groups, then finishes the activity.
 */
class UserGroupsCoroutine(
    private val user: User?,
    private val activityRef: AuthActivity,
    private val database: i_2,
    private val firebaseUser: s?,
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
        // Groups are handled one at a time. Each read and write is awaited before the next group
        // starts.
        for (group in groups) {
            Utils.logEvent(activityRef, "user_has_groups")
            val groupRef = database.b(
                "groups/${group.key}"
            )
            // await rethrows a failed read or write, which ends run() before finishOnUiThread.
            val groupDS = groupRef.c().await()
            val groupObj = d.c.d.t.s.g1.p.a.b(groupDS.a_4.r.value, Group::class.java)
            groupObj?.context = activityRef
            database.b(
                "groups/" +
                        "${group.key}/users/" +
                        firebaseUser?.d0()
            )
                .l(token)
                .b(GroupSaveCompleteListener(groupObj, group))
                .await()
        }
        AuthActivity.finishOnUiThread(activityRef)
    }
}
