/*
 * Refreshes each group's stored areas from the database and removes the user's own watcher
 * entries, then starts or stops two services. Groups are read one at a time, and the service
 * decisions come only after the loop, so they reflect every group.
 */
package app.listeners

import com.google.firebase.database.FirebaseDatabase
import find.family.location.MainActivity
import find.family.location.models.Area
import find.family.location.models.Group
import find.family.location.services.AolService
import find.family.location.services.LctService
import kotlinx.coroutines.tasks.await

class CheckAreasWatchersTask(
    private val mainActivity: MainActivity,
    private val database: FirebaseDatabase
) {
    suspend fun run() {
        var watching = false
        mainActivity.groups?.forEach { group ->
            val groupSnap = database.getReference("groups/${group.id}").get().await()
            // A group not found in local storage leaves storedGroup null, so its areas are skipped
            // but its watchers are still checked.
            val storedGroup = Group.fromShared(mainActivity)?.findLast { g -> g.id == group.id }
            if (groupSnap.child("areas").exists()) {
                // The list is cleared before refilling, so areas deleted remotely also disappear
                // locally.
                storedGroup?.areas?.clear()
                groupSnap.child("areas").children.forEach {
                    val a = it.getValue(Area::class.java)
                    // Children that do not map to an Area are dropped.
                    if (a != null) storedGroup?.areas?.add(a)
                }
                storedGroup?.save()
            } else {
                storedGroup?.areas?.clear()
                storedGroup?.save()
            }

            // Drop our own watcher entry; any other watcher means the location service is needed
            groupSnap.child("watchers").children.forEach {
                if (it.key == mainActivity.user.id) {
                    database.getReference("groups/${group.id}/watchers/${mainActivity.user.id}").removeValue()
                }
                else watching = true
            }
        }

        if (watching) {
            LctService.startIfNotRunning(mainActivity)
        } else LctService.stopIfRunning(mainActivity)

        // Evaluated only after every group's areas have been saved in the loop.
        if (Group.hasSetAreas(mainActivity)) AolService.startIfNotRunning(mainActivity)
        else AolService.stopIfRunning(mainActivity)
    }
}
