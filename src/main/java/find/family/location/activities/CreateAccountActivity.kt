package find.family.location.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth

import app.account.CreateAccountSubmitListener
import app.account.CreateAccountSuccessListener
import app.databinding.RegisterBinding

import find.family.location.R

import java.util.Timer

/**
 * Registration screen. After the account is made, the timer asks every 3 seconds whether its
 * e-mail is verified; the screen closes once it is.
 */
class CreateAccountActivity : AppCompatActivity() {
    companion object {
        const val REQUEST_CODE = 1
    }

    lateinit var view: RegisterBinding
    @JvmField
    var timer: Timer? = null
    /**
     * Filled in from the form before proceed runs; these are lateinit, so reading them earlier
     * throws.
     */
    lateinit var email: String
    lateinit var password: String

    // Set when the screen goes away, so a check still queued does not run.
    @JvmField
    var isDone = false
    // The verification mail and the name update sent for the new account; the checks wait for
    // both.
    @JvmField
    var verificationResult: Task<Void>? = null
    @JvmField
    var profileResult: Task<Void>? = null

    /**
     * Signs in again with the new account, which brings its current verification state;
     * CreateAccountSuccessListener closes the screen when it is verified.
     */
    fun proceed() {
        // A failed sign-in has no listener here, so nothing happens and the next timed check
        // simply tries again.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
            .addOnSuccessListener(CreateAccountSuccessListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_register, null, false
        )
        setContentView(view.root)
        view.createButton.setOnClickListener(CreateAccountSubmitListener(this))
    }

    override fun onDestroy() {
        // Flag first, so a check the timer queued before teardown already sees the screen as gone.
        isDone = true
        super.onDestroy()
    }
}
