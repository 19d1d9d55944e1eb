/*
 * Drives the sign-in, account-creation and password-recovery screens under Robolectric by typing
 * into their views and clicking, then checks toasts, field errors, view visibility, the saved
 * profile and groups, and what reached the database. setUp resets the Firebase and consent state
 * and leaves "tok" as the only entry in the "data" preferences, and later tests expect to find
 * that token in the saved User and under each group. account() creates a user and signs it out, so
 * each screen starts with nobody signed in. signIn, fill and send type into a screen, click and
 * drain the main looper, while waitUntil covers results that finish on coroutine threads. Each
 * started CreateAccountActivity is kept in created so that tearDown can cancel its timer.
 */
package find.family.location

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import app.analytics.deviceName
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.consent.DebugGeography
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import find.family.location.activities.AuthActivity
import find.family.location.activities.CreateAccountActivity
import find.family.location.activities.PasswordRecoveryActivity
import find.family.location.models.Group
import find.family.location.models.Invite
import find.family.location.models.User
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The sign-in screen (e-mail, Google through FirebaseUI, consent), account creation and password
 * recovery, driven through the screens as a user would.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val auth = FirebaseAuth.getInstance()
    private val database = FirebaseDatabase.getInstance()
    /**
     * The consent state is fetched once for the app context. setUp sets its status and geography
     * before each test because the consent tests expect a form only while the status is UNKNOWN.
     */
    private val consent = ConsentInformation.getInstance(context)
    /**
     * Holds every CreateAccountActivity that startCreate built, so tearDown can stop a timer that
     * would otherwise keep running after its test.
     */
    private val created = mutableListOf<CreateAccountActivity>()

    @Before
    fun setUp() {
        FirebaseDatabase.reset()
        FirebaseAuth.reset()
        FirebaseAnalytics.EVENTS.clear()
        consent.setConsentStatus(ConsentStatus.UNKNOWN)
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_DISABLED)
        // clear() and putString go into one edit, so after commit() "tok" is the only entry.
        // commit() writes synchronously, so the token is stored before any screen starts.
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().clear()
            .putString("token", "tok").commit()
    }

    @After
    fun tearDown() {
        // The timer is null when no account was created, as the test at 330 asserts, so the
        // null-safe call is needed.
        created.forEach { it.timer?.cancel() }
    }

    /**
     * Runs everything queued on the main looper at the current paused clock without moving time
     * forward. The recovery test uses idleFor when it needs time to pass.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds; coroutines run on real threads meanwhile. */
    private fun waitUntil(timeoutMs: Long = 2000, done: () -> Boolean) {
        // The deadline uses wall-clock time because the awaited work runs on real threads. With
        // the default 2000 ms and 10 ms sleeps, that gives roughly 200 rounds.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done() || System.currentTimeMillis() > end) break
            Thread.sleep(10)
        }
        // done() is checked once more after the loop, so a result that arrives right at the
        // deadline still passes. Otherwise the message is "timed out".
        assertTrue("timed out", done())
    }

    private fun account(email: String, password: String = "secret1"): String {
        // Reading .result straight away relies on the task being complete when
        // createUserWithEmailAndPassword returns, because Task.getResult throws on a pending task.
        val uid = auth.createUserWithEmailAndPassword(email, password).result.user.uid
        // Signs out so the screen under test starts with no current user. A null currentUser later
        // therefore reflects what the screen did.
        auth.signOut()
        return uid
    }

    /**
     * setup() takes the activity through create, start and resume. The idle then runs whatever
     * those steps posted before the test looks at the screen.
     */
    private fun startAuth(): AuthActivity =
        Robolectric.buildActivity(AuthActivity::class.java).setup().get().also { idle() }

    /**
     * Errors set by an earlier call stay on the layouts, so a test can call this repeatedly on one
     * activity and watch errors appear and clear.
     */
    private fun AuthActivity.signIn(email: String, password: String) {
        binding.emailForm.editText.setText(email)
        binding.passwordEditText.setText(password)
        binding.loginButton.performClick()
        idle()
    }

    private fun text(id: Int) = context.getString(id)

    // ---- e-mail sign-in ----

    @Test
    fun emailSignInWithoutRecordSavesProfileAndFinishes() {
        // No users/<uid> record is written, so this covers the first sign-in on an account.
        val uid = account("ann@example.com")
        val activity = startAuth()

        activity.signIn("ann@example.com", "secret1")

        // The activity is already finishing after one idle, without waitUntil, so this path needs
        // no work off the main thread.
        assertTrue(activity.isFinishing)
        assertEquals(text(R.string.auth_success), ShadowToast.getTextOfLatestToast())
        val user = User.fromShared(context)
        assertEquals(uid, user.id)
        // No display name was set, so the saved name is the e-mail address itself.
        assertEquals("ann@example.com", user.name)
        assertEquals("tok", user.token)
        assertEquals(deviceName, user.device)
        // runBlocking with await reads back the record the screen wrote, to confirm the device
        // name was stored remotely as well as locally.
        val record = runBlocking { database.getReference("users/$uid").get().await() }
        assertEquals(deviceName, record.getValue(User::class.java)!!.device)
    }

    @Test
    fun signInFieldErrorsLandOnTheirOwnLayouts() {
        account("ann@example.com")
        val activity = startAuth()
        val binding = activity.binding
        // A filled password with an invalid e-mail: only the e-mail error; nothing is sent.
        activity.signIn("ann", "secret1")
        assertEquals(text(R.string.email_not_valid), binding.emailForm.inputLayout.error)
        assertNull(binding.passwordLayout.error)
        assertEquals(View.GONE, binding.progressFrame.visibility)
        assertNull(auth.currentUser)
        // With a field empty each field is checked on its own, so one click flags both.
        activity.signIn("ann", "")
        assertEquals(text(R.string.email_not_valid), binding.emailForm.inputLayout.error)
        assertEquals(text(R.string.cant_be_empty), binding.passwordLayout.error)
        activity.signIn("", "")
        assertEquals(text(R.string.cant_be_empty), binding.emailForm.inputLayout.error)
        assertEquals(text(R.string.cant_be_empty), binding.passwordLayout.error)
        // A wrong password: the service's message on the password layout.
        activity.signIn("ann@example.com", "wrong-1")
        // The expected text comes from repeating the same refused sign-in directly, so the test
        // does not depend on the service's wording.
        val refusal = auth.signInWithEmailAndPassword("ann@example.com", "wrong-1").exception!!
        assertEquals(refusal.localizedMessage, binding.passwordLayout.error)
        assertNull(binding.emailForm.inputLayout.error)
        assertEquals(View.GONE, binding.progressFrame.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun recordFromAnotherDeviceSignsOutAndShowsInUseText() {
        val uid = account("ann@example.com")
        // The record names a device other than deviceName, which the screen is expected to treat
        // as an account in use elsewhere.
        database.getReference("users/$uid").setValue(mapOf("id" to uid, "device" to "Pixel 9"))
        val activity = startAuth()

        activity.signIn("ann@example.com", "secret1")

        assertNull(auth.currentUser)
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.binding.progressFrame.visibility)
        assertEquals(View.VISIBLE, activity.binding.createAccountText.visibility)
        // The device named in parentheses comes from the record's "device" field, and the address
        // comes from the typed e-mail.
        assertEquals("The account ann@example.com is already used on another device (Pixel 9).",
            activity.binding.createAccountText.text.toString())
    }

    @Test
    fun recordOnThisDeviceOrWithoutDeviceIsAllowed() {
        // Same device, an empty group map: finishes at once.
        val ann = account("ann@example.com")
        // An empty groups map lets the screen finish within the single idle inside signIn. Bob's
        // record below has no groups key and finishes on a coroutine, which is why that case needs
        // waitUntil.
        database.getReference("users/$ann").setValue(mapOf("id" to ann, "device" to deviceName, "groups" to mapOf<String, String>()))
        startAuth().apply {
            signIn("ann@example.com", "secret1")
            assertTrue(isFinishing)
            assertEquals(ann, auth.currentUser!!.uid)
        }
        // No device and no groups: the coroutine finishes it.
        val bob = account("bob@example.com")
        database.getReference("users/$bob").setValue(mapOf("id" to bob, "name" to "Bob"))
        startAuth().apply {
            signIn("bob@example.com", "secret1")
            waitUntil { isFinishing }
            assertEquals(bob, auth.currentUser!!.uid)
        }
    }

    @Test
    fun recordWithGroupsWritesTokenUnderEachGroupThenFinishes() {
        val uid = account("ann@example.com")
        database.getReference("users/$uid").setValue(mapOf("id" to uid, "device" to deviceName,
            "groups" to mapOf("g1" to "Family", "g2" to "Work")))
        // Both groups exist before sign-in, so the token write lands under an existing
        // groups/<id>/users node.
        database.getReference("groups/g1").setValue(Group(null, null, "g1", Invite(0L, "111111"), mutableMapOf("u2" to "t2")))
        database.getReference("groups/g2").setValue(Group(null, null, "g2", Invite(0L, "222222"), mutableMapOf("u3" to "t3")))
        val activity = startAuth()

        activity.signIn("ann@example.com", "secret1")
        waitUntil { activity.isFinishing }

        for (id in listOf("g1", "g2")) {
            val users = runBlocking { database.getReference("groups/$id/users").get().await() }
            // The stored value is the "tok" token written in setUp, keyed by Ann's uid.
            assertEquals("tok", users.child(uid).getValue())
        }
        // The saved ids and names match the user record's groups map (g1 to Family, g2 to Work).
        val saved = Group.fromShared(context)!!.associate { it.id to it.name }
        assertEquals(mapOf("g1" to "Family", "g2" to "Work"), saved)
        assertEquals(text(R.string.auth_success), ShadowToast.getTextOfLatestToast())
    }

    // ---- Google sign-in through FirebaseUI ----

    @Test
    fun googleSignInFailureShowsAuthFailAndSuccessChecksRecord() {
        val activity = startAuth()
        activity.binding.signInImage.performClick()
        // Grabs the intent the Google image launched for a result, so the test can answer it as
        // the sign-in flow would. The progress frame stays visible while that flow is open.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(View.VISIBLE, activity.binding.progressFrame.visibility)

        // RESULT_CANCELED with no data stands for a flow that failed or was dismissed.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(View.GONE, activity.binding.progressFrame.visibility)
        assertEquals(View.VISIBLE, activity.binding.createAccountText.visibility)
        assertEquals(text(R.string.auth_fail), activity.binding.createAccountText.text.toString())
        assertTrue(FirebaseAnalytics.EVENTS.any { it.name == "auth_fail" })

        // A good result: the flow has signed the user in; the record check follows.
        activity.binding.signInImage.performClick()
        val again = shadowOf(activity).nextStartedActivityForResult
        // A successful creation leaves the new user signed in, which is the state the flow would
        // leave on success. This happens before RESULT_OK so the screen finds a current user.
        val uid = auth.createUserWithEmailAndPassword("ann@gmail.com", "google-pw").result.user.uid
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK, null)
        idle()
        // There is no record for this uid, so the screen finishes just as in the first e-mail
        // test.
        assertTrue(activity.isFinishing)
        assertEquals(uid, User.fromShared(context).id)
    }

    // ---- consent ----

    @Test
    fun unknownConsentShowsFormAndLogsItsClosing() {
        // Clears the log buffer so that only this test's lines are searched below.
        ShadowLog.clear()
        val activity = startAuth()
        // The form is expected here because setUp set the status to UNKNOWN and turned the debug
        // geography off.
        val form = activity.consentForm!!

        // Calls the form's close callback directly, as the consent form would when the user
        // dismisses it.
        form.userClosed(ConsentStatus.NON_PERSONALIZED)
        idle()

        // The match is exact, including the two spaces before the brace.
        assertTrue(ShadowLog.getLogsForTag("flLogs").any { it.msg == "consent_closed  {consent_status=NON_PERSONALIZED}" })
        assertTrue(FirebaseAnalytics.EVENTS.any { it.name == "consent_closed" && it.params.getString("consent_status") == "NON_PERSONALIZED" })
    }

    @Test
    fun consentOutsideEeaIsSetPersonalizedWithoutForm() {
        // Outside the EEA no form is built.
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA)
        assertNull(startAuth().consentForm)

        // Back where the form applies: the status is known now, so no form either.
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA)
        // This assertion depends on the status left by the first start in this test, so the order
        // of the two starts matters.
        assertNull(startAuth().consentForm)
    }

    // ---- account creation ----

    private fun startCreate(from: AuthActivity): CreateAccountActivity {
        // Clicking forgotPasswordText is what starts CreateAccountActivity here, as the class-name
        // assertion below confirms.
        from.binding.forgotPasswordText.performClick()
        val request = shadowOf(from).nextStartedActivityForResult
        assertEquals(CreateAccountActivity::class.java.name, request.intent.component!!.className)
        // The activity is built from the captured intent, so activity.intent can later be handed
        // back to the sign-in screen as the result.
        return Robolectric.buildActivity(CreateAccountActivity::class.java, request.intent).setup().get()
            .also { created += it; idle() }
    }

    private fun CreateAccountActivity.fill(name: String, email: String, password: String, repeat: String) {
        view.nameForm.editText.setText(name)
        view.emailForm.editText.setText(email)
        view.passwordEditText.setText(password)
        view.passwordRepeatEditText.setText(repeat)
        view.createButton.performClick()
        idle()
    }

    @Test
    fun createAccountClosesOnceVerifiedAndSignInScreenToo() {
        val authActivity = startAuth()
        val activity = startCreate(authActivity)

        activity.fill("Ann", "ann@example.com", "secret1", "secret1")
        assertEquals(View.VISIBLE, activity.view.confirmFrame.visibility)
        // The text is the confirm_email string, a space, then the address.
        assertEquals("${text(R.string.confirm_email)} ann@example.com", activity.view.confirmEmailText.text.toString())
        assertEquals("Ann", auth.currentUser!!.displayName)

        // The first poll finds the address unverified: the screen stays.
        Thread.sleep(300)
        // The 300 ms sleep gives the poll, which runs on a real thread, time to run. The second
        // idle drains anything posted while the first idle ran.
        idle(); idle()
        assertFalse(activity.isFinishing)

        FirebaseAuth.markEmailVerified("ann@example.com")
        // The longer timeout allows for at least one more poll after the address is marked
        // verified.
        waitUntil(4000) { activity.isFinishing }

        // The two activities were built separately, so the result is delivered by hand. Even a
        // RESULT_CANCELED closes the sign-in screen once the account is verified; the test at 332
        // shows it stays open without one.
        shadowOf(authActivity).receiveResult(activity.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(authActivity.isFinishing)
    }

    @Test
    fun createAccountChecksRunInOrderAndErrorsLandOnTheirFields() {
        // Bob already exists so that the later attempt to create Bob fails as a known e-mail.
        account("bob@example.com")
        val authActivity = startAuth()
        val activity = startCreate(authActivity)
        val view = activity.view
        // An empty name stops the checks: the bad e-mail is not flagged yet.
        activity.fill("", "ann", "", "")
        assertEquals(text(R.string.cant_be_empty), view.nameForm.inputLayout.error)
        assertNull(view.emailForm.inputLayout.error)
        // Editing clears a field's error; a bad e-mail stops before the passwords.
        activity.fill("Ann", "ann", "", "")
        assertNull(view.nameForm.inputLayout.error)
        assertEquals(text(R.string.email_not_valid), view.emailForm.inputLayout.error)
        assertNull(view.passwordLayout.error)
        // Both passwords empty: both flagged; different: flagged on the repeat field.
        activity.fill("Ann", "ann@example.com", "", "")
        assertNull(view.emailForm.inputLayout.error)
        assertEquals(text(R.string.cant_be_empty), view.passwordLayout.error)
        assertEquals(text(R.string.cant_be_empty), view.passwordRepeatLayout.error)
        activity.fill("Ann", "ann@example.com", "secret1", "secret2")
        assertNull(view.passwordLayout.error)
        assertEquals("Passwords don't match", view.passwordRepeatLayout.error)
        assertNull(auth.currentUser)
        // The service's refusals: a weak password on the repeat field, a known e-mail on the
        // e-mail field; the form stays in view.
        activity.fill("Ann", "ann@example.com", "abc", "abc")
        assertNotNull(view.passwordRepeatLayout.error)
        assertNull(view.emailForm.inputLayout.error)
        activity.fill("Bob", "bob@example.com", "secret1", "secret1")
        assertNotNull(view.emailForm.inputLayout.error)
        assertNull(view.passwordRepeatLayout.error)
        assertEquals(View.GONE, view.confirmFrame.visibility)
        assertEquals(View.GONE, view.progressFrame.visibility)
        // The timer is created only after a successful creation, and none succeeded here.
        assertNull(activity.timer)
        // Back on the sign-in screen with no verified account: it stays open.
        shadowOf(authActivity).receiveResult(activity.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertFalse(authActivity.isFinishing)
    }

    // ---- password recovery ----

    private fun startRecovery(): PasswordRecoveryActivity {
        val from = startAuth()
        // orText starts the recovery screen with a plain start rather than for a result, hence
        // nextStartedActivity.
        from.binding.orText.performClick()
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(PasswordRecoveryActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun PasswordRecoveryActivity.send(email: String) {
        binding.emailForm.editText.setText(email)
        binding.recoveryButton.performClick()
        idle()
    }

    @Test
    fun passwordRecoverySendsMailAndClosesAfter15Seconds() {
        account("ann@example.com")
        val activity = startRecovery()

        activity.send("ann@example.com")

        assertEquals(View.VISIBLE, activity.binding.successFrame.visibility)
        assertEquals(View.GONE, activity.binding.progressFrame.visibility)
        // idleFor moves the paused clock forward. At 14 s the delayed close has not run yet, and
        // one more second reaches 15 s, when it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun passwordRecoveryErrors() {
        val activity = startRecovery()
        activity.send("")
        assertEquals(text(R.string.cant_be_empty), activity.binding.emailForm.inputLayout.error)
        activity.send("ann")
        assertEquals(text(R.string.email_not_valid), activity.binding.emailForm.inputLayout.error)
        activity.send("nobody@example.com")
        // Only non-null is asserted because the service supplies the message for an unknown
        // address.
        assertNotNull(activity.binding.emailForm.inputLayout.error)
        assertEquals(View.GONE, activity.binding.successFrame.visibility)
    }
}
