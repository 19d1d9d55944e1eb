/*
 * Watches a group node: when it has no users child, the whole group is deleted; otherwise each of
 * its areas is removed through removeAreaAndFbDb.
 */
package app.listeners

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import find.family.location.MainActivity
import find.family.location.models.Group
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GroupUsersListener(
    private val database: FirebaseDatabase,
    private val group: Group?,
    private val activity: MainActivity
) : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        if ((!snapshot.child("users").exists())) {
            database.getReference("groups/${group?.id}").removeValue()
        } else {
            // toList iterates a copy, so removing areas cannot change the list being looped over.
            group?.areas?.toList()?.forEach {
                // Each removal runs in its own coroutine, and none of them is awaited.
                GlobalScope.launch {
                    group.removeAreaAndFbDb(it, activity, true)
                }
            }
        }
    }
}
