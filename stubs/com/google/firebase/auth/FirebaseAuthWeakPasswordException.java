// Stands in for Firebase Auth's com.google.firebase.auth.FirebaseAuthWeakPasswordException.
package com.google.firebase.auth;

/**
 * Fails a sign-up for a weak password, but drops the reason argument, which the real class keeps
 * for getReason().
 */
public final class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    public FirebaseAuthWeakPasswordException(String errorCode, String detailMessage, String reason) {
        super(errorCode, detailMessage);
    }
}
