/*
 * Handles the result of an email sign-in attempt for AuthActivity. A success is logged and handed
 * to the activity's check for the user in the database. A failure is sorted by exception type into
 * an error on the email field, the password field or a general message line, and the raw message
 * is logged. The progress overlay is hidden once either branch finishes.
 */
package app.account

import android.view.View
import android.widget.TextView
import app.analytics.logEvent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import find.family.location.activities.AuthActivity

class EmailSignInListener(private val activity: AuthActivity) : OnCompleteListener<AuthResult> {

    override fun onComplete(task: Task<AuthResult>) {

        if (task.isSuccessful) {
            logEvent(activity, "email_sign_in_success")
            activity.checkUserExistInFirebaseDatabase()
        } else {
            // A failed task with no exception shows no error text, but the progress overlay is
            // still hidden below.
            if(task.exception != null) {
                val map = mutableMapOf<String, String>()

                val exExisting = if(task.exception is FirebaseAuthUserCollisionException) {
                    task.exception as FirebaseAuthUserCollisionException
                } else {null}

                val exPassword = if(task.exception is FirebaseAuthInvalidCredentialsException) {
                    task.exception as FirebaseAuthInvalidCredentialsException?
                } else{ null}

                if(exExisting != null) {
                    activity.binding.emailForm.inputLayout.isErrorEnabled = true
                    activity.binding.emailForm.inputLayout.error = exExisting.localizedMessage
                    // The analytics map gets the exception message, or "empty" when it is null,
                    // and each branch below does the same, so the logged event always carries a
                    // message key.
                    map["message"] = exExisting.message ?: "empty"
                }
                else if(exPassword != null) {
                    activity.binding.passwordLayout.isErrorEnabled = true
                    activity.binding.passwordLayout.error = task.exception?.localizedMessage
                    map["message"] = task.exception?.message ?: "empty"
                }
                else {
                    activity.binding.createAccountText.text = task.exception?.localizedMessage
                    activity.binding.createAccountText.visibility = TextView.VISIBLE
                    map["message"] = task.exception?.message ?: "empty"
                }
                logEvent(activity, "email_sign_in_exception", map)
            }
        }
        // Runs after every outcome, success or failure, so the spinner does not stay visible once
        // the task completes.
        activity.binding.progressFrame.visibility = View.GONE
    }
}
