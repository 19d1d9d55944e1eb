// Stands in for Cloud Functions for Firebase's com.google.firebase.functions.HttpsCallableReference.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Records each call and completes with an empty result, while a real callable returns the
 * function's response through getData().
 */
public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        FirebaseFunctions.CALLS.add(new FirebaseFunctions.Call(name, data));
        return Tasks.forResult(new HttpsCallableResult());
    }
}
