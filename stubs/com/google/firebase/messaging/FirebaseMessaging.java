// Stands in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging: topic
// subscriptions are recorded in SUBSCRIBED_TOPICS (stand-in only) and complete.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** Stand-in only: every topic subscribed to so far. */
    public static final List<String> SUBSCRIBED_TOPICS = Collections.synchronizedList(new ArrayList<String>());

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Any topic text is accepted; the real call rejects invalid names.
     */
    public Task<Void> subscribeToTopic(String topic) {
        SUBSCRIBED_TOPICS.add(topic);
        return Tasks.forResult(null);
    }
}
