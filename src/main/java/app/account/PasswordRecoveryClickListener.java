package app.account;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import find.family.location.R;
import find.family.location.activities.PasswordRecoveryActivity;

/**
 * Checks the email field, then starts the FirebaseAuth call whose result
 * PasswordResetCompleteListener handles.
 */
public final class PasswordRecoveryClickListener implements View.OnClickListener {
    public final PasswordRecoveryActivity activity;

    public PasswordRecoveryClickListener(PasswordRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Empty check
        if (activity.binding.emailForm.etForm.getText() == null || activity.binding.emailForm.etForm.getText().length() == 0) {
            activity.binding.emailForm.formLayout.setErrorEnabled(true);
            activity.binding.emailForm.formLayout.setError(activity.getString(R.string.cant_be_empty));

        } else if(d.c.b.d.a.d0(String.valueOf(activity.binding.emailForm.etForm.getText()))) {
            // Shown before the call; PasswordResetCompleteListener hides it on completion.
            activity.binding.progressFrame.setVisibility(View.VISIBLE);
            FirebaseAuth auth = FirebaseAuth.getInstance();
            String email = String.valueOf(activity.binding.emailForm.etForm.getText());
            d.c.b.c.d.a.f(email);
            auth.e(
                    email,
                    null
            ).b(new PasswordResetCompleteListener(activity));

        } else {
            activity.binding.emailForm.formLayout.setErrorEnabled(true);
            activity.binding.emailForm.formLayout.setError(activity.getString(R.string.email_not_valid));
        }
        // Attached after every branch, so the next edit clears whatever error this click set.
        activity.binding.emailForm.etForm.addTextChangedListener(new PasswordRecoveryTextWatcher(activity));
    }
}
