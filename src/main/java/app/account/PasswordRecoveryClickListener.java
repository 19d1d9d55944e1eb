/*
 * Checks the email field on the recovery screen. A well-formed address shows a progress frame and
 * asks Firebase Auth to send a password reset email, and PasswordResetCompleteListener handles the
 * result. Empty or malformed input puts an error on the field instead.
 */
package app.account;

import android.util.Patterns;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import find.family.location.R;
import find.family.location.activities.PasswordRecoveryActivity;

public final class PasswordRecoveryClickListener implements View.OnClickListener {
    public final PasswordRecoveryActivity activity;

    public PasswordRecoveryClickListener(PasswordRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Empty check
        if (activity.binding.emailForm.editText.getText() == null || activity.binding.emailForm.editText.getText().length() == 0) {
            activity.binding.emailForm.inputLayout.setErrorEnabled(true);
            activity.binding.emailForm.inputLayout.setError(activity.getString(R.string.cant_be_empty));

        } else if(Patterns.EMAIL_ADDRESS.matcher(String.valueOf(activity.binding.emailForm.editText.getText())).matches()) {
            activity.binding.progressFrame.setVisibility(View.VISIBLE);
            FirebaseAuth auth = FirebaseAuth.getInstance();
            String email = String.valueOf(activity.binding.emailForm.editText.getText());
            auth.sendPasswordResetEmail(
                    email
            ).addOnCompleteListener(new PasswordResetCompleteListener(activity));

        } else {
            activity.binding.emailForm.inputLayout.setErrorEnabled(true);
            activity.binding.emailForm.inputLayout.setError(activity.getString(R.string.email_not_valid));
        }
        // A watcher is added on every press, whichever branch ran. Each added watcher clears the
        // field's error on the next edit.
        activity.binding.emailForm.editText.addTextChangedListener(new PasswordRecoveryTextWatcher(activity));
    }
}
