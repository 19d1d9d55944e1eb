/*
 * Reacts to the finished account-creation task for CreateAccountActivity. On success it starts
 * email verification and a display-name update, keeping both returned tasks on the activity. It
 * then shows the confirmation frame and starts a Timer that runs CreateAccountDelayTask after 100
 * ms and then every 3000 ms. On failure it places the exception's message on the password-repeat
 * field, the email field or the general error text, depending on the exception type.
 */
package app.account

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.auth.UserProfileChangeRequest
import find.family.location.R
import find.family.location.activities.CreateAccountActivity
import java.util.Timer
import java.util.concurrent.TimeUnit

class AccountCreateListener(private val activity: CreateAccountActivity) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        val view = activity.view
        // Hidden before branching, so the spinner goes away on both success and failure.
        view.progressFrame.visibility = View.GONE
        if (task.isSuccessful) {
            val currentUser = FirebaseAuth.getInstance().currentUser
            if (currentUser != null) {
                // The verification Task is stored, not awaited, so the UI below is shown at once.
                activity.verificationResult = currentUser.sendEmailVerification()
            }

            FirebaseAuth.getInstance().currentUser?.let {
                // A null editor text passes null to setDisplayName.
                val name = activity.view.nameForm.editText.text?.toString()
                activity.profileResult = it.updateProfile(
                    UserProfileChangeRequest.Builder()
                        .setDisplayName(name)
                        .build()
                )
            }

            view.confirmFrame.visibility = View.VISIBLE

            view.confirmEmailText.text = "${activity.getString(R.string.confirm_email)} ${activity.email}"

            // Timer runs its tasks on its own thread, so a main-looper Handler is passed to the
            // task as its route to the UI thread.
            val handler = Handler(Looper.getMainLooper())

            // Timer(false) makes a non-daemon thread, and the new Timer replaces whatever the
            // activity held before.
            activity.timer = Timer(false)

            // Polls every 3 seconds until the e-mail is confirmed
            activity.timer?.scheduleAtFixedRate(CreateAccountDelayTask(handler, activity), TimeUnit.MILLISECONDS.toMillis(100), TimeUnit.MILLISECONDS.toMillis(3000))

        } else {
            // A weak password is reported on the repeat-password layout, not the first password
            // field.
            if (task.exception is FirebaseAuthWeakPasswordException) {
               val exception = (task.exception as FirebaseAuthWeakPasswordException)
                view.passwordRepeatLayout.isErrorEnabled = true
                view.passwordRepeatLayout.error = exception.localizedMessage
            } else if (task.exception is FirebaseAuthUserCollisionException) {
                val exception = (task.exception as FirebaseAuthUserCollisionException)
                view.emailForm.inputLayout.isErrorEnabled = true
                view.emailForm.inputLayout.error = exception.localizedMessage



            } else {
                // An exception with no message clears the error text to an empty string.
                view.errorText.text = task.exception?.localizedMessage?: ""

            }
        }
    }


}
