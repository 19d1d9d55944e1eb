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
        val group_id: String? = remoteMessage.data["group_id"] as String?
        val message_param = remoteMessage.data["message"] as String?
        logEvent(
            this@RemoteReceiver, "message_received", mapOf(
                "message" to if (message_param == null) {
                    "empty"
                } else {
                    message_param
                }
            )
        )
        val message_type = remoteMessage.data["message"]
        when (message_type as String?) {
            "action_remove_area" -> {
                logEvent(this@RemoteReceiver, "area_remove_remote")
                val remove_area = remoteMessage.data["area"] as String?
                val remove_area_class = Gson().fromJson(
                    remove_area,
                    Area::class.java
                )
                val group: Group? =
                    Group.fromShared(this@RemoteReceiver)?.firstOrNull { g -> g.id == group_id }
                if (group != null) {
                    group.removeArea(remove_area_class)
                }
                if (!Group.hasSetAreas(this@RemoteReceiver)) {
                    if (getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean(
                            "aol_service_is_running",
                            true
                        )
                    ) {
                        stopService(Intent(this@RemoteReceiver, AolService::class.java))
                    }
                    val prefs2: SharedPreferences =
                        this@RemoteReceiver.getSharedPreferences("data", MODE_PRIVATE)
                    prefs2.edit().putBoolean("aol_service_is_running", false).apply()
                }
                FirebaseDatabase.getInstance()
                    .getReference(("groups/" + group_id) + "/areas/" + remove_area_class.id)
                    .removeValue()
            }
            "locator_start" -> {
                logEvent(this@RemoteReceiver, "locator_start")
                val prefs: SharedPreferences =
                    this@RemoteReceiver.getSharedPreferences("data", MODE_PRIVATE)
                val value: Boolean = prefs.getBoolean("service_is_running", false)
                val prefs2: SharedPreferences =
                    this@RemoteReceiver.getSharedPreferences("data", MODE_PRIVATE)
                val value2: Boolean = prefs2.getBoolean("aol_service_is_running", false)
                if (!value) {
                    if (value2) {
                        val prefs3: SharedPreferences =
                            this@RemoteReceiver.getSharedPreferences("data", MODE_PRIVATE)
                        val value3: Boolean = prefs3.getBoolean("aol_service_is_running", true)
                        if (value3) {
                            val _intent: Intent = Intent(this@RemoteReceiver, AolService::class.java)
                            this@RemoteReceiver.stopService(_intent)
                        }
                        val prefs4: SharedPreferences =
                            this@RemoteReceiver.getSharedPreferences("data", MODE_PRIVATE)
                        prefs4.edit().putBoolean("aol_service_is_running", false).apply()
                    }

                    val _intent2: Intent = Intent(this@RemoteReceiver, LctService::class.java)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        this@RemoteReceiver.startForegroundService(_intent2)
                    } else {
                        this@RemoteReceiver.startService(_intent2)
                    }
                }
                val user = find.family.location.models.User.fromShared(this@RemoteReceiver)
                user.tryUpdate = System.currentTimeMillis()
                find.family.location.models.User.fromShared(this@RemoteReceiver).setBatteryLevel()
            }
            "aol_service_start_from_exception" -> try {
                val _intent: Intent = Intent(this, AolService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(_intent)
                } else {
                    startService(_intent)
                }
            } catch (ex: Exception) {
                logEvent(this@RemoteReceiver, "start_aol_exception_2")
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
            "alert_notification" -> {
                logEvent(this@RemoteReceiver, "alert_notification")
                val text = remoteMessage.getNotification()?.title

                showAlert(this@RemoteReceiver, text)
            }
            "action_add_area" -> {
                logEvent(this@RemoteReceiver, "area_add_remote")
                val new_area = remoteMessage.data["area"] as String?
                val new_area_class = Gson().fromJson(
                    new_area,
                    Area::class.java
                )
                // A message for a group not stored here is ignored.
                val group: Group? =
                    Group.fromShared(this@RemoteReceiver)?.firstOrNull { g -> g.id == group_id } ?: return
                group?.areas?.removeIf(AreaIdPredicate(new_area_class))
                group?.areas?.add(new_area_class)
                Group.addToShared(this@RemoteReceiver, group)
                if (Group.hasSetAreas(this@RemoteReceiver)) {
                    AolService.startIfNotRunning(this@RemoteReceiver)
                }
                FirebaseDatabase.getInstance()
                    .getReference(("groups/" + group_id) + "/areas/" + new_area_class.id)
                    .setValue(
                        new_area_class
                    )
            }
            "locator_stop" -> {
                logEvent(this@RemoteReceiver, "locator_stop")
                val database: FirebaseDatabase = FirebaseDatabase.getInstance()
                val groups = Group.fromShared(this@RemoteReceiver)
                // Refresh the stored areas of every group and stop tracking when no group has watchers
                // A failed read is recorded and leaves tracking as it is.
                GlobalScope.launch(CoroutineExceptionHandler { _, e -> FirebaseCrashlytics.getInstance().recordException(e) }) {
                    var something_running: Boolean = false
                    groups?.forEach { group ->
                        val first_group = database.getReference("groups/" + group.id).get().await()
                        if (first_group.child("areas").exists()) {
                            val group_in_mem = Group.fromShared(this@RemoteReceiver)?.lastOrNull {
                                it.id == group.id
                            }
                            group_in_mem?.areas?.clear()
                            for (area in first_group.child("areas").children) {
                                val area_class = area.getValue(Area::class.java)
                                if (area_class != null) {
                                    group_in_mem?.areas?.add(area_class)
                                }
                            }

                            group_in_mem?.save()
                        }
                        val watchers = first_group.child("watchers")
                        for (watch in watchers.children) {
                            something_running = true
                        }
                    }
                    if (!something_running) {
                        LctService.stopIfRunning(this@RemoteReceiver)
                    }
                }
            }
            else -> {
                if (remoteMessage.data.containsKey("REMOTE_CONFIG_STATUS")) {
                    logEvent(this@RemoteReceiver, "update_remote_config")
                    val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                    val configSettings = remoteConfigSettings { minimumFetchIntervalInSeconds = 0L }
                    mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
                    mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(LocationUpdateCompleteListener.instance)
                } else {
                    showAlert(this@RemoteReceiver, "Error")
                }
            }
        }
    }

    override fun onNewToken(p0: String) {
        FirebaseMessaging.getInstance()
            .subscribeToTopic("REMOTE_CONFIG_PUSH")
        val user = find.family.location.models.User.fromShared(this@RemoteReceiver)
        user.token = p0
        getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("token", p0).apply()
        logEvent(this, "token_update", mapOf(Pair("token", p0)))
    }

    companion object {
        const val defaultCode = 0
    }
}
