/*
 * Click handler that logs forgot_password_select, plays the click sound and opens
 * PasswordRecoveryActivity with a plain startActivity call, so no result comes back to
 * AuthActivity.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import app.analytics.Utils;
import find.family.location.activities.AuthActivity;
import find.family.location.activities.PasswordRecoveryActivity;
import kotlin.jvm.internal.Intrinsics;
import android.view.SoundEffectConstants;

public final class ForgotPasswordClickListener implements View.OnClickListener {

    public final AuthActivity activity;

    @Override
    public final void onClick(View view) {
        int REQUEST_NONE = AuthActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Utils.logEvent(activity, "forgot_password_select", null);
        view.playSoundEffect(SoundEffectConstants.CLICK);
        activity.startActivity(new Intent(activity, PasswordRecoveryActivity.class));
    }

    public ForgotPasswordClickListener(AuthActivity authActivity) {
        this.activity = authActivity;
    }
}
