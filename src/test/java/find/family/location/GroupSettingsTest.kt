/*
 * Robolectric tests drive AddGroupActivity and SettingsActivity through their view bindings and
 * dialogs. Afterwards they check the database, the "data" preferences, the User and Group models,
 * logged analytics events, function calls, the clipboard and started or stopped services. setUp
 * resets the Firebase singletons and recorded lists before each test. Between a click and its
 * asserts, idle and idleUntil run the main looper, and idleUntil also waits for background work.
 * Helpers build each test's starting state: addGroupScreen saves a user, sharedGroup writes a
 * group with a dated invite, and signedInMember signs in with two stored groups, areas and both
 * service flags.
 */
package find.family.location

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import find.family.location.activities.AddGroupActivity
import find.family.location.activities.SettingsActivity
import find.family.location.models.Area
import find.family.location.models.Group
import find.family.location.models.Invite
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The add-group screen (create a group, join one by its invite code) and the settings screen
 * (speed unit, log out, remove account, close).
 */
@RunWith(RobolectricTestRunner::class)
class GroupSettingsTest {
    /**
     * This is Robolectric's application context. The screens, the User and Group models and these
     * asserts all read the same preferences through it.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val database = FirebaseDatabase.getInstance()
    /**
     * A getter, so each read fetches the preferences anew after the screens have written to them.
     */
    private val prefs get() = context.getSharedPreferences("data", Context.MODE_PRIVATE)
    /**
     * One day in milliseconds (86,400,000). The tests date invites one minute inside or outside
     * this span.
     */
    private val day = 24 * 60 * 60 * 1000L

    @Before
    fun setUp() {
        // Resetting the Firebase singletons and clearing the recorded events and calls limits each
        // test's asserts to what that test itself did.
        FirebaseDatabase.reset()
        FirebaseAuth.reset()
        FirebaseAnalytics.EVENTS.clear()
        FirebaseFunctions.CALLS.clear()
    }

    /**
     * Advances the main looper clock by ms and runs every task due by then; with ms = 0 it runs
     * only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Blocks until the database read finishes and gives null when nothing is stored at path.
     */
    private fun read(path: String): Any? = runBlocking { database.getReference(path).get().await().value }

    /**
     * Returns the error under the form's input layout, or null when none is shown.
     */
    private fun error(form: app.databinding.EtFormBinding) = form.inputLayout.error?.toString()

    // ---- add group ----

    private fun addGroupScreen(): AddGroupActivity {
        // The saved id "me" and token "token-me" become the creator's entry in the new group's
        // users map.
        User.fromShared(context).saveMultipleValues("me", "Me", null, "token-me")
        return Robolectric.setupActivity(AddGroupActivity::class.java)
    }

    @Test
    fun createGroupWritesItAndSharesItsInvite() {
        val activity = addGroupScreen()
        val binding = activity.binding
        binding.chooseCreateButton.performClick()
        // 700 ms of looper time passes before the choice buttons are checked as hidden.
        idle(700)
        assertEquals(View.GONE, binding.choiceButtonsLayout.visibility)

        binding.createGroupButton.performClick()
        // An empty name shows the error and writes nothing to the database.
        assertEquals(activity.getString(R.string.enter_group_name), error(binding.groupNameInput))
        assertNull(read("groups"))

        binding.groupNameInput.editText.setText("Family")
        binding.createGroupButton.performClick()
        idle(700)
        // single() fails unless exactly one group was written; its key is the generated group id.
        val (id, stored) = (read("groups") as Map<*, *>).entries.single()
        stored as Map<*, *>
        val code = (stored["invite"] as Map<*, *>)["invite"] as String
        // The invite date must be the write time: now minus the date lies in 0..60,000 ms.
        assertTrue(System.currentTimeMillis() - (stored["invite"] as Map<*, *>)["date"] as Long in 0..60_000)
        assertEquals(mapOf("me" to "token-me"), stored["users"])
        assertEquals("Family", Group.fromShared(context)!!.single { it.id == id }.name)
        assertEquals(mapOf(id to "Family"), User.fromShared(context).groups)

        // The share panel shows the code; copy and share hand it on; finish closes.
        assertEquals(View.VISIBLE, binding.shareCode!!.rootView.visibility)
        assertEquals(code, binding.shareCode!!.codeText.text.toString())
        binding.shareCode!!.copyImage.performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        binding.shareCode!!.shareImage.performClick()
        // The share button starts a chooser that wraps the send intent carrying the code as
        // EXTRA_TEXT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated from API 33 on.
        @Suppress("DEPRECATION")
        assertEquals(code, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT))
        binding.finishButton.performClick()
        assertTrue(activity.isFinishing)
    }

    /** Connect path up to the query: name (required), then the invite code. */
    private fun join(code: String): AddGroupActivity {
        val activity = addGroupScreen()
        val binding = activity.binding
        binding.chooseConnectButton.performClick()
        idle(700)
        // On the connect path the create button first asks for the local name. Until one is
        // entered, the invite step stays hidden.
        binding.createGroupButton.performClick()
        assertEquals(activity.getString(R.string.enter_group_name), error(binding.groupNameInput))
        assertEquals(View.GONE, binding.connectGroupLayout.visibility)
        binding.groupNameInput.editText.setText("Home")
        binding.createGroupButton.performClick()
        assertEquals(View.VISIBLE, binding.connectGroupLayout.visibility)
        binding.inviteInput.editText.setText(code)
        binding.connectGroupButton.performClick()
        // With a valid code the screen finishes within this idle. A wrong code shows its error
        // only after more looper time, which the callers advance themselves.
        idle()
        return activity
    }

    /**
     * Stores g1 with invite code "123456" dated inviteDate, with u2 as its only member.
     */
    private fun sharedGroup(inviteDate: Long) = database.getReference("groups/g1").setValue(
        Group(context, "Family", "g1", Invite(inviteDate, "123456"), mutableMapOf("u2" to "token-ann")))

    @Test
    fun joinGroupByAFreshInviteCode() {
        // Dated one minute less than a day ago, so the code is still accepted.
        sharedGroup(System.currentTimeMillis() - day + 60_000)
        val activity = join("123456")

        // Joining adds this user's token next to u2's on the server.
        assertEquals(mapOf("me" to "token-me", "u2" to "token-ann"), read("groups/g1/users"))
        val local = Group.fromShared(context)!!.single()
        assertEquals("g1", local.id)
        // The local copy keeps the name typed on this phone, not the server's "Family".
        assertEquals("Home", local.name)
        assertEquals(mapOf("me" to "token-me", "u2" to "token-ann"), local.users)
        assertEquals(mapOf("g1" to "Home"), User.fromShared(context).groups)
        assertTrue(activity.isFinishing)
        idle(1000)
        // No late error appears on the finished screen once the delay has passed.
        assertNull(error(activity.binding.inviteInput))
    }

    @Test
    fun expiredOrUnknownInviteShowsWrongInvite() {
        // A minute more than a day old, "123456" is expired while "654321" matches no group, and
        // both must fail the same way.
        sharedGroup(System.currentTimeMillis() - day - 60_000)
        for (code in listOf("123456", "654321")) {
            // Each round opens a new screen on the same database, so the second round also proves
            // the first wrote nothing.
            val activity = join(code)
            assertNull(error(activity.binding.inviteInput))
            idle(1000)
            assertEquals(activity.getString(R.string.wrong_invite), error(activity.binding.inviteInput))
            // The progress bar is hidden again once the error shows.
            assertEquals(View.GONE, activity.binding.progressBar.visibility)
            assertFalse(activity.isFinishing)
            assertEquals(mapOf("u2" to "token-ann"), read("groups/g1/users"))
            assertNull(Group.fromShared(context))
            assertNull(User.fromShared(context).groups)
        }
    }

    // ---- settings ----

    private fun settings(): SettingsActivity = Robolectric.setupActivity(SettingsActivity::class.java)

    /**
     * This is the last dialog Robolectric saw opened, which is the confirmation the button just
     * showed.
     */
    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Event names in the order they were logged.
     */
    private fun events() = FirebaseAnalytics.EVENTS.map { it.name }

    /** Waits for work the screen runs on background threads, running the main looper meanwhile. */
    private fun idleUntil(done: () -> Boolean) {
        // Polls every 10 ms for at most 10 s. The final idle runs whatever the finishing
        // background step posted.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(10)
        }
        idle()
    }

    /**
     * A signed-in member of g1 (alone) and g2 (with u2; one area each), both services marked
     * running; gives the uid.
     */
    private fun signedInMember(): String {
        val auth = FirebaseAuth.getInstance()
        // Signs up and signs in, so currentUser holds the new account.
        auth.createUserWithEmailAndPassword("ann@example.com", "secret1")
        val uid = auth.currentUser!!.uid
        val user = User.fromShared(context)
        user.saveMultipleValues(uid, "Me", null, "token-me")
        // g1 has only this user, so leaving deletes it. g2 keeps u2, and each member owns one of
        // g2's areas.
        val alone = Group(context, "Mine", "g1", Invite(0L, "111111"), mutableMapOf(uid to "token-me"))
        val shared = Group(context, "Family", "g2", Invite(0L, "222222"), mutableMapOf(uid to "token-me", "u2" to "token-ann"))
        shared.areas.add(Area(uid, "token-me", "Home", 1.0, 2.0, 100.0, "a1", true, false))
        shared.areas.add(Area("u2", "token-ann", "School", 1.0, 2.0, 100.0, "a2", true, false))
        for (group in listOf(alone, shared)) {
            database.getReference("groups/${group.id}").setValue(group)
            Group.addToShared(context, group)
            user.addGroup(mapOf(group.id!! to group.name!!))
        }
        // Both flags start true so the tests can see log-out and account removal clear them.
        prefs.edit().putBoolean("service_is_running", true).putBoolean("aol_service_is_running", true).apply()
        return uid
    }

    /** What both log-out and remove-account leave in the database and on the phone. */
    private fun assertMembershipsGoneAndSignedOut(activity: SettingsActivity) {
        assertNull(read("groups/g1"))
        // g2 survives with u2 and u2's area, while this user's entry and area a1 are gone.
        assertEquals(mapOf("u2" to "token-ann"), read("groups/g2/users"))
        assertNull(read("groups/g2/areas/a1"))
        assertEquals("School", read("groups/g2/areas/a2/name"))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertFalse(prefs.contains("user"))
        assertFalse(prefs.contains("groups"))
        assertFalse(prefs.getBoolean("service_is_running", true))
        assertFalse(prefs.getBoolean("aol_service_is_running", true))
        // Two services are stopped in no fixed order, hence the set comparison.
        val stopped = listOf(shadowOf(activity).nextStoppedService, shadowOf(activity).nextStoppedService)
        assertEquals(setOf(LctService::class.java.name, AolService::class.java.name), stopped.map { it.component!!.className }.toSet())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun speedSwitchStoresMilesAndCloseLeaves() {
        // Starting from true, the switch shows checked; each click flips the value and stores it.
        prefs.edit().putBoolean("is_miles", true).apply()
        val activity = settings()
        assertTrue(activity.binding.switchView.isChecked)
        activity.binding.switchView.performClick()
        assertFalse(prefs.getBoolean("is_miles", true))
        activity.binding.switchView.performClick()
        assertTrue(prefs.getBoolean("is_miles", false))

        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logOutLeavesGroupsAndSignsOut() {
        val uid = signedInMember()
        val activity = settings()
        activity.binding.logoutButton.performClick()
        assertEquals(activity.getString(R.string.confirm_log_out),
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The progress frame covers the screen while the log-out runs in the background.
        assertEquals(View.VISIBLE, activity.binding.progressFrame.visibility)
        // Waits for the success event rather than for the screen to finish.
        idleUntil { "logout_success" in events() }

        // Only this device's entry goes from the user record.
        assertNull(read("users/$uid/device"))
        // The rest of the user record stays.
        assertEquals("Me", read("users/$uid/name"))
        assertMembershipsGoneAndSignedOut(activity)
        // The remaining member hears that the area went.
        val removal = FirebaseFunctions.CALLS.single { it.name == "addArea" }.data as Map<*, *>
        // single() also asserts that only one addArea call was made, namely a1's removal sent to
        // u2's token.
        assertEquals("action_remove_area", removal["message"])
        assertEquals("token-ann", removal["token"])
    }

    @Test
    fun removeAccountDeletesTheUserAndTheAccount() {
        val uid = signedInMember()
        val activity = settings()
        activity.binding.removeAccountButton.performClick()
        assertEquals(activity.getString(R.string.remove_account),
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Removal finishes the screen when done, so finishing is what the test waits for.
        idleUntil { activity.isFinishing }

        assertNull(read("users/$uid"))
        assertMembershipsGoneAndSignedOut(activity)
        assertTrue(events().containsAll(listOf("remove_account_confirm", "remove_account_success")))
        // Signing in again fails because the account itself was deleted.
        val again = FirebaseAuth.getInstance().signInWithEmailAndPassword("ann@example.com", "secret1")
        assertFalse(again.isSuccessful)
    }

    @Test
    fun cancellingEitherDialogOnlyLogs() {
        val uid = signedInMember()
        val activity = settings()
        // For each button, the test presses the negative button, then cancels the dialog as back
        // or an outside tap would.
        for (button in listOf(activity.binding.logoutButton, activity.binding.removeAccountButton)) {
            button.performClick()
            dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            idle()
            button.performClick()
            dialog().cancel()
            idle()
        }

        // Log-out logs a different cancel event for each way out, while remove-account logs the
        // same one for both.
        assertEquals(listOf("logout_select", "logout_account_cancel", "logout_select", "logout_cancel",
            "remove_account_select", "remove_account_cancel", "remove_account_select", "remove_account_cancel"),
            events().filter { it.startsWith("logout") || it.startsWith("remove") })
        assertEquals(uid, FirebaseAuth.getInstance().currentUser!!.uid)
        assertEquals("Me", read("users/$uid/name"))
        // Both members remain in g2.
        assertEquals(2, (read("groups/g2/users") as Map<*, *>).size)
        assertTrue(prefs.contains("user"))
        assertEquals(View.GONE, activity.binding.progressFrame.visibility)
        assertFalse(activity.isFinishing)
    }
}
