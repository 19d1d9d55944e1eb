/*
 * Handles push messages that steer tracking and geofence areas for the groups stored on the
 * device, and records each new messaging token. Each message's "message" value is logged and then
 * selects a branch. Areas are added to or removed from the stored group and mirrored under
 * groups/<id>/areas in the realtime database. LctService or AolService is started or stopped using
 * the same "data" preference flags those services keep, or an alert is shown. Unknown types either
 * refetch remote config or show an error alert. The "locator_stop" branch works in a coroutine and
 * decides only after reading every stored group from the database.
 */
package find.family.location.services

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import find.family.location.models.Area
import find.family.location.models.Group
import find.family.location.models.User
import find.family.location.tracking.AreaIdPredicate
import find.family.location.tracking.LocationUpdateCompleteListener
import app.analytics.logEvent
import app.analytics.showAlert
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import android.content.Context

class RemoteReceiver : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Read once and shared by the area branches, which find the stored group by this id and
        // build its database path from it.
        val groupId: String? = remoteMessage.data["group_id"] as String?
        val messageParam = remoteMessage.data["message"] as String?
        logEvent(
            this@RemoteReceiver, "message_received", mapOf(
                "message" to if (messageParam == null) {
                    "empty"
                } else {
                    messageParam
                }
            )
        )
        // A message without a "message" key falls to the else branch, where only a
        // REMOTE_CONFIG_STATUS key avoids the error alert.
        val messageType = remoteMessage.data["message"]
        when (messageType as String?) {
            "action_remove_area" -> {
                logEvent(this@RemoteReceiver, "area_remove_remote")
                // The area arrives as JSON and is parsed with Gson, and its id selects the
                // database node deleted below.
                val removedAreaJson = remoteMessage.data["area"] as String?
                val removedArea = Gson().fromJson(
                    removedAreaJson,
                    Area::class.java
                )
                val group: Group? =
                    Group.fromShared(this@RemoteReceiver)?.firstOrNull { g -> g.id == groupId }
                // A group not stored here is skipped locally, yet the database node is still
                // removed.
                if (group != null) {
                    group.removeArea(removedArea)
                }
                // Once no group has areas left, AolService is stopped. The flag defaults to true,
                // so an absent flag still sends a stop request, and the flag is then written
                // false.
                if (!Group.hasSetAreas(this@RemoteReceiver)) {
                    if (getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean(
                            "aol_service_is_running",
                            true
                        )
                    ) {
                        stopService(Intent(this@RemoteReceiver, AolService::class.java))
                    }
                    val prefs: SharedPreferences =
                        this@RemoteReceiver.getSharedPreferences("data", MODE_PRIVATE)
                    prefs.edit().putBoolean("aol_service_is_running", false).apply()
                }
                FirebaseDatabase.getInstance()
                    .getReference(("groups/" + groupId) + "/areas/" + removedArea.id)
                    .removeValue()
            }
            "locator_start" -> {
                logEvent(this@RemoteReceiver, "locator_start")
                val prefs: SharedPreferences =
                    this@RemoteReceiver.getSharedPreferences("data", MODE_PRIVATE)
                // Same decision as LctService.startIfNotRunning: tracking starts only when its
                // flag is false or absent, and a running AolService is stopped and flagged false
                // first.
                val lctRunning: Boolean = prefs.getBoolean("service_is_running", false)
                val aolRunning: Boolean = prefs.getBoolean("aol_service_is_running", false)
                if (!lctRunning) {
                    if (aolRunning) {
                        val aolStillRunning: Boolean = prefs.getBoolean("aol_service_is_running", true)
                        if (aolStillRunning) {
                            val intent: Intent = Intent(this@RemoteReceiver, AolService::class.java)
                            this@RemoteReceiver.stopService(intent)
                        }
                        prefs.edit().putBoolean("aol_service_is_running", false).apply()
                    }

                    val lctIntent: Intent = Intent(this@RemoteReceiver, LctService::class.java)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this@RemoteReceiver.startForegroundService(lctIntent)
                    } else {
                        this@RemoteReceiver.startService(lctIntent)
                    }
                }
                // Runs whether or not the service was started. It stamps the request time and
                // refreshes the battery level, each on a User read from preferences.
                val user = find.family.location.models.User.fromShared(this@RemoteReceiver)
                user.tryUpdate = System.currentTimeMillis()
                find.family.location.models.User.fromShared(this@RemoteReceiver).setBatteryLevel()
            }
            "aol_service_start_from_exception" -> try {
                // Starts AolService without checking its flag. If the system refuses the start,
                // the exception is logged as start_aol_exception_2 and recorded to Crashlytics,
                // and message handling continues.
                val intent: Intent = Intent(this, AolService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
            } catch (ex: Exception) {
                logEvent(this@RemoteReceiver, "start_aol_exception_2")
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            "alert_notification" -> {
                logEvent(this@RemoteReceiver, "alert_notification")
                // The alert text is the notification title, which is null when the message has no
                // notification payload.
                val text = remoteMessage.getNotification()?.title

                showAlert(this@RemoteReceiver, text)
            }
            "action_add_area" -> {
                logEvent(this@RemoteReceiver, "area_add_remote")
                val newAreaJson = remoteMessage.data["area"] as String?
                val newArea = Gson().fromJson(
                    newAreaJson,
                    Area::class.java
                )
                // A message for a group not stored here is ignored.
                val group: Group =
                    Group.fromShared(this@RemoteReceiver)?.firstOrNull { g -> g.id == groupId } ?: return
                // Areas matching AreaIdPredicate for the new area are removed before it is
                // appended, and the group is then written back with addToShared.
                group.areas.removeIf(AreaIdPredicate(newArea))
                group.areas.add(newArea)
                Group.addToShared(this@RemoteReceiver, group)
                // A group now has an area, so AolService is started if it is not already running.
                if (Group.hasSetAreas(this@RemoteReceiver)) {
                    AolService.startIfNotRunning(this@RemoteReceiver)
                }
                // The database write follows the local save, at the same
                // groups/<id>/areas/<areaId> path the remove branch deletes.
                FirebaseDatabase.getInstance()
                    .getReference(("groups/" + groupId) + "/areas/" + newArea.id)
                    .setValue(
                        newArea
                    )
            }
            "locator_stop" -> {
                logEvent(this@RemoteReceiver, "locator_stop")
                val database: FirebaseDatabase = FirebaseDatabase.getInstance()
                // Stored groups are read once. A null list means no database read happens and
                // tracking is stopped.
                val groups = Group.fromShared(this@RemoteReceiver)
                // Refresh the stored areas of every group and stop tracking when no group has watchers
                // A failed read is recorded and leaves tracking as it is.
                GlobalScope.launch(CoroutineExceptionHandler { _, e -> FirebaseCrashlytics.getInstance().recordException(e) }) {
                    var somethingRunning: Boolean = false
                    groups?.forEach { group ->
                        val groupSnapshot = database.getReference("groups/" + group.id).get().await()
                        if (groupSnapshot.child("areas").exists()) {
                            // The stored copy is read again rather than using the outer group. If
                            // no stored group matches, the null-safe calls skip the update.
                            val storedGroup = Group.fromShared(this@RemoteReceiver)?.lastOrNull {
                                it.id == group.id
                            }
                            storedGroup?.areas?.clear()
                            // Stored areas are replaced by the database's list, and children that
                            // do not convert to Area are dropped.
                            for (area in groupSnapshot.child("areas").children) {
                                val storedArea = area.getValue(Area::class.java)
                                if (storedArea != null) {
                                    storedGroup?.areas?.add(storedArea)
                                }
                            }

                            storedGroup?.save()
                        }
                        val watchers = groupSnapshot.child("watchers")
                        // Any child under watchers counts. One in any group keeps tracking
                        // running.
                        for (watch in watchers.children) {
                            somethingRunning = true
                        }
                    }
                    // Example: with two groups, the first with no watchers and the second with
                    // one, somethingRunning stays true and tracking continues. With none in either
                    // group, LctService is stopped.
                    if (!somethingRunning) {
                        LctService.stopIfRunning(this@RemoteReceiver)
                    }
                }
            }
            else -> {
                if (remoteMessage.data.containsKey("REMOTE_CONFIG_STATUS")) {
                    logEvent(this@RemoteReceiver, "update_remote_config")
                    val remoteConfig = FirebaseRemoteConfig.getInstance()
                    // A minimum fetch interval of 0 makes fetchAndActivate fetch instead of
                    // reusing cached values, so the pushed change takes effect now. The result
                    // goes to LocationUpdateCompleteListener.instance.
                    val configSettings = remoteConfigSettings { minimumFetchIntervalInSeconds = 0L }
                    remoteConfig.setConfigSettingsAsync(configSettings)
                    remoteConfig.fetchAndActivate().addOnCompleteListener(LocationUpdateCompleteListener.instance)
                } else {
                    showAlert(this@RemoteReceiver, "Error")
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // Each new token renews the subscription to the REMOTE_CONFIG_PUSH topic so topic messages
        // reach this device. The token is stored both on the User and under "token" in the data
        // preferences.
        FirebaseMessaging.getInstance()
            .subscribeToTopic("REMOTE_CONFIG_PUSH")
        val user = find.family.location.models.User.fromShared(this@RemoteReceiver)
        user.token = token
        getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("token", token).apply()
        logEvent(this, "token_update", mapOf(Pair("token", token)))
    }

    companion object {
        const val defaultCode = 0
    }
}
