// Stands in for Firebase Crashlytics' com.google.firebase.crashlytics.FirebaseCrashlytics: recorded
// exceptions are kept in RECORDED (stand-in only) and logged.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** Stand-in only: every exception recorded so far, oldest first. */
    public static final List<Throwable> RECORDED = Collections.synchronizedList(new ArrayList<Throwable>());

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        RECORDED.add(throwable);
        Log.w("FirebaseCrashlytics", "recordException", throwable);
    }
}
