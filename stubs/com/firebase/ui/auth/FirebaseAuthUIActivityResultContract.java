// Stands in for FirebaseUI auth's com.firebase.ui.auth.FirebaseAuthUIActivityResultContract.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;

public class FirebaseAuthUIActivityResultContract extends ActivityResultContract<Intent, FirebaseAuthUIAuthenticationResult> {
    @Override
    public Intent createIntent(Context context, Intent input) {
        if (input.getComponent() != null) {
            return input;
        }
        // A sign-in intent from AuthUI: it opens the flow's KickoffActivity.
        return new Intent(input).setClassName(context, "com.firebase.ui.auth.KickoffActivity");
    }

    @Override
    public FirebaseAuthUIAuthenticationResult parseResult(int resultCode, Intent intent) {
        // FirebaseUI also reads the IdpResponse from the intent; this stub keeps only the code.
        return new FirebaseAuthUIAuthenticationResult(resultCode);
    }
}
