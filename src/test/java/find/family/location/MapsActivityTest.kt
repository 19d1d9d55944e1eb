/*
 * Drives MapsActivity under Robolectric and checks five things: the members list, the map-type
 * toggle, the watcher entry, area editing through the circle panel, and the text and visibility
 * rules of a member row. Each test seeds the signed-in user, its members and group g1 through
 * open(). open() writes them to FirebaseDatabase and shared preferences, starts the activity with
 * the group id and drains the main looper so database callbacks have landed. Assertions then read
 * back preferences, database nodes and the requests recorded in FirebaseFunctions.CALLS. setUp
 * empties all three before each test, so no test sees another's state.
 */
package find.family.location

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import app.analytics.formatCurrentTime
import com.google.android.material.card.MaterialCardView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import com.squareup.picasso.PicassoProvider
import find.family.location.activities.MapsActivity
import find.family.location.adapters.UserListAdapter.UserViewHolder
import find.family.location.models.Area
import find.family.location.models.Group
import find.family.location.models.Invite
import find.family.location.models.User
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The map screen of a group, opened as the groups list opens it: members list, map type, watching
 * while open, areas through the circle panel, and the rules of a member's row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapsActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val database = FirebaseDatabase.getInstance()
    /**
     * A getter, so each read fetches the "data" preferences afresh; the tests check keys here such
     * as map_type and target_user_g1.
     */
    private val prefs get() = context.getSharedPreferences("data", Context.MODE_PRIVATE)
    /**
     * Each recorded request as its function name paired with its data map; the cast throws if a
     * request's data is not a map.
     */
    private val calls get() = FirebaseFunctions.CALLS.map { it.name to it.data as Map<*, *> }
    /**
     * One instant per test instance, so ages such as now - 9 * minute and the expected
     * formatCurrentTime texts are measured from the same point.
     */
    private val now = System.currentTimeMillis()
    private val minute = 60_000L

    @Before
    fun setUp() {
        // Installs Picasso's content provider under this authority, so avatar loading in the
        // members list has a context when rows are bound.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "find.family.location.com.squareup.picasso")
        // Resets run before anything writes: an empty database, no recorded requests, cleared
        // preferences, then only the signed-in user "me" with token-me saved.
        FirebaseDatabase.reset()
        FirebaseFunctions.CALLS.clear()
        prefs.edit().clear().commit()
        User.fromShared(context).saveMultipleValues("me", "Me", null, "token-me")
    }

    /**
     * Drains the main looper three times with short sleeps, giving work that finishes on other
     * threads a few chances to post back before the test asserts.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /**
     * Every member starts fresh (update = now) unless set changes it; set runs last, so it can
     * override id, name, token or update.
     */
    private fun member(id: String, name: String = id, set: User.() -> Unit = {}) = User().apply {
        this.id = id; this.name = name; token = "token-$id"; update = now; set()
    }

    /** Group g1 of this user and [members], opened as GroupClickListener opens it. */
    private fun open(vararg members: User): ActivityController<MapsActivity> {
        // Each member is written under users/<id>, where the activity can read their position and
        // status.
        members.forEach { database.getReference("users/${it.id}").setValue(it) }
        // The members map lists "me" first, then the given members, each mapped to its token.
        val group = Group(context, "Family", "g1", Invite(0L, "123456"),
            (listOf("me" to "token-me") + members.map { it.id!! to it.token!! }).toMap().toMutableMap())
        database.getReference("groups/g1").setValue(group)
        // Also kept in shared preferences, where Group.fromShared reads groups back in the area
        // test.
        Group.addToShared(context, group)
        val controller = Robolectric.buildActivity(MapsActivity::class.java,
            Intent(context, MapsActivity::class.java).putExtra("groupId", "g1")).setup()
        // setup() has already created, started and resumed the activity; idling lets the group and
        // user reads deliver before the test looks at the list.
        idle()
        return controller
    }

    /** The row of member [id], bound as the members list binds it. */
    private fun MapsActivity.row(id: String): UserViewHolder = adapter.createViewHolder(binding.usersRecycler, 0)
        .also { adapter.bindViewHolder(it, members.indexOfFirst { m -> m.id == id }) }

    /**
     * Reads one area node synchronously; gives null once the node has been removed, which the
     * removal check relies on.
     */
    private fun dbArea(id: String?) =
        runBlocking { database.getReference("groups/g1/areas/$id").get().await() }.getValue(Area::class.java)

    @Test
    fun membersListedChosenOneBorderedAndRefreshed() {
        // Ann has a last position, so choosing her can move the camera to 52.52.
        val activity = open(member("u2", "Ann") { lastLatitude = 52.52; lastLongitude = 13.40 }).get()
        val list = activity.binding.usersRecycler
        fun card(i: Int) = list.getChildAt(i).findViewById<MaterialCardView>(R.id.cv_rv_item)

        // After loading, the progress frame is hidden and the list holds the signed-in user first,
        // then the members in the order passed to open.
        assertEquals(View.GONE, activity.binding.progressFrame.visibility)
        assertEquals(listOf("Me", "Ann"), activity.members.map { it.name })
        assertEquals(2, list.childCount)
        // Advances the clock 300 ms so avatar loading can complete; a member without a picture
        // shows R.drawable.avatar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val avatar = list.getChildAt(1).findViewById<android.widget.ImageView>(R.id.iv_avatar).drawable
        assertEquals(R.drawable.avatar, shadowOf(avatar).createdFromResId)

        // Choosing a member stores their id under target_user_<groupId> and centres the map on
        // their last position.
        card(1).performClick()
        idle()
        assertEquals("u2", prefs.getString("target_user_g1", null))
        // Only the chosen card gets a stroke: 0 for Me's card, 3 for Ann's.
        assertEquals(listOf(0, 3), listOf(card(0).strokeWidth, card(1).strokeWidth))
        assertEquals(52.52, activity.mMap!!.cameraPosition.target.latitude, 1e-4)

        // Cleared so the list below holds only the refresh request, not the locator_start requests
        // sent when the screen opened.
        FirebaseFunctions.CALLS.clear()
        // The refresh icon asks that one member for a location: requestLocation with
        // locator_start, the member's id and token, and group_id "any".
        list.getChildAt(1).findViewById<View>(R.id.iv_refresh).performClick()
        assertEquals(listOf("requestLocation" to mapOf("message" to "locator_start", "user_id" to "u2",
            "group_id" to "any", "token" to "token-u2")), calls)
    }

    @Test
    fun mapTypeButtonSwitchesAndKeepsIt() {
        // A stored map type is applied as soon as the map is ready.
        prefs.edit().putInt("map_type", 4).apply()
        val activity = open().get()
        assertEquals(4, activity.mMap!!.mapType)
        // Each press flips between 4 and 1 and writes the new value back, so the next opening
        // keeps the last choice.
        activity.binding.mapTypeButton.performClick()
        assertEquals(1 to 1, activity.mMap!!.mapType to prefs.getInt("map_type", 0))
        activity.binding.mapTypeButton.performClick()
        assertEquals(4 to 4, activity.mMap!!.mapType to prefs.getInt("map_type", 0))
    }

    @Test
    fun watchesWhileOpenAndStopsOthersOnLeaving() {
        val controller = open(member("ann"), member("bob"))
        // The signed-in user's watcher entry in the group; it exists only while the screen is in
        // the foreground.
        val watcher = database.getReference("groups/g1/watchers/me")
        assertTrue(runBlocking { watcher.get().await().exists() })
        // Opening sends one locator_start to each other member, in member order, naming "me" as
        // the watcher and g1 as the group.
        val start = calls.filter { it.second["message"] == "locator_start" }
        assertEquals(listOf("token-ann", "token-bob"), start.map { it.second["token"] })
        assertTrue(start.all { it.first == "requestLocation" && it.second["user_id"] == "me" && it.second["group_id"] == "g1" })

        FirebaseFunctions.CALLS.clear()
        // Leaving the screen removes the watcher entry and sends locator_stop to the same members.
        controller.pause().stop()
        idle()
        assertFalse(runBlocking { watcher.get().await().exists() })
        assertEquals(listOf("token-ann", "token-bob"), calls.map { it.second["token"] })
        assertTrue(calls.all { it.first == "requestLocation" && it.second["message"] == "locator_stop" })
    }

    @Test
    fun areasAddedEditedAndRemovedThroughThePanel() {
        val activity = open(member("ann")).get()
        val panel = activity.binding.circleSettings
        // Reads the group back from shared preferences, so each check sees what the panel saved
        // rather than in-memory state.
        fun stored() = Group.fromShared(context)!!.single { it.id == "g1" }.areas
        // Drops the locator_start requests from opening, so only area notices remain.
        FirebaseFunctions.CALLS.clear()

        // The area button opens the circle panel over the map.
        activity.binding.areaButton.performClick()
        assertEquals(View.VISIBLE, activity.binding.circleFrame.visibility)
        panel.nameForm.editText.setText("Home")
        panel.saveButton.performClick()
        idle()
        // Saving creates one area named from the form, owned by "me" and centred on the camera
        // target.
        val added = stored().single()
        assertEquals("Home" to "me", added.name to added.creatorId)
        assertEquals(activity.mMap!!.cameraPosition.target.latitude, added.lat, 1e-9)
        assertEquals("Home", dbArea(added.id)!!.name)
        // The menu frame is hidden after saving.
        assertEquals(View.GONE, activity.binding.menuFrame.visibility)
        // The notice goes through addArea to the other member's token only; the creator's own
        // token is left out.
        assertEquals(listOf("addArea" to "action_add_area" to "token-ann"),
            calls.map { it.first to it.second["message"] to it.second["token"] })

        // Clicking the first circle reopens the panel filled with that area and shows the remove
        // button, which adding does not need.
        activity.mMap!!.clickCircle(0)
        assertEquals("Home", panel.nameForm.editText.text.toString())
        assertEquals(View.VISIBLE, panel.removeButton.visibility)
        panel.nameForm.editText.setText("House")
        panel.radiusSlider.value = 300f
        panel.saveButton.performClick()
        idle()
        val edited = stored().single()
        // Editing keeps the area's id and replaces its name and radius in preferences and in the
        // database alike.
        assertEquals(listOf(added.id, "House", 300.0), listOf(edited.id, edited.name, edited.radius))
        assertEquals("House", dbArea(added.id)!!.name)

        FirebaseFunctions.CALLS.clear()
        // The circle is clicked again because saving closed the panel.
        activity.mMap!!.clickCircle(0)
        panel.removeButton.performClick()
        idle()
        assertTrue(stored().isEmpty())
        // Removal deletes the area node, so dbArea gives null, and notifies the other member with
        // action_remove_area.
        assertEquals(null, dbArea(added.id))
        assertEquals(listOf("addArea" to "action_remove_area" to "token-ann"),
            calls.map { it.first to it.second["message"] to it.second["token"] })
    }

    @Test
    fun accuracyIsGradedByProviderAndSatellites() {
        // provider, satellites, accuracy in m -> grade
        val cases = listOf(
            Triple("gps", 7, 10f) to "medium", Triple("gps", 0, 10.5f) to "low",
            Triple("gps", 8, 20f) to "high", Triple("gps", 15, 40f) to "medium", Triple("gps", 8, 40.5f) to "low",
            Triple("gps", 16, 10f) to "high", Triple("gps", 20, 10.5f) to "medium",
            Triple("network", 0, 10f) to "high", Triple("fused", 9, 25f) to "medium", Triple("network", 0, 25.5f) to "low")
        // One member per case, u0 to u9, each carrying that case's provider, satellite count and
        // accuracy.
        val activity = open(*cases.mapIndexed { i, (c, _) ->
            member("u$i") { locationProvider = c.first; satellites = c.second; locationAccuracy = c.third }
        }.toTypedArray()).get()
        // The grade is the text inside the parentheses, for example "10 m (high)" gives "high".
        val grades = cases.indices.map { activity.row("u$it").accuracyText.text.toString().substringAfter("(").trimEnd(')') }
        // Half-metre pairs pin the edges. gps with 7 satellites is medium at 10 m, while gps with
        // 0 is low at 10.5 m. gps with 8 is high at 20 m but low at 40.5 m. network is high at 10
        // m and low at 25.5 m.
        assertEquals(cases.map { it.second }, grades)
        // u8 is a fused fix with 9 satellites, and its satellite text reads "9 (network)".
        assertEquals("9 (network)", activity.row("u8").satellitesText.text.toString())
    }

    @Test
    fun freshnessAndOnlineThresholds() {
        // Three ages around the threshold. fresh was updated 9 minutes ago. tried was updated 11
        // minutes ago with a try 2 minutes ago. gone has both its update and its try 11 minutes
        // ago.
        val activity = open(
            member("fresh") { update = now - 9 * minute; speed = 1f },
            member("tried") { update = now - 11 * minute; tryUpdate = now - 2 * minute },
            member("gone") { update = now - 11 * minute; tryUpdate = now - 11 * minute }).get()
        val connecting = context.getString(R.string.connecting)

        val fresh = activity.row("fresh")
        assertEquals(View.GONE, fresh.gpsConnectingIcon.visibility)
        assertEquals(formatCurrentTime(now - 9 * minute), fresh.gpsText.text.toString())
        // A speed of 1 m/s is shown as 3.6 km/h rounded, "4 km/h".
        assertEquals("4 km/h", fresh.speedText.text.toString())
        assertEquals(View.VISIBLE, fresh.batteryLayout.visibility)

        val tried = activity.row("tried")
        // Once the fix is older than the threshold, satellites, accuracy and speed show zeros and
        // the GPS time gives way to the connecting text.
        assertEquals(listOf("0", "0", "0.00", connecting), listOf(tried.satellitesText, tried.accuracyText,
            tried.speedText, tried.gpsText).map { it.text.toString() })
        assertEquals(View.VISIBLE, tried.gpsConnectingIcon.visibility)
        assertEquals(View.VISIBLE, tried.batteryLayout.visibility)
        // A recent try keeps the battery visible and shows the try's time as the internet time.
        assertEquals(formatCurrentTime(now - 2 * minute), tried.internetText.text.toString())

        val gone = activity.row("gone")
        // With both times old, the battery is hidden and the internet field shows the connecting
        // text.
        assertEquals(View.GONE, gone.batteryLayout.visibility)
        assertEquals(View.VISIBLE, gone.networkConnectingIcon.visibility)
        assertEquals(connecting, gone.internetText.text.toString())
    }

    @Test
    fun batteryBarAndUnits() {
        val activity = open(
            member("low") { batteryLevel = 25; locationProvider = "gps"; satellites = 16; locationAccuracy = 10f; speed = 5f },
            member("full") { batteryLevel = 60 }).get()
        // The full bar width in pixels; a row's filled part is this width scaled by battery
        // percent.
        val barWidth = context.resources.getDimension(R.dimen.battery_width)
        val low = activity.row("low")
        val full = activity.row("full")
        // 25 % gives (barWidth / 100 * 25).toInt() and 60 % the same with 60, each truncated to
        // whole pixels.
        assertEquals((barWidth / 100 * 25).toInt(), low.batteryLevelFrame.layoutParams.width)
        assertEquals((barWidth / 100 * 60).toInt(), full.batteryLevelFrame.layoutParams.width)
        // 25 % is drawn in battery_low, 60 % in the normal battery colour.
        assertEquals(context.getColor(R.color.battery_low), (low.batteryLevelFrame.background as ColorDrawable).color)
        assertEquals(context.getColor(R.color.battery), (full.batteryLevelFrame.background as ColorDrawable).color)
        assertEquals("25 %", low.percentageText.text.toString())

        // Rows are bound again after each change, since the unit choice is read when binding.
        prefs.edit().putBoolean("is_miles", false).apply()
        // Metric: 10 m accuracy stays "10 m" and 5 m/s is 18 km/h.
        assertEquals(listOf("10 m (high)", "18 km/h"), activity.row("low").let { listOf(it.accuracyText, it.speedText) }.map { it.text.toString() })
        prefs.edit().putBoolean("is_miles", true).apply()
        // Imperial: 10 m is about 10.9 yd, shown as 11 yd, and 5 m/s is about 11.2 mph, shown as
        // 11 mph.
        assertEquals(listOf("11 yd (high)", "11 mph"), activity.row("low").let { listOf(it.accuracyText, it.speedText) }.map { it.text.toString() })
    }
}
