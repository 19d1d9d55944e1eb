/*
 * Click handler on the main screen that opens settings for a signed-in Firebase user and the
 * sign-in screen otherwise.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import find.family.location.MainActivity;
import find.family.location.activities.AuthActivity;
import find.family.location.activities.SettingsActivity;

public final class SettingsOrAuthClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SettingsOrAuthClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Signed-in users go to the settings, others sign in first.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            intent = new Intent(activity, SettingsActivity.class);
        } else {
            intent = new Intent(activity, AuthActivity.class);
        }
        // The hasName flag is set to true for both targets alike.
        intent.putExtra("hasName", true);
        activity.startActivity(intent);
    }
}
