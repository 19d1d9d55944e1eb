/*
 * Robolectric tests launch MainActivity at a fixed screen size and check several behaviours: the
 * groups list, the redirect to sign-in, and syncing the user, areas and watchers with the
 * database. They also check which services start or stop and the swipe-to-leave dialog. launch
 * creates the activity, lets the server lambda write database data right after create, then brings
 * it to visible. settle then polls the main looper until a condition holds and no worker thread is
 * inside the listener or Group code. Every test starts with preferences holding only a token and
 * with permissions granted. Helpers sign in a verified account, store groups with areas locally
 * and read database snapshots.
 */
package find.family.location

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import find.family.location.activities.AddGroupActivity
import find.family.location.activities.AuthActivity
import find.family.location.activities.MapsActivity
import find.family.location.activities.SettingsActivity
import find.family.location.models.Area
import find.family.location.models.Group
import find.family.location.models.User
import find.family.location.services.AolService
import find.family.location.services.LctService
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The start (MainActivity as the launcher opens it), its buttons and the groups list: tapping a
 * group, swiping one away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the application, used to grant permissions and to read started activities and
     * services.
     */
    private val app get() = shadowOf(context as Application)
    private val auth = FirebaseAuth.getInstance()
    private val database = FirebaseDatabase.getInstance()
    private val prefs get() = context.getSharedPreferences("data", Context.MODE_PRIVATE)
    /**
     * Set by signIn, so tests that read it must sign in first.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        FirebaseDatabase.reset()
        FirebaseAuth.reset()
        FirebaseFunctions.CALLS.clear()
        // commit writes at once, so MainActivity finds only the token "tok", which later becomes
        // the stored user's token.
        prefs.edit().clear().putString("token", "tok").commit()
        // Location, background location and activity recognition are granted before every test.
        app.grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION, ACTIVITY_RECOGNITION)
    }

    /**
     * Runs all tasks due now without moving the looper clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A verified account, signed in (verification shows at the next sign-in, as on the server). */
    private fun signIn(email: String = "me@example.com") {
        auth.createUserWithEmailAndPassword(email, "secret1").result.user.sendEmailVerification()
        FirebaseAuth.markEmailVerified(email)
        // uid comes from the second sign-in, after the email was marked verified.
        uid = auth.signInWithEmailAndPassword(email, "secret1").result.user.uid
    }

    /**
     * Writes the group only to the shared preferences, not to the database.
     */
    private fun storeGroup(id: String, name: String, vararg areas: Area) =
        Group.addToShared(context, Group(context, name, id).apply { this.areas.addAll(areas) })

    /**
     * The area id doubles as its name, and the creator's token is "token-" followed by the creator
     * id.
     */
    private fun area(id: String, creator: String) = Area(creator, "token-$creator", id, 1.0, 2.0, 100.0, id, true, false)

    /**
     * Returns the snapshot; exists() is false when nothing is stored at the path.
     */
    private fun db(path: String) = runBlocking { database.getReference(path).get().await() }

    /**
     * Launches MainActivity; [server] fills the database once the app has turned persistence on.
     * Waits for the area/watcher check (it runs on a worker thread) until [checked] holds.
     */
    private fun start(checked: () -> Boolean = { true }, server: () -> Unit = {}): MainActivity = launch(checked, server).get()

    private fun launch(checked: () -> Boolean, server: () -> Unit): ActivityController<MainActivity> {
        // Only create() runs before server(), so the database writes land after onCreate but
        // before start and resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        server()
        controller.start().postCreate(null).resume().visible()
        settle(checked)
        return controller
    }

    private fun settle(checked: () -> Boolean) {
        // Polls every 20 ms for up to 5 s while checked is false or a worker is still in the
        // listener or Group code. The assert then reports a timeout.
        val end = System.currentTimeMillis() + 5000
        do {
            idle()
            Thread.sleep(20)
        } while ((!checked() || busy()) && System.currentTimeMillis() < end)
        assertTrue("area/watcher check did not finish", checked())
    }

    // With no other watcher the check stops tracking: a running LctService (it answers MainActivity's
    // check broadcast) shows when the check is done.
    private val lctRunning = { prefs.edit().putBoolean("service_is_running", true).apply() }
    private val lctStopped = { !prefs.getBoolean("service_is_running", true) }

    /**
     * Any live thread with a frame in those packages counts as busy.
     */
    private fun busy() = Thread.getAllStackTraces().values.any { trace ->
        trace.any { it.className.startsWith("app.listeners.") || it.className.startsWith("find.family.location.models.Group") }
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.rv_groups)

    /**
     * Group names of the rows laid out now, from top to bottom.
     */
    private fun MainActivity.names() = list().let { l ->
        (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.tv_group_name).text.toString() }
    }

    /** A finger drags the row to the right, past half the list's width. */
    private fun MainActivity.swipe(row: Int) {
        // At w360dp and xhdpi the list is 720 px wide. The finger moves from x 20 to 620 in ten 60
        // px steps 16 ms apart, 600 px in all, well past the 360 px half.
        val list = list()
        val y = list.getChildAt(row).let { it.top + it.height / 2f }
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, dt: Long) =
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, 20f, 0)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, 20f + 60f * i, 16L * i)
        send(MotionEvent.ACTION_UP, 620f, 170)
        // Two seconds of looper time let the swipe animation finish before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        draw()
    }

    /** A frame of the list: the touch helper moves the swiped row while drawing. */
    private fun MainActivity.draw() = list().let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }

    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Runs what the chosen button posted.
        idle()
    }

    @Test
    fun signedInStartListsGroupsAndChecksAreasAndWatchers() {
        signIn()
        storeGroup("g1", "Family", area("old", "x"))
        storeGroup("g2", "Work")
        // The check counts as done once both services were started.
        val activity = start({ app.allStartedServices.size == 2 }) {
            // u2 added area a2 on the server while the local copy still holds "old".
            database.getReference("groups/g1/areas/a2").setValue(area("a2", "u2"))
            // g1 is watched only by this user, while g2 is also watched by u2.
            database.getReference("groups/g1/watchers").setValue(mapOf(uid to 1L))
            database.getReference("groups/g2/watchers").setValue(mapOf(uid to 1L, "u2" to 1L))
        }

        assertEquals(listOf("Family", "Work"), activity.names())
        val user = User.fromShared(context)
        assertEquals(listOf(uid, "me@example.com", "tok"), listOf(user.id, user.name, user.token))
        assertEquals("me@example.com", db("users/$uid").getValue(User::class.java)!!.name)
        assertEquals(20L, FirebaseRemoteConfig.getInstance().getLong("circle_accuracy"))
        // Areas refreshed from the database; own watcher entries gone, others' kept.
        assertEquals(listOf("a2"), Group.fromShared(context)!!.first { it.id == "g1" }.areas.map { it.id })
        assertFalse(db("groups/g1/watchers/$uid").exists() || db("groups/g2/watchers/$uid").exists())
        assertTrue(db("groups/g2/watchers/u2").exists())
        // Another watcher keeps tracking on; another member's area starts the area service.
        assertEquals(listOf(LctService::class.java.name, AolService::class.java.name),
            app.allStartedServices.map { it.component!!.className })
        // en-US short time has AM/PM.
        assertTrue(prefs.getBoolean("is_miles", false))
    }

    /** As on a phone, FirebaseInitProvider made the default app, so persistence is not switched on again. */
    @Test
    fun reopeningAndTurningKeepTheMainScreen() {
        // Registering FirebaseInitProvider creates the default FirebaseApp. The finally block
        // deletes it so later tests start without one.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "find.family.location.firebaseinitprovider")
        try {
            signIn()
            storeGroup("g1", "Family")
            // The first screen runs its whole life down to destroy before the second launch.
            launch(lctStopped, lctRunning).pause().stop().destroy()
            val again = launch(lctStopped, lctRunning)
            assertEquals(listOf("Family"), again.get().names())
            // The flag is set again so the check after rotation has something to clear.
            lctRunning()
            // Rotation recreates the activity. settle waits for the new check to clear the flag,
            // and visible() shows the new instance.
            again.configurationChange(Configuration(context.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
            settle(lctStopped)
            assertEquals(listOf("Family"), again.visible().get().names())
        } finally {
            FirebaseApp.getApps(context).forEach { it.delete() }
        }
    }

    @Test
    fun startWithoutVerifiedUserOpensSignIn() {
        storeGroup("g1", "Family")
        // No one is signed in, so the sign-in screen opens, yet the stored group is still listed.
        val activity = start()
        assertEquals(AuthActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertEquals(listOf("Family"), activity.names())

        // An account that was never verified also sends the user to sign-in and stores no user id.
        auth.createUserWithEmailAndPassword("new@example.com", "secret1")
        start()
        assertEquals(AuthActivity::class.java.name, app.nextStartedActivity.component!!.className)
        assertNull(User.fromShared(context).id)
    }

    @Test
    fun restartRefreshesOnlyTheAvatar() {
        signIn()
        // The server step overwrites the stored user after create. After start, only the avatar is
        // replaced, by the account's photo URL.
        start(lctStopped) {
            lctRunning()
            User.fromShared(context).saveMultipleValues(uid, "Kept", "old-avatar", "old-token")
        }
        val user = User.fromShared(context)
        assertEquals(listOf("Kept", "old-token", auth.currentUser!!.photoUrl.toString()),
            listOf(user.name, user.token, user.avatar))
    }

    @Test
    fun buttonsOpenTheirScreensOrSignIn() {
        fun opened(activity: MainActivity, button: Int): Intent {
            activity.findViewById<android.view.View>(button).performClick()
            // Every opened screen must get hasName set to true.
            return app.nextStartedActivity.also { assertTrue(it.getBooleanExtra("hasName", false)) }
        }
        val signedOut = start()
        // Drops activities the launch started, such as the sign-in redirect, so the next one is
        // the button's.
        app.clearNextStartedActivities()
        assertEquals(AuthActivity::class.java.name, opened(signedOut, R.id.btn_add_group).component!!.className)
        assertEquals(AuthActivity::class.java.name, opened(signedOut, R.id.btn_settings_activity).component!!.className)

        signIn()
        val signedIn = start(lctStopped, lctRunning)
        app.clearNextStartedActivities()
        assertEquals(AddGroupActivity::class.java.name, opened(signedIn, R.id.btn_add_group).component!!.className)
        assertEquals(SettingsActivity::class.java.name, opened(signedIn, R.id.btn_settings_activity).component!!.className)
    }

    @Test
    fun tapOpensTheMapAndSwipeAsksBeforeLeavingTheGroup() {
        signIn()
        // The user record lists both groups so leaving one shows up in it.
        User.fromShared(context).addGroup(mapOf("g1" to "Family", "g2" to "Work"))
        // Both areas were synced at an earlier start.
        storeGroup("g1", "Family", area("mine", uid), area("his", "u2"))
        storeGroup("g2", "Work")
        // Removing this user's watcher entry marks the check as done.
        val watcherGone = { !db("groups/g1/watchers/$uid").exists() }
        val controller = launch(watcherGone) {
            database.getReference("groups/g1/users").setValue(mapOf(uid to "tok", "u2" to "token-u2"))
            database.getReference("groups/g1/areas").setValue(mapOf("mine" to area("mine", uid), "his" to area("his", "u2")))
            database.getReference("groups/g1/watchers/$uid").setValue(1L)
        }
        val activity = controller.get()
        // The check started the area service for u2's area; it is running now.
        prefs.edit().putBoolean("aol_service_is_running", true).apply()

        activity.list().getChildAt(0).performClick()
        val map = app.nextStartedActivity
        // Tapping row 0 opens the map for g1.
        assertEquals(MapsActivity::class.java.name to "g1", map.component!!.className to map.getStringExtra("groupId"))

        activity.swipe(0)
        // The swiped row stays moved to the right while the dialog asks.
        assertTrue(activity.list().getChildAt(0).translationX > 0f)
        answer(DialogInterface.BUTTON_NEGATIVE)
        // Drawing a frame lets the touch helper move the row back after the cancel.
        activity.draw()
        assertEquals(listOf("Family", "Work"), activity.names())
        assertEquals(0f, activity.list().getChildAt(0).translationX)
        assertTrue(db("groups/g1/users/$uid").exists())

        // Back from another screen: the list keeps its one swipe helper.
        val decorations = activity.list().itemDecorationCount
        controller.pause().resume()
        settle(watcherGone)
        // The swipe helper attaches as an item decoration, so attaching it again on resume would
        // raise this count.
        assertEquals(decorations, activity.list().itemDecorationCount)
        activity.swipe(0)
        answer(DialogInterface.BUTTON_POSITIVE)
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 s for the function call and for idle workers.
        while ((FirebaseFunctions.CALLS.isEmpty() || busy()) && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        idle()

        assertEquals(listOf("Work"), activity.names())
        assertEquals(listOf("g2"), Group.fromShared(context)!!.map { it.id })
        assertEquals(setOf("g2"), User.fromShared(context).groups!!.keys)
        // The group stays for u2; only this user's area goes, and u2 hears of it.
        assertEquals(setOf("u2"), (db("groups/g1/users").value as Map<*, *>).keys)
        assertEquals(setOf("his"), (db("groups/g1/areas").value as Map<*, *>).keys)
        // Exactly one function call is made, the area removal.
        assertEquals(listOf("addArea" to "action_remove_area"),
            FirebaseFunctions.CALLS.map { it.name to (it.data as Map<*, *>)["message"] })
        // No stored group has areas left: the area service stops.
        assertEquals(AolService::class.java.name, app.nextStoppedService.component!!.className)
        assertFalse(prefs.getBoolean("aol_service_is_running", true))
    }

    @Test
    fun lastMemberLeavingDeletesTheGroupButOthersAreasKeepTheService() {
        signIn()
        storeGroup("g1", "Family")
        storeGroup("g2", "Work", area("his", "u2"))
        // The check counts as done when AolService was started, because g2 holds u2's area.
        val activity = start({ app.allStartedServices.any { it.component!!.className == AolService::class.java.name } }) {
            // g1 has only this user, so leaving deletes it.
            database.getReference("groups/g1").setValue(mapOf("users" to mapOf(uid to "tok"), "invite" to mapOf("invite" to "123456")))
            database.getReference("groups/g2/areas/his").setValue(area("his", "u2"))
        }
        // Marks the area service as running, the state that follows the start above.
        prefs.edit().putBoolean("aol_service_is_running", true).apply()

        // Row 0 is g1, which holds no area.
        activity.swipe(0)
        answer(DialogInterface.BUTTON_POSITIVE)
        idle()

        assertFalse(db("groups/g1").exists())
        assertEquals(listOf("Work"), activity.names())
        // g2 still holds u2's area, so nothing is stopped and the flag stays true.
        assertNull(app.nextStoppedService)
        assertTrue(prefs.getBoolean("aol_service_is_running", false))
    }
}
