// Stands in for Cloud Functions for Firebase's com.google.firebase.functions.FirebaseFunctions.
// No server runs here: every call is recorded in CALLS (stand-in only; runs and tests read it)
// and completes.
package com.google.firebase.functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    /** A call made through {@link HttpsCallableReference#call(Object)}. */
    public static final class Call {
        public final String name;
        public final Object data;

        Call(String name, Object data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return name + " " + data;
        }
    }

    /** Stand-in only: every call made so far, oldest first. */
    public static final List<Call> CALLS = Collections.synchronizedList(new ArrayList<Call>());

    private FirebaseFunctions() {}

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
