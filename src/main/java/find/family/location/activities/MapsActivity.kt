/*
 * Builds the group screen by hand from its views, then fills it in two stages. onCreate reads the
 * group and user from preferences and wires the panels. onStart, each time the screen comes to the
 * front, marks this user as a watcher, asks the other members' phones for positions and loads
 * their profiles. The map arrives later through the mMap setter, so drawing goes through
 * showOnMap, which waits for the map and is called again after each change. Adding and editing
 * areas share one panel, and editedArea decides which saveArea does.
 */
package find.family.location.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions

import app.account.MapTypeToggleListener
import app.account.MapsCallbackHolder
import app.account.StopLocatorListener
import app.analytics.hideKeyboard
import app.analytics.randomString
import app.databinding.CircleSettingsBindingImpl
import app.databinding.InviteShareBinding
import app.databinding.MainLayoutBinding

import find.family.location.R
import find.family.location.adapters.UserListAdapter
import find.family.location.models.Area
import find.family.location.models.Group
import find.family.location.models.MenuStatus
import find.family.location.models.User

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * The map of one group (extra "groupId"): its members on the map and in a list, its areas as
 * circles. While the screen is shown this user watches the group, and the other members are asked
 * to report their positions.
 */
class MapsActivity : AppCompatActivity() {
    companion object {
        // Asks the phone with this token to start reporting its position (RemoteReceiver).
        @JvmStatic
        fun sendForceUpdate(token: String, userId: String?, groupId: String?) {
            // The values form the callable function's data; the call's result is neither awaited
            // nor checked here.
            val map = HashMap<String, String?>()
            map["message"] = "locator_start"
            map["user_id"] = userId
            map["group_id"] = groupId
            map["token"] = token
            FirebaseFunctions.getInstance().getHttpsCallable("requestLocation").call(map)
        }
    }

    lateinit var binding: MainLayoutBinding
    lateinit var database: FirebaseDatabase
    lateinit var group: Group
    var userId: String? = null
    // The other members' tokens, from the group's users in the database.
    var tokens: List<String> = listOf()
    var menuStatus = MenuStatus.CLOSED
    /**
     * The same list object is given to the adapter; onStart clears and refills it in place, then
     * notifies the adapter.
     */
    val members: MutableList<User> = mutableListOf()
    lateinit var adapter: UserListAdapter
    // The area the circle panel shows; null while a new one is being added.
    var editedArea: Area? = null

    // Set by MapsCallbackHolder once the map is ready.
    var mMap: GoogleMap? = null
        set(value) {
            field = value
            // Restores the map type stored in the "data" preferences, with the normal map as the
            // default.
            value?.mapType = getSharedPreferences("data", MODE_PRIVATE).getInt("map_type", GoogleMap.MAP_TYPE_NORMAL)
            // showOnMap puts each circle's Area in its tag, so a tap opens that area in the edit
            // panel.
            value?.setOnCircleClickListener { circle -> editArea(circle.tag as Area) }
            // If onStart has already loaded the members, this is when they and the areas are first
            // drawn.
            showOnMap()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)
        // Views are looked up after setContentView, so each findViewById sees the activity_maps
        // layout; the circle and share panels get bindings of their own from their include roots.
        binding = MainLayoutBinding(
            findViewById(R.id.cl_maps),
            findViewById(R.id.ad_template),
            findViewById(R.id.ll_bottom),
            findViewById(R.id.btn_map_type),
            findViewById(R.id.btn_invite),
            findViewById(R.id.btn_area),
            findViewById(R.id.btn_members),
            findViewById(R.id.cl_maps),
            findViewById(R.id.fl_users),
            findViewById(R.id.fl_share),
            findViewById(R.id.fl_circle),
            CircleSettingsBindingImpl(null, findViewById(R.id.i_circle_settings)),
            InviteShareBinding.bind(findViewById(R.id.i_share_code)),
            findViewById(R.id.iv_example_bitmap),
            findViewById(R.id.map),
            findViewById(R.id.fl_menu),
            findViewById(R.id.rv_users),
            findViewById(R.id.fl_progress)
        )
        database = FirebaseDatabase.getInstance()
        val groupId = intent.getStringExtra("groupId")
        // The intent's group must be among the stored groups. If none are stored this throws
        // NullPointerException; if none match, first throws NoSuchElementException, and the screen
        // fails to open.
        group = Group.fromShared(this)!!.first { it.id == groupId }
        userId = User.fromShared(this).id

        // The chosen member is kept per group.
        val targetUserWithGroupId = "target_user_${group.id}"
        // Tapping a member stores it as the target under the per-group key, refreshes the list and
        // centres the map on that member. The key is also handed to the adapter.
        adapter = UserListAdapter(this, members, { user ->
            getSharedPreferences("data", MODE_PRIVATE).edit()
                .putString(targetUserWithGroupId, user.id).apply()
            adapter.notifyDataSetChanged()
            moveCameraTo(user)
        }, targetUserWithGroupId)
        binding.usersRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.usersRecycler.adapter = adapter

        // The invite panel shows the group's code.
        binding.shareCode.codeText.text = group.invite?.invite
        binding.membersButton.setOnClickListener { toggleMenu(MenuStatus.SHOW_USERS) }
        binding.inviteButton.setOnClickListener { toggleMenu(MenuStatus.ADD_USER) }
        binding.areaButton.setOnClickListener {
            // Closes the panel only while it shows a new area; during EDIT_CIRCLE a tap starts a
            // new area instead.
            if (menuStatus == MenuStatus.ADD_CIRCLE) showMenu(MenuStatus.CLOSED) else addArea()
        }
        binding.mapTypeButton.setOnClickListener(MapTypeToggleListener(this))
        binding.circleSettings.saveButton.setOnClickListener { saveArea() }
        binding.circleSettings.removeButton.setOnClickListener { removeArea() }
        showMenu(MenuStatus.SHOW_USERS)

        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
            .getMapAsync(MapsCallbackHolder(this))
    }

    override fun onStart() {
        super.onStart()
        // The value is the current time in milliseconds; onStop removes this entry.
        database.getReference("groups/${group.id}/watchers/$userId").setValue(System.currentTimeMillis())
        // Each await suspends without blocking the main thread, so the view updates below run on
        // it.
        GlobalScope.launch(Dispatchers.Main) {
            val users = database.getReference("groups/${group.id}/users").get().await()
            // Children of the group's users node are keyed by user id and hold a token. Every
            // member except this user is sent a request.
            tokens = users.children.filter { it.key != userId }.map { it.value.toString() }
            tokens.forEach { sendForceUpdate(it, userId, group.id) }
            // Profiles are read one after another, one per child, this user included. A node with
            // no data gives null and that member is dropped.
            val list = users.children.mapNotNull {
                database.getReference("users/${it.key}").get().await().getValue(User::class.java)
            }
            // Replacing the contents instead of appending keeps a second onStart from listing
            // members twice.
            members.clear()
            members.addAll(list)
            adapter.notifyDataSetChanged()
            binding.progressFrame.visibility = View.GONE
            showOnMap()
            val targetId = getSharedPreferences("data", MODE_PRIVATE)
                .getString(adapter.targetUserWithGroupId, userId)
            // The camera stays put if the target is no longer a member or has no position.
            members.firstOrNull { it.id == targetId }?.let { moveCameraTo(it) }
        }
    }

    override fun onStop() {
        // StopLocatorListener then asks the other members to stop reporting.
        database.getReference("groups/${group.id}/watchers/$userId").removeValue()
            .addOnCompleteListener(StopLocatorListener(this))
        super.onStop()
    }

    fun showMenu(status: MenuStatus) {
        menuStatus = status
        // Visibility is set for every panel each time, so only the panel for the new status is
        // left showing. CLOSED hides the container and all of its panels.
        binding.menuFrame.visibility = if (status == MenuStatus.CLOSED) View.GONE else View.VISIBLE
        binding.usersFrame.visibility = if (status == MenuStatus.SHOW_USERS) View.VISIBLE else View.GONE
        binding.shareFrame.visibility = if (status == MenuStatus.ADD_USER) View.VISIBLE else View.GONE
        binding.circleFrame.visibility =
            if (status == MenuStatus.ADD_CIRCLE || status == MenuStatus.EDIT_CIRCLE) View.VISIBLE else View.GONE
    }

    // A bar button opens its panel, or closes it when it is open.
    private fun toggleMenu(status: MenuStatus) {
        // For example, pressing members while SHOW_USERS is open gives CLOSED, while pressing
        // invite in that state switches straight to ADD_USER.
        showMenu(if (menuStatus == status) MenuStatus.CLOSED else status)
    }

    // The areas as circles, and the members that have a position as markers.
    private fun showOnMap() {
        val map = mMap ?: return
        // Everything is removed and redrawn, so a repeated call leaves no stale circle or marker.
        map.clear()
        group.areas.forEach { area ->
            map.addCircle(
                CircleOptions().center(LatLng(area.lat, area.lng)).radius(area.radius).clickable(true)
            ).tag = area
        }
        // A user that never reported keeps both coordinates at 0.0, so such members get no marker;
        // moveCameraTo uses the same test.
        members.filter { it.lastLatitude != 0.0 || it.lastLongitude != 0.0 }.forEach { member ->
            map.addMarker(
                MarkerOptions().position(LatLng(member.lastLatitude, member.lastLongitude)).title(member.name)
            )
        }
    }

    private fun moveCameraTo(user: User) {
        if (user.lastLatitude != 0.0 || user.lastLongitude != 0.0) {
            mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(user.lastLatitude, user.lastLongitude), 15f))
        }
    }

    // A new area is centred where the map is looking.
    private fun addArea() {
        // A null editedArea makes saveArea create a new area and leaves removeArea nothing to
        // remove.
        editedArea = null
        val settings = binding.circleSettings
        settings.nameForm.editText.setText("")
        // The radius slider is not reset, so it keeps its last value.
        settings.enterCircleCheckBox.isChecked = true
        settings.leaveCircleCheckBox.isChecked = false
        settings.removeButton.visibility = View.GONE
        showMenu(MenuStatus.ADD_CIRCLE)
    }

    private fun editArea(area: Area) {
        editedArea = area
        val settings = binding.circleSettings
        settings.nameForm.editText.setText(area.name)
        // The slider takes a Float, so the Double radius is narrowed here and widened back in
        // saveArea.
        settings.radiusSlider.value = area.radius.toFloat()
        settings.enterCircleCheckBox.isChecked = area.enterCircle
        settings.leaveCircleCheckBox.isChecked = area.leaveCircle
        settings.removeButton.visibility = View.VISIBLE
        showMenu(MenuStatus.EDIT_CIRCLE)
    }

    // An edited area keeps its id, centre and creator, whom its alerts go to.
    private fun saveArea() {
        val settings = binding.circleSettings
        val edited = editedArea
        // A new area takes the camera target. If the map is not ready yet, the click returns early
        // and the panel stays open.
        val center = if (edited != null) LatLng(edited.lat, edited.lng) else mMap?.cameraPosition?.target ?: return
        val area = Area(
            edited?.creatorId ?: userId,
            edited?.creatorToken ?: User.fromShared(this).token,
            settings.nameForm.editText.text.toString(),
            center.latitude,
            center.longitude,
            settings.radiusSlider.value.toDouble(),
            edited?.id ?: randomString(20),
            settings.enterCircleCheckBox.isChecked,
            settings.leaveCircleCheckBox.isChecked
        )
        group.saveArea(area)
        // Hides the keyboard opened for the name field before the panel closes.
        settings.nameForm.editText.hideKeyboard()
        showMenu(MenuStatus.CLOSED)
        // Redraws from group.areas after the save.
        showOnMap()
    }

    private fun removeArea() {
        // Only an area opened through editArea can be removed.
        val area = editedArea ?: return
        showMenu(MenuStatus.CLOSED)
        // The panel closes at once; the redraw waits inside the coroutine until the removal call
        // returns.
        GlobalScope.launch(Dispatchers.Main) {
            group.removeAreaAndFbDb(area, this@MapsActivity)
            showOnMap()
        }
    }
}
