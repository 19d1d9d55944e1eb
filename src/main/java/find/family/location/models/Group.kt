/*
 * Models a group with members, an invite and geographic areas, and keeps a JSON list of groups in
 * the "data" shared preferences under the "groups" key. Areas live in a list but go to and from
 * the Firebase database as a map keyed by area id through tmpAreas. Adding or removing an area
 * changes groups/<id>/areas/<areaId>, rewrites the local copy, then reads groups/<id>/users and
 * calls the "addArea" callable for each member other than the current user. context must be set,
 * as fromShared does, before save, saveArea or removeArea run.
 */
package find.family.location.models

import android.content.Context
import com.google.firebase.database.Exclude
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.PropertyName
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.analytics.exclusionStrategy
import app.analytics.logEvent
import app.analytics.toJson
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * context and name are left out of the database mapping, and users maps each member key to the
 * value that is sent as that member's token.
 */
class Group @JvmOverloads constructor(@Exclude @get:Exclude @set:Exclude
            var context: Context? = null,
            @Exclude @get:Exclude @set:Exclude
            var name: String? = null,
            var id: String? = null,
            var invite: Invite? = null,
            var users: MutableMap<String, String> = mutableMapOf()) {

    /**
     * Kept out of the database mapping directly; tmpAreas carries these areas under the "areas"
     * property instead.
     */
    @Exclude @get:Exclude @set:Exclude
    var areas: MutableList<Area> = mutableListOf()
    var watchers: Map<String, Long> = mapOf()

    companion object {

        // When a stored list exists, the last entry with the same id is replaced at its own index,
        // which keeps the order; otherwise the group is appended. If fromShared returns null,
        // because nothing parseable is stored or parsing threw, the stored value becomes a
        // one-element list. group must be non-null on every path, or the non-null assertions
        // throw.
        fun addToShared(context: Context, group: Group?) {
            var list = fromShared(context)
            if (list != null) {
                val listT: List<Group> = list.filter {
                    it.id == group!!.id
                }
                val indexGroup: Group? = listT.lastOrNull()
                if (indexGroup != null) {
                    val index = list.indexOf(indexGroup)
                    list.removeAt(index)
                    list.add(index, group!!)
                } else {
                    list.add(group!!)
                }
                context.getSharedPreferences("data", Context.MODE_PRIVATE)
                        .edit().putString("groups", list.toJson()).apply()
            } else {
                context.getSharedPreferences("data", Context.MODE_PRIVATE)
                        .edit().putString("groups", mutableListOf(group).toJson()).apply()
            }
        }

        // Any parsing exception yields null rather than an empty list, so callers treat a corrupt
        // value the same as no value.
        fun fromShared(context: Context): MutableList<Group>? {
            try {
                val str = context.getSharedPreferences("data", Context.MODE_PRIVATE)
                        .getString("groups", "")
                val gson = GsonBuilder()
                        .addSerializationExclusionStrategy(exclusionStrategy)
                        .create()
                val list = gson.fromJson<MutableList<Group>>(str, object : TypeToken<MutableList<Group>>() {}.type)
                // context is not restored from storage, so each group gets the caller's context
                // back here.
                list?.forEach {
                    it.context = context
                }
                return list
            } catch (e: Exception) {
                return null
            }
        }

        // Returns true as soon as any stored group holds an area whose creatorId differs from the
        // current user's id, for example one area created by another member; no groups or no areas
        // gives false.
        fun hasSetAreas(context: Context): Boolean {
            val user = User.fromShared(context)
            val groups = fromShared(context)
            var isRemoteAreas = false
            groups?.forEach { group ->
                if (group.areas.isNotEmpty()) {
                    group.areas.forEach { area ->
                        if (area.creatorId != user.id) {
                            isRemoteAreas = true
                        }
                    }
                }
            }
            return isRemoteAreas
        }
    }

    /**
     * The getter builds id-to-area pairs, so every area needs a non-null id. The setter turns each
     * value into an Area through a JSON round trip and appends it, keeping the entries already in
     * areas.
     */
    var tmpAreas: MutableMap<String, Any> = mutableMapOf()
        @PropertyName("areas")
        get() {
            val map: MutableMap<String, Any> = mutableMapOf()
            areas.forEach { area ->
                map[area.id!!] = area
            }
            return map
        }
        @PropertyName("areas")
        set(value) {
            value.forEach { entry ->
                areas.add(Gson().fromJson(Gson().toJson(entry.value), Area::class.java))
            }
            field = value
        }

    /**
     * The area leaves the local list first. Only its creator deletes it from the database. The
     * result is false only when that delete fails; non-creators get true after the local update
     * alone. isRemoveGroup skips the local save.
     */
    suspend fun removeAreaAndFbDb(area: Area, context: Context, isRemoveGroup: Boolean = false)
            = suspendCoroutine<Boolean> { cont ->
        val refFb = FirebaseDatabase.getInstance()
        val refUser: User

        refUser = User.fromShared(context)

        areas.removeIf {
            it.id == area.id
        }
        if (refUser.id == area.creatorId) {
            refFb.getReference("groups/${this.id}/areas/${area.id}")
                    .removeValue().addOnSuccessListener {
                        if (!isRemoveGroup) {
                            addToShared(context, this)
                        }
                        refFb.getReference("groups/${this.id}/users").addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onCancelled(error: DatabaseError) {
                                // The area is removed; only the members go unnotified.
                                cont.resume(true)
                            }

                            override fun onDataChange(snapshot: DataSnapshot) {
                                // Resuming comes before the notifications, so they are sent
                                // without the caller waiting on them.
                                cont.resume(true)
                                if (snapshot.exists()) {
                                    snapshot.children.forEach { childSnap ->
                                        logEvent(context, "remove_area_remote_msg")
                                        if (refUser.id != childSnap.key.toString())
                                            HashMap<String, String>().apply {
                                                this["user_id"] = refUser.id.toString()
                                                this["group_id"] = this@Group.id.toString()
                                                this["message"] = "action_remove_area"
                                                this["token"] = childSnap.value.toString()
                                                this["area"] = Gson().toJson(area)
                                                FirebaseFunctions.getInstance().getHttpsCallable("addArea").call(this)
                                            }
                                    }
                                }
                            }
                        })
                    }.addOnFailureListener { cont.resume(false) }
        } else {
            if (!isRemoveGroup) {
                addToShared(context, this)
            }
            cont.resume(true)
        }
    }

    /**
     * The database write runs asynchronously, while the local list and storage are updated right
     * away whatever the write's outcome. Members are notified only after a successful write.
     */
    fun saveArea(area: Area) {
        val refFb = FirebaseDatabase.getInstance()
        refFb.getReference("groups/${this.id}/areas/${area.id}").setValue(area)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        logEvent(context!!, "area_add")
                        val refUser = User.fromShared(context!!)
                        refFb.getReference("groups/${this.id}/users").addListenerForSingleValueEvent(object : ValueEventListener {
                            override fun onCancelled(error: DatabaseError) {
                            }

                            override fun onDataChange(snapshot: DataSnapshot) {
                                if (snapshot.exists()){
                                    snapshot.children.forEach { childSnap ->
                                        if (refUser.id != childSnap.key.toString()) {
                                            HashMap<String, String>().apply {
                                                this["user_id"] = refUser.id.toString()
                                                this["group_id"] = this@Group.id.toString()
                                                this["message"] = "action_add_area"
                                                this["token"] = childSnap.value.toString()
                                                this["area"] = Gson().toJson(area)
                                                FirebaseFunctions.getInstance().getHttpsCallable("addArea").call(this)
                                            }
                                        }
                                    }
                                }
                            }
                        })
                    }
                }

        // Dropping any area with the same id first makes a repeated save replace the area instead
        // of duplicating it.
        areas.removeIf {
            it.id == area.id
        }
        areas.add(area)
        addToShared(context!!, this)
    }

    fun removeArea(area: Area) {
        areas.removeIf {
            it.id == area.id
        }
        // Persists the shortened list locally only; the database node is left untouched.
        save()
    }

    /**
     * Writes this group into the shared list, replacing the entry with the same id.
     */
    fun save() {
        addToShared(context!!, this)
    }
}
