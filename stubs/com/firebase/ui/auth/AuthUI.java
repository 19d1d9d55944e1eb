// Stands in for FirebaseUI auth's com.firebase.ui.auth.AuthUI: builds the intent of the sign-in
// flow (its KickoffActivity; FirebaseAuthUIActivityResultContract names it when launching).
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {}

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class IdpConfig {
        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        String getProviderId() {
            return providerId;
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }
    }

    public final class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();
        private int theme;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Unlike FirebaseUI, which adds the e-mail provider when none is set and targets
         * KickoffActivity, this stub keeps an empty provider list and sets no component.
         */
        public Intent build() {
            ArrayList<String> providerIds = new ArrayList<>();
            for (IdpConfig provider : providers) {
                providerIds.add(provider.getProviderId());
            }
            return new Intent().putStringArrayListExtra("providers", providerIds).putExtra("theme", theme);
        }
    }
}
