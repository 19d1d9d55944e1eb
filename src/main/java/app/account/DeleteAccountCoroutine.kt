/*
 * Removes a signed-in user's data and group memberships from the Realtime Database, then deletes
 * the Firebase Auth account. Each database step is awaited in turn, so the auth account is deleted
 * only after the cleanup tasks complete.
 */
package app.account

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import find.family.location.activities.SettingsActivity
import find.family.location.models.Group
import find.family.location.services.AolService
import find.family.location.services.LctService
import kotlinx.coroutines.tasks.await

suspend fun deleteAccountCoroutine(
    database: FirebaseDatabase,
    groups: List<Group>?,
    activity: SettingsActivity,
    userId: String
) {
    val user = FirebaseAuth.getInstance().currentUser
    val taskRemoveDb = database.getReference("users/${user?.uid}").removeValue()
    taskRemoveDb.await()

    // A null list skips group cleanup, while removing the user node and deleting the auth account
    // still run.
    if (groups != null) {
        for (group in groups) {

            //Remove from: groups/{GROUP_ID}/users/{USER_ID}
            val taskRemoveUserFromRoot = database.getReference("groups/${group.id}/users/${userId}").removeValue()
            taskRemoveUserFromRoot.await()

            //Remove group
            val taskCheckIsGroupEmpty = database.getReference("groups/${group.id}/users").get()
            // The user's entry is removed and awaited first, so this read sees the group without
            // them; an empty result means they were the last member.
            val usersSnapshot = taskCheckIsGroupEmpty.await()
            if(!usersSnapshot.exists()) {
                val taskRemoveGroup = database.getReference("groups/${group.id}").removeValue()
                taskRemoveGroup.await()
            } else {
                //Group still has users: remove its areas
                val areas = group.areas.toList()
                for(a in areas) {
                    group.removeAreaAndFbDb(a, activity)
                }
            }
        }
    }
    AolService.stopIfRunning(activity)
    LctService.stopIfRunning(activity)

    //FirebaseAuth delete
    FirebaseAuth.getInstance().currentUser?.apply {
        val authRequest = delete()

        if(authRequest !=null) {
            authRequest.addOnCompleteListener(RemoveAccountListener(activity))
        }
    }
}
