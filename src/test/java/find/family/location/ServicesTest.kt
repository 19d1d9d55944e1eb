/*
 * Exercises LctService (tracking), AolService (areas), RemoteReceiver (push messages),
 * ActivityReceiver and the boot and check broadcasts under Robolectric. setUp stores the signed-in
 * user "me" and group g1 with member u2. It also clears the recorded FirebaseFunctions calls,
 * analytics events and topics, and sets circle_accuracy to 20 in remote config. Services run
 * through Robolectric controllers, and fixes are delivered through the shadow LocationManager.
 * Results are read from preferences flags such as service_is_running and in_circle_<areaId>, from
 * database nodes, from the alert requests and from the queue of started and stopped services.
 */
package find.family.location

import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import com.google.android.gms.location.ActivityRecognitionResult
import com.google.android.gms.location.DetectedActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import find.family.location.models.Area
import find.family.location.models.Group
import find.family.location.models.Invite
import find.family.location.models.User
import find.family.location.services.ActivityReceiver
import find.family.location.services.AolService
import find.family.location.services.LctService
import find.family.location.services.RemoteReceiver
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The tracking service, the area service with its alerts, push messages and restarts, each
 * started the way Android starts it.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read sees the current "data" preferences, where the services keep their
     * running flags and in-area states.
     */
    private val prefs get() = app.getSharedPreferences("data", Context.MODE_PRIVATE)
    private val database get() = FirebaseDatabase.getInstance()
    /**
     * Shadow of the location manager, used to deliver fixes, toggle providers and count registered
     * listeners.
     */
    private val locations get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    /**
     * Only the "alert" requests, as their data maps; one entry is one alert sent to an area's
     * creator.
     */
    private val alerts get() = FirebaseFunctions.CALLS.filter { it.name == "alert" }.map { it.data as Map<*, *> }

    @Before
    fun setUp() {
        FirebaseDatabase.reset()
        FirebaseFunctions.CALLS.clear()
        FirebaseAnalytics.EVENTS.clear()
        FirebaseMessaging.SUBSCRIBED_TOPICS.clear()
        // 20 m is the accuracy limit the area checks are held to; a fix at exactly 20 m is
        // rejected in the geofence test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("circle_accuracy" to 20))
        User.fromShared(app).saveMultipleValues("me", "Me", null, "token-me")
        // Group g1 holds "me" and u2, who has token-ann.
        val group = Group(app, "Family", "g1", Invite(0L, "123456"), mutableMapOf("me" to "token-me", "u2" to "token-ann"))
        database.getReference("groups/g1").setValue(group)
        // Stored locally as well, since the services and storeAreas read groups through
        // Group.fromShared.
        Group.addToShared(app, group)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each call takes the next queued start request off the shadow application, so repeated calls
     * walk the queue and null means nothing further was started.
     */
    private fun nextStarted(): String? = shadowOf(app).nextStartedService?.component?.shortClassName

    private fun nextStopped(): String? = shadowOf(app).nextStoppedService?.component?.shortClassName

    private fun storeAreas(vararg areas: Area) {
        // single() means exactly one group must be stored; the new areas are appended and the
        // group saved back.
        val group = Group.fromShared(app)!!.single()
        group.areas.addAll(areas)
        group.save()
    }

    private fun fix(lat: Double, lng: Double, accuracy: Float, extras: Bundle? = null) =
        Location(LocationManager.GPS_PROVIDER).apply {
            // Speed is always 3 m/s, and extras can carry a "satellites" count.
            latitude = lat; longitude = lng; this.accuracy = accuracy; speed = 3f; this.extras = extras
            // Wall-clock and elapsed-realtime stamps are set to the current time, so the fix is
            // recent when the service receives it.
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }

    /** A fix delivered to whatever the app asked the location manager for. */
    private fun deliver(location: Location) {
        // Delivered to the GPS listeners the app registered, then the looper is drained so the
        // service has handled it.
        locations.simulateLocation(location)
        idle()
    }

    /** A minute later, an activity change from Play services, which asks for a new fix. */
    private fun activityChanged() {
        // The clock is moved on a minute before the activity broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        // The result goes under the extra key ActivityRecognitionResult is read from, as walking
        // with confidence 90.
        app.sendBroadcast(Intent(app, ActivityReceiver::class.java).putExtra(
            "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
            ActivityRecognitionResult(DetectedActivity(DetectedActivity.WALKING, 90), System.currentTimeMillis(), SystemClock.elapsedRealtime())))
        idle()
    }

    private fun startAreaService() = Robolectric.buildService(AolService::class.java,
        Intent(app, AolService::class.java)).create().startCommand(0, 1).also { idle() }

    private fun message(vararg data: Pair<String, String>, title: String? = null) {
        val bundle = Bundle()
        data.forEach { bundle.putString(it.first, it.second) }
        // gcm.n.title becomes the notification title of the RemoteMessage, which the alert message
        // shows.
        if (title != null) bundle.putString("gcm.n.title", title)
        // onMessageReceived is called directly on a created receiver, with the bundle as the
        // message data.
        Robolectric.buildService(RemoteReceiver::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
        idle()
    }

    /**
     * Reads users/<id> synchronously; the !! fails the test if the node is missing.
     */
    private fun storedUser(id: String) = runBlocking { database.getReference("users/$id").get().await().getValue(User::class.java)!! }

    /**
     * Null unless the latest dialog is still showing; otherwise its message text.
     */
    private fun shownAlert(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun trackingServiceKeepsThePositionWhileRunning() {
        // The start request is queued, and the controller below is built from that same intent.
        LctService.startIfNotRunning(app)
        val controller = Robolectric.buildService(LctService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1)
        idle()
        // The service runs in the foreground under this notification id.
        assertEquals(77723, shadowOf(controller.get()).lastForegroundNotificationId)
        assertTrue(prefs.getBoolean("service_is_running", false))
        // The flag is cleared, then the check broadcast is sent; the running service sets it again
        // in reply.
        prefs.edit().putBoolean("service_is_running", false).apply()
        app.sendBroadcast(Intent("check_service_receiver"))
        idle()
        assertTrue(prefs.getBoolean("service_is_running", false))

        // The hourly alarm to ActivityReceiver; while the service runs it starts nothing.
        val alarm = alarms.scheduledAlarms.single()
        // The repeat interval is one hour in milliseconds.
        assertEquals(60 * 60 * 1000L, alarm.interval)
        assertEquals("action_check_lct_service", shadowOf(alarm.operation).savedIntent.action)
        assertEquals(ActivityReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // Firing the alarm while the service runs starts no other service.
        alarms.fireAlarm(alarm)
        idle()
        assertNull(nextStarted())

        // Each fix is the user's position, here and for the other members; updates go on.
        deliver(fix(52.5, 13.4, 8f, Bundle().apply { putInt("satellites", 7) }))
        // The GPS listener stays registered after a fix, so updates continue.
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)
        val user = User.fromShared(app)
        // The fix's latitude, longitude, accuracy, speed and satellite count are copied into the
        // stored user.
        assertEquals(listOf(52.5, 13.4, 8.0, 3.0, 7.0), listOf(user.lastLatitude, user.lastLongitude,
            user.locationAccuracy.toDouble(), user.speed.toDouble(), user.satellites.toDouble()))
        assertEquals(LocationManager.GPS_PROVIDER, user.locationProvider)
        assertNotEquals(0L, user.update)
        // The same position is written to users/me for the other members.
        assertEquals(52.5, storedUser("me").lastLatitude, 0.0)
        // Turning GPS off writes locationEnabled = false to the database; turning it back on sets
        // it true locally.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        idle()
        assertFalse(storedUser("me").locationEnabled)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        idle()
        assertTrue(User.fromShared(app).locationEnabled)

        // Stopping with another member's area stored hands over to the area service.
        storeAreas(Area("u2", "token-ann", "School", 52.0, 13.0, 100.0, "a1", true, true))
        // The stop request names LctService.
        LctService.stopIfRunning(app)
        assertEquals(".services.LctService", nextStopped())
        // Destroying clears the running flag, cancels the alarm and removes the GPS listener.
        // Because an area of another member is stored, it also starts AolService.
        controller.destroy()
        idle()
        assertFalse(prefs.getBoolean("service_is_running", true))
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())
        assertEquals(".services.AolService", nextStarted())
        val stopped = User.fromShared(app)
        // Speed, accuracy and satellites are zeroed on stop, but the last position is kept.
        assertEquals(listOf(0f, 0f, 0f), listOf(stopped.speed, stopped.locationAccuracy, stopped.satellites.toFloat()))
        assertEquals(52.5, stopped.lastLatitude, 0.0)
    }

    @Test
    fun areaServiceAlertsTheCreatorWhenTheUserCrossesAnEdge() {
        // u2's area "School": 100 m radius around 52.0, 13.0, with both flags true.
        storeAreas(Area("u2", "token-ann", "School", 52.0, 13.0, 100.0, "a1", true, true))
        AolService.startIfNotRunning(app)
        assertEquals(".services.AolService", nextStarted())
        val controller = startAreaService()
        // The area service uses its own notification id and running flag.
        assertEquals(77724, shadowOf(controller.get()).lastForegroundNotificationId)
        assertTrue(prefs.getBoolean("aol_service_is_running", false))
        // The check broadcast for the area service restores its flag, just as
        // check_service_receiver does for tracking.
        prefs.edit().putBoolean("aol_service_is_running", false).apply()
        app.sendBroadcast(Intent("check_aol_service_receiver"))
        idle()
        assertTrue(prefs.getBoolean("aol_service_is_running", false))
        // Play services are missing here: the registration's failure listener answers.
        waitFor { ShadowLog.getLogsForTag("flLogs").any { it.msg.startsWith("Update activity Api could NOT be registered") } }

        // The first fix only notes where the user is; leaving after an activity change alerts.
        deliver(fix(52.0, 13.0, 5f))
        // A fix at the centre records in_circle_a1 = true but sends nothing.
        assertTrue(alerts.isEmpty())
        assertTrue(prefs.getBoolean("in_circle_a1", false))
        activityChanged()
        // 0.01° of latitude is about 1.1 km, far outside the 100 m radius.
        deliver(fix(52.01, 13.0, 5f))
        // One alert reaches the creator's token, and its body starts with the user's name, the
        // action and the area name.
        val alert = alerts.single()
        assertEquals("token-ann", alert["token"])
        assertEquals("alert_notification", alert["message"])
        assertTrue(alert["body"].toString().startsWith("Me leave area «School» "))
        // The fix also updates the stored user's position.
        assertEquals(52.01, User.fromShared(app).lastLatitude, 0.0)

        // Stopping clears aol_service_is_running, and the log shows the activity updates being
        // unregistered.
        AolService.stopIfRunning(app)
        assertEquals(".services.AolService", nextStopped())
        controller.destroy()
        idle()
        assertFalse(prefs.getBoolean("aol_service_is_running", true))
        waitFor { ShadowLog.getLogsForTag("flLogs").any { it.msg == "Updates Api was could NOT be unregistered." } }
    }

    @Test
    fun geofenceAlertsOnlyOnAChangeSeenWithAGoodFixAndOnlyWhenAsked() {
        // a1 belongs to u2 with its last flag false; a2 is the user's own area with both flags
        // true.
        storeAreas(Area("u2", "token-ann", "School", 52.0, 13.0, 100.0, "a1", true, false),
            Area("me", "token-me", "Home", 52.0, 13.0, 100.0, "a2", true, true))
        // Both areas start as outside.
        prefs.edit().putBoolean("in_circle_a1", false).putBoolean("in_circle_a2", false).apply()
        startAreaService()

        // Accuracy at the remote-config limit is not good enough: nothing changes.
        deliver(fix(52.0, 13.0, 20f))
        assertTrue(alerts.isEmpty())
        // in_circle_a1 is still false after the 20 m fix.
        assertFalse(prefs.getBoolean("in_circle_a1", true))

        // Entering alerts once, and only for the other member's area.
        activityChanged()
        // 19 m is under the limit.
        deliver(fix(52.0, 13.0, 19f))
        activityChanged()
        // 52.0005 is about 56 m north of the centre, inside the 100 m radius.
        deliver(fix(52.0005, 13.0, 5f))
        // After these two good fixes inside, exactly one alert went out, to u2's token for
        // "enter".
        assertEquals(listOf("token-ann"), alerts.map { it["token"] })
        assertTrue(alerts[0]["body"].toString().startsWith("Me enter area «School» "))
        // in_circle_a2 is still false for the user's own area.
        assertFalse(prefs.getBoolean("in_circle_a2", true))

        // Leaving an area that does not ask for it is noted without an alert.
        activityChanged()
        // a1 has its last flag false, so leaving it sends nothing, yet in_circle_a1 returns to
        // false.
        deliver(fix(52.01, 13.0, 5f))
        assertEquals(1, alerts.size)
        assertFalse(prefs.getBoolean("in_circle_a1", true))
    }

    @Test
    fun areaMessagesKeepTheAreasAndTheAreaService() {
        // The area is passed as Gson JSON in the "area" field of the message.
        val area = Area("u2", "token-ann", "School", 52.0, 13.0, 100.0, "a1", true, false)
        // Adding an area also starts the area service.
        message("message" to "action_add_area", "group_id" to "g1", "area" to Gson().toJson(area))
        assertEquals(".services.AolService", nextStarted())
        area.name = "New school"
        // A second add with the same id replaces the area, so the group still holds exactly one.
        message("message" to "action_add_area", "group_id" to "g1", "area" to Gson().toJson(area))
        assertEquals(listOf("New school"), Group.fromShared(app)!!.single().areas.map { it.name })
        // A group not stored here: the message is ignored.
        message("message" to "action_add_area", "group_id" to "g9", "area" to Gson().toJson(area))
        // An add for an unknown group creates no group; only g1 is stored.
        assertEquals(listOf("g1"), Group.fromShared(app)!!.map { it.id })
        // The area is written to the database under groups/g1/areas/<id> as well.
        assertEquals("New school", runBlocking { database.getReference("groups/g1/areas/a1").get().await() }
            .getValue(Area::class.java)!!.name)

        // The area service is marked running, so removing the last area has something to stop.
        prefs.edit().putBoolean("aol_service_is_running", true).apply()
        message("message" to "action_remove_area", "group_id" to "g1", "area" to Gson().toJson(area))
        assertTrue(Group.fromShared(app)!!.single().areas.isEmpty())
        // Removal deletes the area locally and in the database, stops AolService and clears its
        // flag.
        assertFalse(runBlocking { database.getReference("groups/g1/areas/a1").get().await() }.exists())
        assertEquals(".services.AolService", nextStopped())
        assertFalse(prefs.getBoolean("aol_service_is_running", true))
    }

    @Test
    fun removingAnAreaKeepsTheAreaServiceWhileOtherAreasRemain() {
        val a1 = Area("u2", "token-ann", "School", 52.0, 13.0, 100.0, "a1", true, false)
        storeAreas(a1, Area("u2", "token-ann", "Park", 52.1, 13.1, 100.0, "a3", true, false))
        prefs.edit().putBoolean("aol_service_is_running", true).apply()
        message("message" to "action_remove_area", "group_id" to "g1", "area" to Gson().toJson(a1))
        assertEquals(listOf("a3"), Group.fromShared(app)!!.single().areas.map { it.id })
        // With another area left, the area service is not stopped and its flag stays set.
        assertNull(nextStopped())
        assertTrue(prefs.getBoolean("aol_service_is_running", false))
    }

    @Test
    fun locatorMessagesStartAndStopTracking() {
        // A watcher asks: the tracking service takes over from the area service.
        prefs.edit().putBoolean("aol_service_is_running", true).apply()
        // locator_start stops the area service if its flag is set, starts tracking and sets
        // tryUpdate.
        message("message" to "locator_start", "group_id" to "g1")
        assertEquals(".services.AolService", nextStopped())
        assertFalse(prefs.getBoolean("aol_service_is_running", true))
        assertEquals(".services.LctService", nextStarted())
        assertNotEquals(0L, User.fromShared(app).tryUpdate)
        // Once tracking is marked running, a repeated locator_start starts nothing.
        prefs.edit().putBoolean("service_is_running", true).apply()
        message("message" to "locator_start", "group_id" to "g1")
        assertNull(nextStarted())

        // Stopped only when no group has watchers left; the areas are read again meanwhile.
        database.getReference("groups/g1/watchers/u2").setValue(1L)
        // Another watcher and an area for g1 are placed in the database.
        database.getReference("groups/g1/areas/a1").setValue(Area("u2", "token-ann", "School", 52.0, 13.0, 100.0, "a1", true, false))
        // Stopping reads the areas again from the database but keeps tracking while any watcher
        // remains.
        message("message" to "locator_stop", "group_id" to "g1")
        waitFor { Group.fromShared(app)!!.single().areas.isNotEmpty() }
        // Extra time for a late stop request to appear before checking there is none.
        Thread.sleep(100)
        assertNull(nextStopped())
        assertTrue(prefs.getBoolean("service_is_running", false))
        database.getReference("groups/g1/watchers").removeValue()
        // With the watchers removed, locator_stop stops LctService and clears its flag; the
        // refreshed area stays stored.
        message("message" to "locator_stop", "group_id" to "g1")
        waitFor { !prefs.getBoolean("service_is_running", true) }
        assertEquals(".services.LctService", nextStopped())
        assertEquals(listOf("School"), Group.fromShared(app)!!.single().areas.map { it.name })
    }

    /**
     * Polls up to 5 seconds, sleeping 20 ms and draining the looper each round for work from
     * database threads. The final assert fails the test if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(condition())
    }

    @Test
    fun otherMessagesAlertRestartOrRefreshTheConfig() {
        // An alert message shows a dialog whose text is the notification title.
        message("message" to "alert_notification", title = "Ann enter area «Home»")
        assertEquals("Ann enter area «Home»", shownAlert())
        ShadowDialog.getLatestDialog().dismiss()

        // This message restarts the area service.
        message("message" to "aol_service_start_from_exception")
        assertEquals(".services.AolService", nextStarted())

        // A stale remote-config status logs the update_remote_config event and the "updated:
        // false" line, without a dialog.
        message("REMOTE_CONFIG_STATUS" to "STALE")
        assertTrue(FirebaseAnalytics.EVENTS.any { it.name == "update_remote_config" })
        assertTrue(ShadowLog.getLogsForTag("flLogs").any { it.msg == "updated: false" })
        assertNull(shownAlert())

        // An unknown message shows "Error" and starts no service.
        message("message" to "something_else")
        assertEquals("Error", shownAlert())
        assertNull(nextStarted())
    }

    @Test
    fun newTokenIsStoredAndTheConfigTopicSubscribed() {
        // A new token is saved in preferences and on users/me, and REMOTE_CONFIG_PUSH is
        // subscribed.
        Robolectric.buildService(RemoteReceiver::class.java).create().get().onNewToken("token-2")
        assertEquals("token-2", prefs.getString("token", null))
        assertEquals("token-2", storedUser("me").token)
        assertEquals(listOf("REMOTE_CONFIG_PUSH"), FirebaseMessaging.SUBSCRIBED_TOPICS)
    }

    @Test
    fun afterBootTheServiceMarkedRunningStarts() {
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        // With neither running flag set, boot starts nothing.
        app.sendBroadcast(boot)
        idle()
        assertNull(nextStarted())
        prefs.edit().putBoolean("aol_service_is_running", true).apply()
        app.sendBroadcast(boot)
        idle()
        // With only the area flag set, boot starts AolService.
        assertEquals(".services.AolService", nextStarted())
        prefs.edit().putBoolean("service_is_running", true).apply()
        app.sendBroadcast(boot)
        idle()
        // With both flags set, boot starts only LctService; the queue holds nothing after it.
        assertEquals(".services.LctService", nextStarted())
        assertNull(nextStarted())
    }

    @Test
    fun theAlarmRestartsTrackingOnlyWhenItIsNotRunning() {
        val alarm = Intent(app, ActivityReceiver::class.java).setAction("action_check_lct_service")
        // While tracking is marked running, the check alarm starts nothing.
        prefs.edit().putBoolean("service_is_running", true).apply()
        app.sendBroadcast(alarm)
        idle()
        assertNull(nextStarted())
        // Once tracking is not running, the alarm stops the area service if it is marked running,
        // then starts tracking.
        prefs.edit().putBoolean("service_is_running", false).putBoolean("aol_service_is_running", true).apply()
        app.sendBroadcast(alarm)
        idle()
        assertEquals(".services.AolService", nextStopped())
        assertEquals(".services.LctService", nextStarted())
    }
}
