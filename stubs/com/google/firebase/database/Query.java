// Stands in for Firebase Realtime Database's com.google.firebase.database.Query: a location,
// optionally narrowed to the children whose value at a child path equals a value. Reads answer
// with the data as it is when they are served; listeners are called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Filters only by orderByChild plus equalTo(String), and ordering alone leaves children in key
 * order, whereas the real Query sorts them by the child's value and also offers limits, ranges and
 * non-String equalTo.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final List<String> orderByChild;
    private final boolean hasEqualTo;
    private final Object equalTo;

    Query(FirebaseDatabase database, List<String> path, List<String> orderByChild, boolean hasEqualTo, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.hasEqualTo = hasEqualTo;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String childPath) {
        return new Query(database, path, FirebaseDatabase.parsePath(Collections.<String>emptyList(), childPath),
                hasEqualTo, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderByChild, true, value);
    }

    public Task<DataSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot());
            }
        });
    }

    private DataSnapshot snapshot() {
        Object node = database.read(path);
        if (hasEqualTo && orderByChild != null) {
            TreeMap<String, Object> matching = ValueMapper.newNode();
            if (node instanceof Map) {
                for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                    if (Objects.equals(FirebaseDatabase.nodeAt(child.getValue(), orderByChild), equalTo)) {
                        matching.put((String) child.getKey(), child.getValue());
                    }
                }
            }
            node = matching.isEmpty() ? null : matching;
        }
        return new DataSnapshot(new DatabaseReference(database, path), node);
    }
}
