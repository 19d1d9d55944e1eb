/*
 * Runs the sign-in screen. onCreate wires up the consent lookup, the input watchers and the click
 * listeners. The two Firebase UI launchers pass their results to callbacks that receive this
 * activity. After authentication, checkUserExistInFirebaseDatabase reads users/<uid> once and
 * picks the next step. A new user is saved locally, a known user on another device is signed out
 * and the screen stays open, and a known user with groups is handed to UserGroupsCoroutine, which
 * finishes the screen itself. The other paths end in finishOnUiThread directly, and a cancelled
 * read leaves the screen open.
 */
package find.family.location.activities

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInformation
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth

import com.firebase.ui.auth.FirebaseAuthUIActivityResultContract
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.gms.auth.api.signin.GoogleSignIn

import app.account.ConsentUpdateListener
import app.account.EmailInUseRunnable
import app.account.EmailVerifiedCallback
import app.account.ForgotPasswordClickListener
import app.account.SignInClickListener
import app.account.GoogleSignInClickListener
import app.account.AuthSuccessRunnable
import app.account.CreateAccountClickListener
import app.account.SignInResultCallback
import app.analytics.deviceName
import app.analytics.logEvent
import app.databinding.LoginBinding

import find.family.location.R
import find.family.location.models.User

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AuthActivity : AppCompatActivity() {
    companion object {
        const val REQUEST_NONE = 0

        @JvmStatic
        fun finishOnUiThread(self: AuthActivity) {
            self.runOnUiThread(AuthSuccessRunnable(self))
            self.finish()
        }
    }

    @JvmField
    var consentForm: ConsentForm? = null
    /**
     * Starts true and is recomputed on every read that finds an existing record.
     */
    @JvmField
    var isDeviceAllowed = true

    /**
     * Both launchers are registered as field initializers, so they exist before the activity
     * starts, as registerForActivityResult requires.
     */
    @JvmField
    val signInLauncher =
        registerForActivityResult(FirebaseAuthUIActivityResultContract(), EmailVerifiedCallback(this))

    @JvmField
    val signUpLauncher =
        registerForActivityResult(FirebaseAuthUIActivityResultContract(), SignInResultCallback(this))

    lateinit var binding: LoginBinding

    fun checkUserExistInFirebaseDatabase() {
        val currentUser = FirebaseAuth.getInstance().currentUser
        val databaseReference = FirebaseDatabase.getInstance()
        // The path is built from the uid; with no signed-in user it becomes "users/null".
        databaseReference.getReference(
            "users/${currentUser?.uid}"
        )
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    val prefs = this@AuthActivity.getSharedPreferences(
                        "data", Context.MODE_PRIVATE
                    )
                    // Falls back to the literal "empty" when no token is stored, and that value is
                    // written unchanged to the user or to the local profile.
                    val token = prefs?.getString("token", "empty")
                    if (snapshot.exists()) {
                        logEvent(this@AuthActivity, "user_has_account")
                        val user = snapshot.getValue(User::class.java)
                        // Allowed when the stored device equals this one or none is stored. A null
                        // user also counts as allowed, because user?.device is then null.
                        isDeviceAllowed =
                            (deviceName == user?.device) || user?.device == null
                        if (!isDeviceAllowed) {
                            logEvent(
                                this@AuthActivity,
                                "user_try_other_device"
                            )
                            // Both the Firebase and the Google sessions are ended. The return
                            // below skips finishOnUiThread, so the screen stays open behind
                            // EmailInUseRunnable.
                            FirebaseAuth.getInstance().signOut()
                            // rebuild the default sign-in options, then sign out of Google
                            GoogleSignIn.getClient(this@AuthActivity, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()).signOut()
                            runOnUiThread(
                                EmailInUseRunnable(this@AuthActivity, user, currentUser)
                            )
                            return
                        }
                        user?.context = this@AuthActivity
                        user?.token = token
                        // Is true unless groups is a non-null empty collection. For example, null
                        // groups gives null != true, so the coroutine runs and finishes at once,
                        // while an empty list gives true != true and falls through to finish
                        // below.
                        if (user?.groups?.isEmpty() != true) {
                            GlobalScope.launch {
                                UserGroupsCoroutine(
                                    user,
                                    this@AuthActivity,
                                    databaseReference,
                                    currentUser,
                                    token
                                ).run()
                            }
                            // The coroutine finishes the activity itself, so this return stops it
                            // from being finished twice.
                            return
                        }
                    } else {
                        // No record yet, so the profile is saved locally. The name falls back from
                        // display name to e-mail to "my name". A null photo URL is saved as "null".
                        User.fromShared(this@AuthActivity)
                            .saveMultipleValues(
                                currentUser?.uid,
                                if ((currentUser?.displayName != null)) currentUser.displayName
                                else if ((currentUser?.email != null)) currentUser.email
                                else "my name",
                                "${currentUser?.photoUrl}",
                                token = token
                            )
                    }
                    // Reached for an existing user with an empty group list, or after a new
                    // profile has been saved locally.
                    finishOnUiThread(this@AuthActivity)
                }

                // A cancelled read leaves the activity open with nothing finished; the progress
                // frame goes and auth_fail shows, so the user can sign in again.
                override fun onCancelled(error: DatabaseError) {
                    binding.progressFrame.visibility = View.GONE
                    binding.createAccountText.text = getString(R.string.auth_fail)
                    binding.createAccountText.visibility = View.VISIBLE
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached, then set as the content view. binding must be
        // assigned here, before onCancelled or any watcher reads it.
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_auth, null, false
        )
        setContentView(binding.root)
        // A failure while requesting consent info is sent to Crashlytics instead of crashing
        // onCreate, and setup goes on.
        try {
            val consentInformation = ConsentInformation.getInstance(this)
            consentInformation.requestConsentInfoUpdate(
                arrayOf("pub-0000000000000000"),
                ConsentUpdateListener(consentInformation, this)
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        logEvent(this, "auth_activity")
        binding.signInImage.setOnClickListener(GoogleSignInClickListener(this))
        // Every edit to the password clears its field error and hides the shared message,
        // including auth_fail set by onCancelled.
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(char: CharSequence, i1: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(char: CharSequence, i1: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                binding.passwordLayout.setErrorEnabled(false)
                binding.createAccountText.visibility = View.GONE
                binding.createAccountText.text = ""
            }
        })
        // Same clearing for the email field, so an edit to either field hides the shared message.
        binding.emailForm.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(char: CharSequence, i1: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(char: CharSequence, i1: Int, i2: Int, i3: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                binding.emailForm.inputLayout.setErrorEnabled(false)
                binding.createAccountText.visibility = View.GONE
                binding.createAccountText.text = ""
            }
        })
        binding.loginButton.setOnClickListener(SignInClickListener(this))
        binding.orText.setOnClickListener(ForgotPasswordClickListener(this))
        binding.forgotPasswordText.setOnClickListener(CreateAccountClickListener(this))
    }

    /**
     * Back presses are swallowed, so this screen can only be left through one of the finishing
     * paths.
     */
    override fun onBackPressed() = Unit
}
