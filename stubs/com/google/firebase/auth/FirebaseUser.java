// Stands in for Firebase Auth's com.google.firebase.auth.FirebaseUser: a signed-in account. As
// with the real SDK, isEmailVerified() is what the account was at sign-in (sign in again to see a
// verification made since).
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    final FirebaseAuth.Account account;
    private final boolean emailVerified;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
        this.emailVerified = account.emailVerified;
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        return account.email;
    }

    @Nullable
    public String getDisplayName() {
        return account.displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        // Always null here; the SDK gives the account's photo, if any.
        return null;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> sendEmailVerification() {
        // No mail leaves: the stand-in notes that a link was sent (see FirebaseAuth.markEmailVerified).
        account.verificationSent = true;
        return Tasks.forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        account.displayName = request.displayName;
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        FirebaseAuth.getInstance().deleteAccount(account);
        return Tasks.forResult(null);
    }
}
