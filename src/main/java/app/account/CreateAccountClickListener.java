/*
 * Click handler that logs create_account_select, plays the standard click sound and starts
 * CreateAccountActivity. It launches through the activity's signInLauncher, so the screen's result
 * goes to the callback that launcher was registered with instead of being dropped.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import app.analytics.Utils;
import find.family.location.activities.AuthActivity;
import find.family.location.activities.CreateAccountActivity;
import kotlin.jvm.internal.Intrinsics;
import android.view.SoundEffectConstants;

public final class CreateAccountClickListener implements View.OnClickListener {

    public final AuthActivity activity;

    @Override
    public final void onClick(View view) {
        int REQUEST_NONE = AuthActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Utils.logEvent(activity, "create_account_select", null);
        view.playSoundEffect(SoundEffectConstants.CLICK);
        activity.signInLauncher.launch(new Intent(activity, CreateAccountActivity.class));
    }

    public CreateAccountClickListener(AuthActivity authActivity) {
        this.activity = authActivity;
    }
}
