// Stands in for Firebase Auth's com.google.firebase.auth.FirebaseAuth: e-mail/password accounts
// kept in memory for the process. Creating needs a password of 6+ characters and a new e-mail;
// signing in needs a known e-mail and its password; a reset mail needs a known e-mail. No mail
// leaves: markEmailVerified (stand-in only) does what following the verification link would.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    static final class Account {
        final String uid;
        final String email;
        final String password;
        volatile String displayName;
        volatile boolean emailVerified;
        volatile boolean verificationSent;

        Account(String uid, String email, String password) {
            this.uid = uid;
            this.email = email;
            this.password = password;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // An empty password gets the weak-password failure here; the SDK throws
        // IllegalArgumentException for an empty or null one.
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]",
                    "Password should be at least 6 characters"));
        }
        // The address's form is not checked; Firebase fails a malformed one with
        // ERROR_INVALID_EMAIL.
        if (accounts.containsKey(key(email))) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account."));
        }
        Account account = new Account(newUid(), email, password);
        accounts.put(key(email), account);
        return signedIn(account);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Account account = accounts.get(key(email));
        if (account == null || !account.password.equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is incorrect, malformed or has expired."));
        }
        return signedIn(account);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!accounts.containsKey(key(email))) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted."));
        }
        return Tasks.forResult(null);
    }

    /**
     * Stand-in only: marks the address verified, as following the link of the verification mail
     * would. The account must exist and have been sent that mail.
     */
    public static void markEmailVerified(String email) {
        synchronized (INSTANCE) {
            Account account = INSTANCE.accounts.get(key(email));
            if (account == null || !account.verificationSent) {
                throw new IllegalStateException("No verification mail was sent to " + email);
            }
            account.emailVerified = true;
        }
    }

    /** Stand-in only (for tests): forgets every account and signs out, as a fresh backend would. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.accounts.clear();
            INSTANCE.currentUser = null;
        }
    }

    synchronized void deleteAccount(Account account) {
        accounts.remove(key(account.email));
        if (currentUser != null && currentUser.account == account) {
            currentUser = null;
        }
    }

    private Task<AuthResult> signedIn(Account account) {
        final FirebaseUser user = new FirebaseUser(account);
        currentUser = user;
        // The task is complete on return; the SDK's completes later.
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String newUid() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(chars.charAt(random.nextInt(chars.length())));
        }
        return uid.toString();
    }
}
