package find.family.location.activities

import android.Manifest
import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import app.account.PermissionBackgroundClickListener
import app.account.PermissionContinueClickListener
import app.account.PermissionResultCallback
import app.account.PolicyClickListener
import app.account.RequestActivityRecognitionClickListener
import app.account.RequestLocationPermissionClickListener
import app.databinding.PermissionBinding

import find.family.location.R

/**
 * Asks for location, background location and physical activity, one row each; a row is hidden
 * once its permission is granted. Continuing needs the policy accepted.
 */
class PermissionActivity : AppCompatActivity() {
    companion object {
        const val REQUEST_NONE = 0
    }

    lateinit var binding: PermissionBinding

    @JvmField
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultCallback(this))

    // Everything this Android version asks for is granted, so no row is left to answer.
    fun onPermissionsGranted() {
        // INVISIBLE, not GONE, so the rows keep their space and the layout does not shift.
        binding.backgroundPermissionView.visibility = View.INVISIBLE
        binding.activityPermissionView.visibility = View.INVISIBLE
    }

    // From Android 10 on, background location is asked for on its own, after location.
    fun requestBackgroundLocation() {
        // Asked alone, because from Android 11 it cannot be asked in the same request as
        // foreground location.
        permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, then set as the content.
        binding = PermissionBinding.bind(layoutInflater.inflate(R.layout.activity_permission, null))
        setContentView(binding.rootView)
        binding.locationButton.setOnClickListener(RequestLocationPermissionClickListener(this))
        binding.backgroundButton.setOnClickListener(PermissionBackgroundClickListener(this))
        binding.activityButton.setOnClickListener(RequestActivityRecognitionClickListener(this))
        binding.policyButton.setOnClickListener(PolicyClickListener(this))
        binding.continueButton.setOnClickListener(PermissionContinueClickListener(this))
    }
}
