/*
 * Starts the FirebaseUI Google sign-in flow from AuthActivity. It logs the click, clears the
 * password box, plays the click sound, shows the progress frame and launches the built intent
 * through the activity's signUpLauncher. Nothing here hides the progress frame again or reads the
 * sign-in result.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.firebase.ui.auth.AuthUI;

import find.family.location.R;
import find.family.location.activities.AuthActivity;

import app.analytics.Utils;
import app.databinding.LoginBinding;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import android.view.SoundEffectConstants;

public final class GoogleSignInClickListener implements View.OnClickListener {
    public final AuthActivity activity;

    public GoogleSignInClickListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int requestCode = AuthActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The event is logged before the binding is checked, so it is recorded even when the click
        // then ends in an exception.
        Utils.logEvent(activity, "sign_in_click", null);
        LoginBinding loginBinding = activity.binding;
        if (loginBinding != null) {
            // The password box is emptied on every Google sign-in click, before the flow starts.
            loginBinding.passwordEditText.setText("");
            // playSoundEffect makes a sound only if sound effects are enabled for the view and in
            // the system settings.
            view.playSoundEffect(SoundEffectConstants.CLICK);
            LoginBinding loginBinding2 = activity.binding;
            if (loginBinding2 != null) {
                // The progress frame stays shown while the sign-in flow runs.
                loginBinding2.progressFrame.setVisibility(View.VISIBLE);
                    // Launch the sign-in flow with the configured providers
                    Intent intent = AuthUI.getInstance().createSignInIntentBuilder().setAvailableProviders(Arrays.asList(new AuthUI.IdpConfig.GoogleBuilder().build())).setTheme(R.style.FirebaseUI_DefaultMaterialTheme).build();
                    // Google is the only provider in the list above, so the FirebaseUI screen
                    // offers no other method; this throws if the builder returned null.
                    Intrinsics.checkNotNullExpressionValue(intent, "getInstance()\n          …lse)\n            .build()");
                    activity.signUpLauncher.launch(intent);
                    return;
            }
            // Reached when the second binding read is null; the exception is thrown before any
            // intent is built.
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }
}
