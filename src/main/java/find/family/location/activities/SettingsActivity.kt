package find.family.location.activities

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.account.ExitClickListener
import app.account.LogoutClickListener
import app.account.RemoveAccountClickListener
import app.account.SpeedMeasureListener
import app.databinding.SwitchItemBinding

import find.family.location.R

/**
 * Speed unit, log out, delete account and close. progressFrame is the progress shown while logging
 * out or deleting.
 */
class SettingsActivity : AppCompatActivity() {
    companion object {
        const val REQUEST_NONE = 0
        const val REQUEST_CODE = 1
    }

    lateinit var binding: SwitchItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // Built by hand from the views of activity_settings, in the order the binding's
        // constructor takes them.
        binding = SwitchItemBinding(
            findViewById(R.id.cl_settings),
            findViewById(R.id.btn_logout),
            findViewById(R.id.btn_remove_account),
            findViewById(R.id.btn_close),
            findViewById(R.id.fl_settings_progress),
            findViewById(R.id.sw_miles)
        )
        // The switch shows the stored unit before its listener is set, so showing it saves nothing.
        binding.switchView.isChecked = getSharedPreferences("data", Context.MODE_PRIVATE)
            .getBoolean("is_miles", false)
        binding.switchView.setOnCheckedChangeListener(SpeedMeasureListener(this))
        binding.logoutButton.setOnClickListener(LogoutClickListener(this))
        binding.removeAccountButton.setOnClickListener(RemoveAccountClickListener(this))
        binding.closeButton.setOnClickListener(ExitClickListener(this))
    }
}
