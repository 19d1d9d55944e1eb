package app.account;

import android.accounts.Account;
import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;

import d.c.b.c.p.d_2;
import d.c.b.c.p.i_2;

import app.analytics.Utils;

import find.family.location.activities.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

/**
 * When the task completes, signs out of Firebase and Google, clears the stored groups and user,
 * and closes settings.
 */
public final class RemoveAccountListener implements d_2 {
    public final SettingsActivity activity;

    public RemoveAccountListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override // d.c.b.c.p.d_2
    public final void a(i_2 task) {
        Activity activity = this.activity;
        // This is the Firebase sign-out. The Google client built below is signed out separately.
        FirebaseAuth.getInstance().h();
        // Build sign-in options from the defaults to sign out of Google too.
        GoogleSignInOptions defaults = GoogleSignInOptions.q;
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(defaults, "null reference");
        // The scopes are copied into a new set, so the removal and addition below leave the
        // default options unchanged.
        HashSet scopes = new HashSet<>(defaults.y);
        boolean serverAuthCodeRequested = defaults.B;
        boolean forceCodeForRefreshToken = defaults.C;
        boolean idTokenRequested = defaults.A;
        String serverClientId = defaults.D;
        Account account = defaults.z;
        String hostedDomain = defaults.E;
        Map<Integer, d.c.b.c.c.a.f.c.a> extensions = GoogleSignInOptions.Y(defaults.F);
        String logSessionId = defaults.G;
        if (scopes.contains(GoogleSignInOptions.v)) {
            Scope redundantScope = GoogleSignInOptions.u;
            if (scopes.contains(redundantScope)) {
                scopes.remove(redundantScope);
            }
        }
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.t);
        }
        // The new options reuse every default field and differ only in the adjusted scope list.
        GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested,
                serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
        new d.c.b.c.c.a.f.a(activity, options).e();
        Utils.logEvent$default(activity, "remove_account_success", null, 4);
        // Only groups and user are removed from the data file. Other keys, such as map_type, stay.
        activity.getSharedPreferences("data", 0).edit().remove("groups").apply();
        activity.getSharedPreferences("data", 0).edit().remove("user").apply();
        // Settings closes only after the local data has been cleared.
        activity.finish();
    }
}
