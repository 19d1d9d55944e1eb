package app.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.firebase.ui.auth.KickoffActivity;

import find.family.location.R;
import find.family.location.activities.AuthActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import app.analytics.Utils;
import app.databinding.LoginBinding;
import kotlin.collections.ArrayAsCollection;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the sign-in button: builds the provider list and starts the external sign-in
 * flow.
 */
public final class SignInClickListener2 implements View.OnClickListener {
    public final AuthActivity activity;

    public SignInClickListener2(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AuthActivity authActivity = this.activity;
        int requestCode = AuthActivity.REQUEST_NONE;
        // Fails fast if the listener was built without an activity.
        Intrinsics.checkNotNullParameter(authActivity, "this$0");
        Utils.logEvent(authActivity, "sign_in_click", null, 4);
        LoginBinding loginBinding = authActivity.view;
        if (loginBinding != null) {
            // Clears the password field before the external flow starts, so no typed password
            // stays on screen behind it.
            loginBinding.passwordEditText.setText("");
            view.playSoundEffect(0);
            LoginBinding loginBinding2 = authActivity.view;
            if (loginBinding2 != null) {
                // 0 is View.VISIBLE: the progress frame stays shown while the sign-in flow runs.
                loginBinding2.progressFrame.setVisibility(0);
                d.b.a.a.d_2.b_2[] providers = {new d.b.a.a.d_2.b_2.d_3().a()};
                Intrinsics.checkNotNullParameter(providers, "elements");
                ArrayAsCollection providerCollection = new ArrayAsCollection(providers, true);
                ArrayList arrayList = new ArrayList<>(providerCollection);
                d.b.a.a.d_2 authUi = d.b.a.a.d_2.a(d.c.d.i_2.d());
                ArrayList<d.b.a.a.d_2.b_2> arrayList2 = new ArrayList<>();
                Set<String> set = d.b.a.a.d_2.a_4;
                // Rejects a null provider list before any other check runs.
                d.b.a.a.j_2.c(arrayList, "idpConfigs cannot be null");
                // A list whose only entry is "anonymous" is refused with IllegalStateException
                // below. Guest sign-in needs no UI.
                if (arrayList.size() != 1 || !((d.b.a.a.d_2.b_2) arrayList.get(0)).q.equals("anonymous")) {
                    arrayList2.clear();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        d.b.a.a.d_2.b_2 config = (d.b.a.a.d_2.b_2) it.next();
                        // Each provider config may appear only once. A repeat throws
                        // IllegalArgumentException naming the provider.
                        if (arrayList2.contains(config)) {
                            throw new IllegalArgumentException("Each provider can only be set once. " + config.q + " was set twice.");
                        }
                        arrayList2.add(config);
                    }
                    // An empty list never reaches the flow: one default config is added instead.
                    if (arrayList2.isEmpty()) {
                        arrayList2.add(new d.b.a.a.d_2.b_2.c_2().a());
                    }
                    d.c.d.i_2 app = authUi.f;
                    app.b();
                    Context context = app.d_4;
                    d.c.d.i_2 app2 = authUi.f;
                    app2.b();
                    String appName = app2.e;
                    d.b.a.a.l.a.c_2 parameters = new d.b.a.a.l.a.c_2(appName, arrayList2, null, R.style.FirebaseUI_DefaultMaterialTheme, -1, null, null, false, false, false, false, false, null, null, null);
                    // Launch the sign-in flow with the configured providers
                    Intent intent = d.b.a.a.m.f_2.F(context, KickoffActivity.class, parameters);
                    // Throws if no intent was built, so the launcher is never handed null.
                    Intrinsics.checkNotNullExpressionValue(intent, "getInstance()\n          …lse)\n            .build()");
                    authActivity.signUpLauncher.a(intent, null);
                    return;
                }
                throw new IllegalStateException("Sign in as guest cannot be the only sign in method. In this case, sign the user in anonymously your self; no UI is needed.");
            }
            // Reached when the binding is not set yet. The call always throws, so the following
            // throw null never runs.
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }
}
