// Stands in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn
// (GoogleSignInOptions itself is served by play-services-basement).
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        // The options are ignored here.
        return new GoogleSignInClient();
    }
}
