/*
 * Clears the email field's error when the user edits it, after PasswordRecoveryClickListener or
 * PasswordResetCompleteListener has shown one. The before and during callbacks do nothing.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;

import find.family.location.activities.PasswordRecoveryActivity;

public final class PasswordRecoveryTextWatcher implements TextWatcher {
    public final PasswordRecoveryActivity activity;

    public PasswordRecoveryTextWatcher(PasswordRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the error state changes, and the typed text is left as it is.
        activity.binding.emailForm.inputLayout.setErrorEnabled(false);
    }
}
