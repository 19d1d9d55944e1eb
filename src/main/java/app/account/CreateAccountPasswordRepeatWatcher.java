/*
 * Clears the error state as soon as the user edits the repeated-password field on the
 * create-account screen. Only afterTextChanged does any work.
 */
package app.account;

import android.text.Editable;
import android.text.TextWatcher;

import find.family.location.activities.CreateAccountActivity;

public final class CreateAccountPasswordRepeatWatcher implements TextWatcher {
    public final CreateAccountActivity activity;

    public CreateAccountPasswordRepeatWatcher(CreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The error text is shared with the other fields, so it is blanked here along with this
        // field's own error.
        activity.view.errorText.setText("");
        activity.view.passwordRepeatLayout.setErrorEnabled(false);
    }
}
