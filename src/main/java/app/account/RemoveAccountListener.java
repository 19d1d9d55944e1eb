package app.account;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.analytics.Utils;

import find.family.location.activities.SettingsActivity;

import android.content.Context;

/**
 * When the task succeeds, signs out of Firebase and Google, clears the stored groups and user,
 * and closes settings.
 */
public final class RemoveAccountListener implements OnCompleteListener<Void> {
    public final SettingsActivity activity;

    public RemoveAccountListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
            // The account still exists: nothing is signed out or cleared, and settings stays open.
            this.activity.binding.progressFrame.setVisibility(View.GONE);
            return;
        }
        // This is the Firebase sign-out. The Google client built below is signed out separately.
        FirebaseAuth.getInstance().signOut();
        // Build sign-in options from the defaults to sign out of Google too.
        GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()).signOut();
        Utils.logEvent(activity, "remove_account_success", null);
        // Only groups and user are removed from the data file. Other keys, such as map_type, stay.
        activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().remove("groups").apply();
        activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().remove("user").apply();
        // Settings closes only after the local data has been cleared.
        activity.finish();
    }
}
