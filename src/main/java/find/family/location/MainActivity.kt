package find.family.location

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ViewConfiguration
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import c.b.c.g_2
import com.google.firebase.auth.FirebaseAuth
import d.c.b.c.i.j.z8
import d.c.d.h0.c_2
import d.c.d.h0.k_2
import d.c.d.q.k0.d1
import d.c.d.s.i_2
import d.c.d.t.e_2
import find.family.location.activities.AuthActivity
import find.family.location.activities.PermissionActivity
import find.family.location.adapters.GroupListAdapter
import app.databinding.GroupsListBinding
import find.family.location.models.Group
import find.family.location.models.User
import j.a.q0
import java.text.DateFormat
import java.util.Date
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("CommitPrefEdits")
class MainActivity: g_2() {
    private lateinit var mainView: GroupsListBinding
    private lateinit var groups: List<Group>
    private lateinit var adapter: GroupListAdapter
    private lateinit var user: User

    companion object {
        const val ZERO_VALUE = 0
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // remote config: one-day setting and a default circle accuracy of 20
        val remoteConfig = k_2.c()
        val configSettings = d.c.b.d.a.F0 {
            // 86400 seconds is 24 hours.
            this.a(86400L)
            val defaults: Map<String, Any> = mapOf("circle_accuracy" to 20)
            val stringDefaults = HashMap<String, String>()
            for ((key, value) in defaults) {
                // Byte arrays become text with the platform default charset. Every other value
                // uses toString(), so 20 is stored as "20".
                if (value is ByteArray) {
                    stringDefaults[key] = String(value)
                    continue
                }
                stringDefaults[key] = value.toString()
            }
            // If the defaults cannot be turned into JSON, the error is logged and the block
            // returns without applying them.
            val defaultsContainer = try {
                d.c.d.h0.s.k_2(JSONObject(stringDefaults as Map<*, *>), d.c.d.h0.s.k_2.a, JSONArray(), JSONObject())
            } catch (e: JSONException) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                z8.e(null)
                return@F0
            }
            remoteConfig.e.c(defaultsContainer).r(c_2.a)
        }
        z8.c(remoteConfig.b, d.c.d.h0.a(remoteConfig, configSettings))
        remoteConfig.a()

        mainView = ViewDataBinding.f(layoutInflater, R.layout.activity_main, null, false, null) as GroupsListBinding
        setContentView(mainView.g)
        try {
            // Both running flags are cleared before the check broadcasts go out, so a true value
            // read later was written after this point.
            getSharedPreferences("data", 0).edit().putBoolean("service_is_running", false).apply()
            getSharedPreferences("data", 0).edit().putBoolean("aol_service_is_running", false).apply()
            val checkServiceAliveIntent = Intent("check_service_receiver")
            val checkAolServiceAliveIntent = Intent("check_aol_service_receiver")
            sendBroadcast(checkServiceAliveIntent)
            sendBroadcast(checkAolServiceAliveIntent)
        } catch (e: Exception) {
            // A failure here is reported and does not stop onCreate.
            i_2.a().b(e)
        }

        // turn on database persistence while no Firebase app exists yet
        val appsList = synchronized(d.c.d.i_2.a_4) {
            ArrayList(d.c.d.i_2.c_4.values)
        }
        // This runs only while no Firebase app exists. Once the database is in use, the calls
        // below throw instead of enabling persistence.
        if (appsList.size == 0) {
            val database = d.c.d.t.i_2.a()
            synchronized(database) {
                val repo = database.c
                if (repo != null) {
                    throw e_2("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.")
                } else {
                    val cfg = database.b
                    synchronized(cfg) {
                        if (cfg.k) {
                            throw e_2("Modifications to DatabaseConfig objects must occur before they are in use")
                        } else {
                            cfg.i = true
                        }
                    }
                }
            }
        }

        mainView.addGroupButton.setOnClickListener(AddGroupOrAuthClickListener(this))
        mainView.settingsButton.setOnClickListener(SettingsOrAuthClickListener(this))
    }

    override fun onResume() {
        // The user and groups are reloaded on every resume, so changes saved by other screens show
        // up here.
        user = User.fromShared(this)
        groups = Group.fromShared(this)

        val currentUser = FirebaseAuth.getInstance().f
        if (currentUser != null && (currentUser as d1).r.x) {
            // A missing id means the profile has not been saved yet. The name falls back from N()
            // to X() when N() is null, and the token falls back to "empty" when none is stored.
            if (user.id == null) {
                val sharedPreferences =  getSharedPreferences("data", ZERO_VALUE)
                val token = sharedPreferences?.getString("token", "empty")
                user.saveMultipleValues(
                    currentUser.d0(),
                    currentUser.N() ?: currentUser.X(),
                    currentUser.a0().toString(),
                    token = token,
                )
            } else if (user.avatar != currentUser.a0().toString()) {
                // When the profile already exists, only the avatar is refreshed, and only when it
                // has changed.
                user.avatar = currentUser.a0().toString()
            }

            val database = d.c.d.t.i_2.a()
            d.c.b.d.a.h0(q0.q, null, null, CheckAreasWatchersTask(this, database, null), 3, null)

            // From Android Q on, background location and activity recognition are checked as well
            // as fine location. One missing grant is enough to open the permission screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val backgroundPermission = c.i.c.a.a(this, "android.permission.ACCESS_BACKGROUND_LOCATION")
                val activityPermission = c.i.c.a.a(this, "android.permission.ACTIVITY_RECOGNITION")
                val locationPermission = c.i.c.a.a(this, "android.permission.ACCESS_FINE_LOCATION")

                if (backgroundPermission != PackageManager.PERMISSION_GRANTED
                    || activityPermission != PackageManager.PERMISSION_GRANTED
                    || locationPermission != PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, PermissionActivity::class.java))
                }
            } else {
                val locationPermission = c.i.c.a.a(this, "android.permission.ACCESS_FINE_LOCATION")
                if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, PermissionActivity::class.java))
                }
            }
        } else {
            // Without a signed-in user, or when the check above fails, the auth screen opens, but
            // the list below is still built.
            startActivity(Intent(this, AuthActivity::class.java))
        }

        val layoutManager = LinearLayoutManager(1, false)

        adapter = GroupListAdapter(this, groups)

        mainView.groupsRecycler.adapter = adapter
        mainView.groupsRecycler.layoutManager = layoutManager

        // swipe left or right (4 | 8)
        val itemTouchHelper = c.u.c.k_2(SwipeToDeleteCallback(
            appContext = this,
            dragDirs = ZERO_VALUE,
            swipeDirs = 12,
        ))

        // attach the touch helper to the groups list
        val recyclerView = mainView.groupsRecycler
        val previousRecycler = itemTouchHelper.r
        // Attach only when the list differs from the one already held, so resuming with the same
        // list does not attach twice.
        if (previousRecycler !== recyclerView) {
            // The previous list is detached and the pending swipe state cleared first, so it keeps
            // no listener from this helper.
            if (previousRecycler != null) {
                previousRecycler.e0(itemTouchHelper)
                val attachedRecycler = itemTouchHelper.r
                val touchListener = itemTouchHelper.A
                attachedRecycler.J.remove(touchListener)
                if (attachedRecycler.K === touchListener) {
                    attachedRecycler.K = null
                }
                itemTouchHelper.r.W?.remove(itemTouchHelper)
                repeat(itemTouchHelper.p.size) {
                    val recoverAnimation = itemTouchHelper.p[0]
                    recoverAnimation.g.cancel()
                    itemTouchHelper.m.a(recoverAnimation.e)
                }
                itemTouchHelper.p.clear()
                itemTouchHelper.w = null
                itemTouchHelper.x = -1
                val velocityTracker = itemTouchHelper.t
                if (velocityTracker != null) {
                    velocityTracker.recycle()
                    itemTouchHelper.t = null
                }
                val gestureListener = itemTouchHelper.z
                if (gestureListener != null) {
                    gestureListener.a = false
                    itemTouchHelper.z = null
                }
                if (itemTouchHelper.y != null) {
                    itemTouchHelper.y = null
                }
            }
            itemTouchHelper.r = recyclerView
            if (recyclerView != null) {
                val resources = recyclerView.resources
                itemTouchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity)
                itemTouchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity)
                itemTouchHelper.q = ViewConfiguration.get(itemTouchHelper.r.context).scaledTouchSlop
                itemTouchHelper.r.g(itemTouchHelper)
                itemTouchHelper.r.J.add(itemTouchHelper.A)
                val attachedRecycler = itemTouchHelper.r
                if (attachedRecycler.W == null) {
                    attachedRecycler.W = ArrayList()
                }
                attachedRecycler.W.add(itemTouchHelper)
                itemTouchHelper.z = itemTouchHelper.e_2()
                itemTouchHelper.y = c.i.l.j_2(itemTouchHelper.r.context, itemTouchHelper.z)
            }
        }

        val isMiles = getSharedPreferences("data", ZERO_VALUE)
            .getBoolean("is_miles", false)
        // Only a false value is recomputed, so once "is_miles" is true it is never reset here. The
        // match is on the literal letters "AM" or "PM" in the short time format: "3:05 PM" gives
        // true and "15:05" gives false. Locales with other day-period markers give false.
        if (!isMiles) {
            val ampmPattern = Pattern.compile("AM|PM")
            val shortTimeFormat: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
            val inputWithAmpm: String = shortTimeFormat.format(Date())
            val matcherAmpm = ampmPattern.matcher(inputWithAmpm)
            val hasAmpm = matcherAmpm.find(0)
            getSharedPreferences("data", ZERO_VALUE)
                .edit().putBoolean("is_miles", hasAmpm).apply()
        }

        // super.onResume() is called only after the list and settings are set up.
        super.onResume()
    }
}
