// Stands in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase: one
// in-memory tree per process. Nodes are never changed in place (a write copies the maps along its
// path), so snapshots can share them.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The root node: null, a leaf (String, Long, Double, Boolean) or an unmodifiable sorted map. */
    private Object root;
    private boolean inUse;

    private FirebaseDatabase() {}

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * The flag is ignored, so nothing is ever kept on disk, unlike real persistence.
     */
    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        if (inUse) {
            throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other usage of "
                    + "FirebaseDatabase instance.");
        }
    }

    /**
     * Path characters go unchecked here; the real call rejects '.', '#', '$', '[', ']'.
     */
    public DatabaseReference getReference(String path) {
        synchronized (this) {
            inUse = true;
        }
        return new DatabaseReference(this, parsePath(Collections.<String>emptyList(), path));
    }

    /** Stand-in only (for tests): empties the tree and forgets any use, as a new process would. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.root = null;
            INSTANCE.inUse = false;
        }
    }

    static List<String> parsePath(List<String> base, String path) {
        List<String> segments = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return Collections.unmodifiableList(segments);
    }

    synchronized Object read(List<String> path) {
        return nodeAt(root, path);
    }

    synchronized void write(List<String> path, Object value) {
        root = replaced(root, path, 0, ValueMapper.toStored(value));
    }

    static Object nodeAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static Object replaced(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = ValueMapper.newNode();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) entry.getKey(), entry.getValue());
            }
        }
        String key = path.get(depth);
        Object child = replaced(copy.get(key), path, depth + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }
}
