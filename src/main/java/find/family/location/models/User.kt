package find.family.location.models

import android.content.Context
import android.location.Location
import android.os.BatteryManager
import com.google.firebase.database.Exclude
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.GsonBuilder
import app.analytics.deviceName
import app.analytics.exclusionStrategy
import app.analytics.toJson

/**
 * The signed-in user, kept as JSON under "user" in the "data" preferences and in Firebase under
 * users/{id}, where the other members read it. Every setter saves both; the excluded context is
 * never written, and without it (a copy read from Firebase) nothing is saved.
 */
class User(@Exclude @get:Exclude @set:Exclude
           var context: Context? = null) {

    /**
     * Once an id is set, each save also writes users/{id}; before that only the preferences get
     * the JSON.
     */
    var id: String? = null
        set(value) { field = value; save() }
    var name: String? = null
        set(value) { field = value; save() }
    var avatar: String? = null
        set(value) { field = value; save() }
    var token: String? = null
        set(value) { field = value; save() }
    // The device this account is used on; the sign-in screen compares it with Utils.deviceName.
    var device: String? = null
        set(value) { field = value; save() }
    // Group id to the name the user gave the group.
    var groups: Map<String, String>? = null
        set(value) { field = value; save() }
    var batteryLevel: Int = 0
        set(value) { field = value; save() }
    // Time of the last position written.
    var update: Long = 0
        set(value) { field = value; save() }
    // Time of the last attempt to get a position.
    var tryUpdate: Long = 0
        set(value) { field = value; save() }
    var satellites: Int = 0
        set(value) { field = value; save() }
    var locationAccuracy: Float = 0f
        set(value) { field = value; save() }
    var speed: Float = 0f
        set(value) { field = value; save() }
    var locationProvider: String? = null
        set(value) { field = value; save() }
    var locationEnabled: Boolean = true
        set(value) { field = value; save() }
    var lastLatitude: Double = 0.0
        set(value) { field = value; save() }
    var lastLongitude: Double = 0.0
        set(value) { field = value; save() }

    // Off while several values change together, so they are saved once.
    @Transient
    private var saveEachChange = true

    companion object {

        // A fresh user, with no id, when nothing is stored.
        fun fromShared(context: Context): User {
            val str = context.getSharedPreferences("data", Context.MODE_PRIVATE)
                    .getString("user", "")
            val gson = GsonBuilder()
                    .addSerializationExclusionStrategy(exclusionStrategy)
                    .create()
            // Gson fills the fields directly, not through the setters, and context is still null,
            // so loading saves nothing.
            val user = gson.fromJson(str, User::class.java) ?: User()
            // The context is not serialized, so it is attached again after loading.
            user.context = context
            return user
        }

        fun updateUserPosition(location: Location, context: Context) {
            // One write for all seven values instead of one per setter.
            fromShared(context).saveOnce {
                lastLatitude = location.latitude
                lastLongitude = location.longitude
                locationAccuracy = location.accuracy
                speed = location.speed
                locationProvider = location.provider
                // Missing extras give 0, the same as a missing satellites key.
                satellites = location.extras?.getInt("satellites") ?: 0
                update = System.currentTimeMillis()
            }
        }
    }

    private fun saveOnce(change: User.() -> Unit) {
        saveEachChange = false
        change()
        saveEachChange = true
        // save runs once after the flag is back on; with no context it still writes nothing.
        save()
    }

    fun saveMultipleValues(id: String?, name: String?, avatar: String?, token: String?) = saveOnce {
        this.id = id
        this.name = name
        this.avatar = avatar
        this.token = token
        // device is set here too, so the sign-in screen can compare it with this phone.
        device = deviceName
    }

    fun addGroup(group: Map<String, String>) {
        // An id already present gets the new name; a null map starts empty.
        groups = (groups ?: mapOf()) + group
    }

    fun removeGroup(id: String?) {
        // With no groups it stays null; an id not present leaves the map unchanged but still
        // saves.
        groups = groups?.filterKeys { it != id }
    }

    // Reads the battery charge in percent.
    fun setBatteryLevel() {
        // Needs a context, as set by fromShared; on a copy read from Firebase the !! throws.
        val batteryManager = context!!.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    fun save() {
        // Context is checked first: without it nothing is saved, whatever saveEachChange says.
        val context = context ?: return
        if (!saveEachChange) return
        context.getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit().putString("user", toJson()).apply()
        if (id != null) {
            // setValue replaces the whole record at users/{id} with this copy's values.
            FirebaseDatabase.getInstance().getReference("users/$id").setValue(this)
        }
    }
}
