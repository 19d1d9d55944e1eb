/*
 * Inflates the recovery layout through data binding and hands its one button to a listener built
 * with this activity.
 */
package find.family.location.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import app.account.PasswordRecoveryClickListener
import app.databinding.PasswordRecoveryBinding

import find.family.location.R

/**
 * Sends a password reset mail to the address entered, then closes itself after a while.
 */
class PasswordRecoveryActivity : AppCompatActivity() {
    lateinit var binding: PasswordRecoveryBinding
    /**
     * Starts false and is never changed in this class; it is public, and code outside the class
     * may read or set it.
     */
    @JvmField
    var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_password_recovery, null, false
        )
        setContentView(binding.root)
        binding.recoveryButton.setOnClickListener(PasswordRecoveryClickListener(this))
    }
}
