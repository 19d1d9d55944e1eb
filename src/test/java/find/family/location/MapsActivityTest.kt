package find.family.location

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.squareup.picasso.PicassoProvider
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import find.family.location.activities.MapsActivity
import find.family.location.models.Area
import find.family.location.models.Group
import find.family.location.models.Invite
import find.family.location.models.User
import find.family.location.services.ActivityReceiver
import find.family.location.services.AolService
import find.family.location.services.LctService
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The map screen of a group with one other member, and the area-check service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapsActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val database = FirebaseDatabase.getInstance()
    private val prefs get() = context.getSharedPreferences("data", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "find.family.location.com.squareup.picasso")
        FirebaseDatabase.reset()
        FirebaseFunctions.CALLS.clear()
        User.fromShared(context).saveMultipleValues("me", "Me", null, "token-me")
        database.getReference("users/u2").setValue(User().apply {
            id = "u2"; name = "Ann"; token = "token-ann"; lastLatitude = 52.52; lastLongitude = 13.40
        })
        val group = Group(context, "Family", "g1", Invite(0L, "123456"),
            mutableMapOf("me" to "token-me", "u2" to "token-ann"))
        database.getReference("groups/g1").setValue(group)
        Group.addToShared(context, group)
    }

    private fun idle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun mapWatchesTheGroupWhileOpen() {
        prefs.edit().putInt("map_type", 4).apply()
        val controller = Robolectric.buildActivity(MapsActivity::class.java,
            Intent(context, MapsActivity::class.java).putExtra("groupId", "g1")).setup()
        idle()
        val activity = controller.get()

        // Watcher entry and a locator_start to the other member only.
        assertTrue(runBlocking { database.getReference("groups/g1/watchers/me").get().await().exists() })
        assertEquals(listOf("token-ann"), activity.tokens)
        val start = FirebaseFunctions.CALLS.filter { it.name == "requestLocation" }
        assertEquals(1, start.size)
        assertEquals(mapOf("message" to "locator_start", "user_id" to "me", "group_id" to "g1",
            "token" to "token-ann"), start[0].data)

        // Members listed; the map got its stored type; the bar button switches it.
        assertEquals(listOf("Me", "Ann"), activity.members.map { it.name })
        assertEquals(2, activity.binding.groupsRecycler.adapter!!.itemCount)
        assertEquals(View.GONE, activity.binding.progressFrame.visibility)
        assertEquals(4, activity.mMap!!.mapType)
        activity.binding.settingsButton.performClick()
        assertEquals(1, activity.mMap!!.mapType)
        assertEquals(1, prefs.getInt("map_type", 0))
        assertEquals("123456", activity.binding.shareCode.codeText.text.toString())

        // Choosing a member stores it and moves the camera there.
        activity.binding.groupsRecycler.getChildAt(1).findViewById<View>(R.id.cv_rv_item).performClick()
        assertEquals("u2", prefs.getString("target_user_g1", null))
        assertEquals(52.52, activity.mMap!!.cameraPosition.target.latitude, 0.0001)

        // A new area where the map looks.
        activity.binding.createButton.performClick()
        assertEquals(View.VISIBLE, activity.binding.frameThree.visibility)
        activity.binding.circleSettings.nameForm.editText.setText("Home")
        activity.binding.circleSettings.saveButton.performClick()
        idle()
        val area = Group.fromShared(context)!!.first { it.id == "g1" }.areas.single()
        assertEquals("Home", area.name)
        assertEquals("me", area.creatorId)
        assertEquals(52.52, area.lat, 0.0001)
        assertNotNull(runBlocking { database.getReference("groups/g1/areas/${area.id}").get().await().getValue(Area::class.java) })
        assertEquals(View.GONE, activity.binding.frameLayout.visibility)

        // Leaving: the watcher entry goes and the other member is told to stop.
        controller.pause().stop()
        idle()
        assertFalse(runBlocking { database.getReference("groups/g1/watchers/me").get().await().exists() })
        val stop = FirebaseFunctions.CALLS.filter { it.name == "requestLocation" }.last()
        assertEquals("locator_stop", (stop.data as Map<*, *>)["message"])
        assertEquals("token-ann", (stop.data as Map<*, *>)["token"])
    }

    @Test
    fun areaServiceChecksAreasOfOthers() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("circle_accuracy" to 20))
        val group = Group.fromShared(context)!!.first()
        group.areas.add(Area("u2", "token-ann", "School", 52.0, 13.0, 100.0, "a1", true, false))
        group.save()
        prefs.edit().putBoolean("in_circle_a1", false).apply()

        AolService.startIfNotRunning(context)
        val started = shadowOf(context as android.app.Application).nextStartedService
        assertEquals(AolService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(AolService::class.java, started).create().startCommand(0, 1)
        idle()
        assertTrue(prefs.getBoolean("aol_service_is_running", false))

        // It answers MainActivity's check.
        prefs.edit().putBoolean("aol_service_is_running", false).apply()
        context.sendBroadcast(Intent("check_aol_service_receiver"))
        idle()
        assertTrue(prefs.getBoolean("aol_service_is_running", false))

        // A fix inside the area of another member alerts its creator.
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.0; longitude = 13.0; accuracy = 5f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(location)
        idle()
        val alert = FirebaseFunctions.CALLS.filter { it.name == "alert" }
        assertEquals(1, alert.size)
        assertEquals("token-ann", (alert[0].data as Map<*, *>)["token"])

        // LctService's alarm starts it when it is not running.
        prefs.edit().putBoolean("service_is_running", false).apply()
        ActivityReceiver().onReceive(context, Intent(context, ActivityReceiver::class.java).setAction("action_check_lct_service"))
        assertEquals(LctService::class.java.name,
            shadowOf(context as android.app.Application).nextStartedService.component!!.className)

        AolService.stopIfRunning(context)
        service.destroy()
        idle()
        assertFalse(prefs.getBoolean("aol_service_is_running", true))
        assertNull(shadowOf(context as android.app.Application).nextStartedService)
    }
}
