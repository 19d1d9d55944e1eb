/*
 * Serves as the main screen that lists the user's groups. onCreate sets Remote Config defaults,
 * clears two service-running flags, sends two check broadcasts, enables database persistence and
 * wires the add-group and settings buttons. Each onResume reloads the user and groups from shared
 * preferences and sends a signed-out or unverified user to AuthActivity. For a verified user it
 * saves profile values from the Firebase account, starts an area-watcher task and opens
 * PermissionActivity when permissions are missing. It then rebuilds the list adapter, attaches one
 * reused swipe helper and sets the is_miles preference from the locale's time format.
 */
package find.family.location

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.FirebaseDatabase
import androidx.recyclerview.widget.ItemTouchHelper
import find.family.location.activities.AuthActivity
import find.family.location.activities.PermissionActivity
import find.family.location.adapters.GroupListAdapter
import app.databinding.GroupsListBinding
import find.family.location.models.Group
import find.family.location.models.User
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.listeners.AddGroupOrAuthClickListener
import app.listeners.CheckAreasWatchersTask
import app.listeners.SettingsOrAuthClickListener
import app.listeners.SwipeToDeleteCallback
import java.text.DateFormat
import java.util.Date
import java.util.regex.Pattern

@SuppressLint("CommitPrefEdits")
class MainActivity: AppCompatActivity() {
    private lateinit var mainView: GroupsListBinding
    /**
     * Public and nullable; Group.fromShared replaces it on every onResume, so it holds stored data
     * only as of the last resume.
     */
    @JvmField var groups: MutableList<Group>? = null
    /**
     * adapter and user are set only in onResume, so reading either before the first resume throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: GroupListAdapter
    lateinit var user: User
    /**
     * Kept across resumes so that later resumes reuse the helper rather than building a new one.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // remote config: one-day setting and a default circle accuracy of 20
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 86400L
        }
        // The default of 20 applies until fetched values are activated. fetchAndActivate below is
        // not awaited, so reads during this launch may still see the default or earlier activated
        // values.
        remoteConfig.setDefaultsAsync(mapOf("circle_accuracy" to 20))
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()

        mainView = DataBindingUtil.inflate(layoutInflater, R.layout.activity_main, null, false)
        setContentView(mainView.root)
        // Both running flags are set to false, and then the two broadcasts are sent by action
        // string. An exception from either step goes to Crashlytics instead of aborting onCreate.
        try {
            getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("service_is_running", false).apply()
            getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("aol_service_is_running", false).apply()
            val checkServiceAliveIntent = Intent("check_service_receiver")
            val checkAolServiceAliveIntent = Intent("check_aol_service_receiver")
            sendBroadcast(checkServiceAliveIntent)
            sendBroadcast(checkAolServiceAliveIntent)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // turn on database persistence while no Firebase app exists yet
        val appsList = FirebaseApp.getApps(this)
        if (appsList.size == 0) {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true)
        }

        mainView.addGroupButton.setOnClickListener(AddGroupOrAuthClickListener(this))
        mainView.settingsButton.setOnClickListener(SettingsOrAuthClickListener(this))
    }

    override fun onResume() {
        user = User.fromShared(this)
        groups = Group.fromShared(this)

        val currentUser = FirebaseAuth.getInstance().currentUser
        // Signed-out and unverified accounts both go to AuthActivity. startActivity does not end
        // this method, so the list below is still built.
        if (currentUser != null && currentUser.isEmailVerified) {
            // A missing id means the profile has not been saved yet. The name falls back from the
            // display name to the e-mail, and the token falls back to "empty" when none is stored.
            if (user.id == null) {
                val sharedPreferences =  getSharedPreferences("data", Context.MODE_PRIVATE)
                val token = sharedPreferences?.getString("token", "empty")
                user.saveMultipleValues(
                    currentUser.uid,
                    currentUser.displayName ?: currentUser.email,
                    currentUser.photoUrl.toString(),
                    token = token,
                )
            } else if (user.avatar != currentUser.photoUrl.toString()) {
                // photoUrl is nullable, and toString on null gives the text "null", so an account
                // without a photo stores and compares that string.
                user.avatar = currentUser.photoUrl.toString()
            }

            val database = FirebaseDatabase.getInstance()
            // This runs in GlobalScope, so the task is not cancelled when the activity stops, and
            // a new task starts on every resume of a verified user.
            GlobalScope.launch { CheckAreasWatchersTask(this@MainActivity, database).run() }

            // From Android 10, background location and activity recognition are runtime
            // permissions, so all three must be granted. Earlier versions check only fine
            // location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val backgroundPermission = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_BACKGROUND_LOCATION")
                val activityPermission = ContextCompat.checkSelfPermission(this, "android.permission.ACTIVITY_RECOGNITION")
                val locationPermission = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")

                if (backgroundPermission != PackageManager.PERMISSION_GRANTED
                    || activityPermission != PackageManager.PERMISSION_GRANTED
                    || locationPermission != PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, PermissionActivity::class.java))
                }
            } else {
                val locationPermission = ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION")
                if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, PermissionActivity::class.java))
                }
            }
        } else {
            startActivity(Intent(this, AuthActivity::class.java))
        }

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // A new adapter is built on each resume from the freshly loaded groups and replaces the
        // previous one on the recycler.
        adapter = GroupListAdapter(this, groups)

        mainView.groupsRecycler.adapter = adapter
        mainView.groupsRecycler.layoutManager = layoutManager

        // swipe left or right; one helper for the activity, so a resume attaches no second one
        val itemTouchHelper = this.itemTouchHelper ?: ItemTouchHelper(SwipeToDeleteCallback(
            this,
            0,
            ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
        )).also { this.itemTouchHelper = it }

        // attach the touch helper to the groups list
        val recyclerView = mainView.groupsRecycler
        itemTouchHelper.attachToRecyclerView(recyclerView)

        val isMiles = getSharedPreferences("data", Context.MODE_PRIVATE)
            .getBoolean("is_miles", false)
        // Once is_miles is true it is never recomputed here. While it is false, each resume
        // derives it again from whether the locale's short time format shows AM or PM.
        if (!isMiles) {
            val ampmPattern = Pattern.compile("AM|PM")
            val shortTimeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
            val inputWithAmpm: String = shortTimeFormat.format(Date())
            val matcherAmpm = ampmPattern.matcher(inputWithAmpm)
            // For example, a short time of "3:07 PM" matches and stores true, while "15:07" does
            // not match and stores false.
            val hasAmpm = matcherAmpm.find(0)
            getSharedPreferences("data", Context.MODE_PRIVATE)
                .edit().putBoolean("is_miles", hasAmpm).apply()
        }

        super.onResume()
    }
}
