/*
 * Tests PermissionActivity and MainActivity's redirect to it. The tests answer each permission
 * request the way the system does: answer() takes the pending request, grants the chosen
 * permissions in the shadow application and returns the platform's result extras to the activity.
 * Checks then look at row visibility, the latest AlertDialog and the next started activity.
 * answer() and clickOk() drain the main looper so the activity's callbacks have run. setUp resets
 * FirebaseDatabase and FirebaseAuth, so signed-in state does not leak between tests.
 */
package find.family.location

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import find.family.location.activities.AddGroupActivity
import find.family.location.activities.PermissionActivity
import find.family.location.models.User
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
import org.robolectric.shadows.ShadowDialog

/**
 * The permission screen: its requests, the branches of the result callback, the policy link and
 * continuing; and MainActivity sending a signed-in user there while a grant is missing.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    /**
     * The application context shared by the activities and User.fromShared.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FirebaseDatabase.reset()
        FirebaseAuth.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setupActivity returns the activity created, started, resumed and visible, so its buttons can
     * be clicked at once.
     */
    private fun open(): PermissionActivity = Robolectric.setupActivity(PermissionActivity::class.java)

    /** Answers the screen's pending request as the system would, granting [granted]; gives the names asked for. */
    private fun answer(activity: PermissionActivity, vararg granted: String): List<String> {
        // A permission request shows up as an activity started for result. Without one pending,
        // the assertion below fails with a message instead of a null pointer.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("no permission request pending", request)
        shadowOf(activity).nextStartedActivity // the same request, also listed as started
        // The permission names the screen asked for, in request order, read from the platform's
        // request extra.
        val names = request.intent.getStringArrayExtra(NAMES)!!
        // Grants go in before the result arrives, so any checkSelfPermission the activity makes in
        // its callback agrees with the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*granted)
        // Results use the platform codes, 0 for granted and -1 for denied, one per requested name
        // in the same order.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(NAMES, names)
            .putExtra(RESULTS, IntArray(names.size) { if (names[it] in granted) 0 else -1 }))
        idle()
        return names.toList()
    }

    /**
     * The latest dialog of any kind, cast to AlertDialog; the cast throws if it is of another
     * type.
     */
    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun dialogText(): String = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    private fun clickOk() {
        // Presses the positive button and drains the looper, so any activity the button starts is
        // already queued.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun signedInUserWithoutEveryGrantIsSentToPermissionScreen() {
        // Creates an account, verifies its email and signs it in, so MainActivity starts with a
        // verified signed-in user.
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("ann@example.com", "secret1")
        auth.currentUser!!.sendEmailVerification()
        FirebaseAuth.markEmailVerified("ann@example.com")
        auth.signInWithEmailAndPassword("ann@example.com", "secret1")
        // Fine and background location are granted, but activity recognition is not, which is
        // enough to send the user on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION)

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        // The first started activity is the permission screen.
        assertEquals(PermissionActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)

        // With activity recognition granted too, coming back opens nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACTIVITY_RECOGNITION)
        // Pausing and resuming makes MainActivity check again; with every grant present it starts
        // nothing.
        controller.pause().resume()
        idle()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun eachRowAsksForItsPermissionAndHidesOnceGranted() {
        val activity = open()
        val binding = activity.binding

        binding.locationButton.performClick()
        // Location asks for fine and coarse together; granting both hides the location row.
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), answer(activity, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION))
        assertEquals(View.INVISIBLE, binding.locationPermissionView.visibility)

        // Background location is asked for next, on its own; activity recognition is still missing.
        assertEquals(listOf(ACCESS_BACKGROUND_LOCATION), answer(activity, ACCESS_BACKGROUND_LOCATION))
        assertEquals(View.INVISIBLE, binding.backgroundPermissionView.visibility)
        assertEquals(View.VISIBLE, binding.activityPermissionView.visibility)

        binding.activityButton.performClick()
        assertEquals(listOf(ACTIVITY_RECOGNITION), answer(activity, ACTIVITY_RECOGNITION))
        assertEquals(View.INVISIBLE, binding.activityPermissionView.visibility)
        // With every request granted, no dialog was shown at any step.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun backgroundGrantFinishesWhenActivityRecognitionIsAlreadyGranted() {
        // Activity recognition is granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACTIVITY_RECOGNITION)
        val activity = open()

        activity.binding.backgroundButton.performClick()
        assertEquals(listOf(ACCESS_BACKGROUND_LOCATION), answer(activity, ACCESS_BACKGROUND_LOCATION))
        assertEquals(View.INVISIBLE, activity.binding.backgroundPermissionView.visibility)
        // The activity row is hidden because its grant was already present. The location row stays
        // because fine location was never granted.
        assertEquals(View.INVISIBLE, activity.binding.activityPermissionView.visibility)
        assertEquals(View.VISIBLE, activity.binding.locationPermissionView.visibility)
    }

    @Test
    fun coarseOnlyAsksForPreciseLocationAgain() {
        val activity = open()
        activity.binding.locationButton.performClick()
        // Only coarse is granted, so precise location is still missing.
        answer(activity, ACCESS_COARSE_LOCATION)

        assertEquals(View.VISIBLE, activity.binding.locationPermissionView.visibility)
        // The dialog asks again for precise location; pressing OK repeats the same
        // fine-plus-coarse request.
        assertEquals(activity.getString(R.string.ask_fine_location_permission), dialogText())
        clickOk()
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), answer(activity, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION))
        assertEquals(View.INVISIBLE, activity.binding.locationPermissionView.visibility)
    }

    @Test
    fun refusalsLeadToTheAppSettings() {
        val activity = open()
        // The app-details page is opened for this package, as a package: URI.
        val appSettings = Uri.fromParts("package", "find.family.location", null)

        // A refused location request asks nothing more.
        activity.binding.locationButton.performClick()
        // Nothing granted; answer() also used up the request, so a null next start means the
        // refusal started nothing further.
        answer(activity)
        assertNull(ShadowDialog.getLatestDialog())
        // A refused location request leads to neither a dialog nor the settings.
        assertNull(shadowOf(activity).nextStartedActivity)

        // A refused background request keeps its row and explains, then OK leads to the app's
        // details settings.
        activity.binding.backgroundButton.performClick()
        answer(activity)
        assertEquals(View.VISIBLE, activity.binding.backgroundPermissionView.visibility)
        assertEquals(activity.getString(R.string.ask_fine_location_and_all_the_time_location), dialogText())
        clickOk()
        var started = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.action)
        assertEquals(appSettings, started.data)

        // A refused activity-recognition request shows need_permission and, on OK, also leads to
        // the app's details settings.
        activity.binding.activityButton.performClick()
        answer(activity)
        assertEquals(View.VISIBLE, activity.binding.activityPermissionView.visibility)
        assertEquals(activity.getString(R.string.need_permission), dialogText())
        clickOk()
        started = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.action)
        assertEquals(appSettings, started.data)
    }

    @Test
    fun policyTextOpensThePolicyPage() {
        val activity = open()
        // The policy button opens the URL from R.string.policy_url with ACTION_VIEW.
        activity.binding.policyButton.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse(activity.getString(R.string.policy_url)), started.data)
    }

    @Test
    fun continuingNeedsThePolicyThenOpensAddGroupForAUserWithoutGroups() {
        // A saved user with no groups.
        User.fromShared(context).saveMultipleValues("me", "Me", null, "token-me")
        val activity = open()

        // Without the policy box ticked, continuing only shows a snackbar with snack_accept_policy
        // and the screen stays open.
        activity.binding.continueButton.performClick()
        idle()
        assertTrue(shows(activity.window.decorView, activity.getString(R.string.snack_accept_policy)))
        assertFalse(activity.isFinishing)

        // Once ticked, continuing finishes the screen and opens AddGroupActivity for this user,
        // who has no groups.
        activity.binding.policyCheckBox.isChecked = true
        activity.binding.continueButton.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(AddGroupActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A user who is already in a group only leaves the screen.
        User.fromShared(context).addGroup(mapOf("g1" to "Family"))
        val again = open()
        again.binding.policyCheckBox.isChecked = true
        again.binding.continueButton.performClick()
        assertTrue(again.isFinishing)
        assertNull(shadowOf(again).nextStartedActivity)
    }

    /**
     * Depth-first search of the view tree for a shown TextView whose text equals text exactly;
     * used because the snackbar sits in the window's decor view, not in the binding.
     */
    private fun shows(view: View, text: String): Boolean = when {
        view is TextView && view.isShown && view.text.toString() == text -> true
        view is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    private companion object {
        /**
         * Platform extra keys for the permission names and their grant results.
         */
        const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"
    }
}
