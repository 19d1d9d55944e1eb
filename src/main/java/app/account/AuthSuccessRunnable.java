/*
 * Shows the auth-success message from string resources as a long toast on the AuthActivity it was
 * built with, each time it is run.
 */
package app.account;

import android.widget.Toast;

import find.family.location.R;
import find.family.location.activities.AuthActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AuthSuccessRunnable implements Runnable {
    public final AuthActivity activity;

    public AuthSuccessRunnable(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public final void run() {
        int requestCode = AuthActivity.REQUEST_NONE;
        // Throws at once if the activity reference is null, before any toast is made.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Toast.makeText(activity, activity.getString(R.string.auth_success), Toast.LENGTH_LONG).show();
    }
}
