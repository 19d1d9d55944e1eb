/*
 * Signs the current user out by removing their device entry and group memberships from the
 * Realtime Database and deleting any group left empty. It then stops the location services and
 * clears Firebase sign-in, Google sign-in and the cached preferences. The database steps are
 * awaited one after another before sign-out, and the settings screen is closed at the end.
 */
package app.account

import android.content.Context
import app.analytics.logEvent
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import find.family.location.activities.SettingsActivity
import find.family.location.models.Group
import find.family.location.services.AolService
import find.family.location.services.LctService
import kotlinx.coroutines.tasks.await

suspend fun logoutCleanupCoroutine(database: FirebaseDatabase, groups: List<Group>?, activity: SettingsActivity) {

    val taskRemoveDeviceFromUser = database.getReference("users/${FirebaseAuth.getInstance().currentUser?.uid}/device").removeValue()
    taskRemoveDeviceFromUser.await()

    if (groups != null) {
        for (group in groups) {

            //Remove from: groups/{GROUP_ID}/users/{USER_ID}
            val taskRemoveUserFromRoot = database.getReference("groups/${group.id}/users/${FirebaseAuth.getInstance().currentUser?.uid}").removeValue()
            taskRemoveUserFromRoot.await()

            //Remove group
            val taskCheckIsGroupEmpty = database.getReference("groups/${group.id}/users/").get()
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
    LctService.stopIfRunning(activity)
    AolService.stopIfRunning(activity)
    FirebaseAuth.getInstance().signOut()

    com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(
            activity,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
    ).signOut()
    // Both keys live in the same "data" preferences file, and clearing them drops the locally
    // stored groups and user.
    activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().remove("groups").apply()
    activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().remove("user").apply()
    // finish() does not end this function, so the logout event is still logged afterward.
    activity.finish()
    logEvent(activity, "logout_success")
}
