// Stands in for Firebase Realtime Database's com.google.firebase.database.DatabaseError (passed to
// ValueEventListener.onCancelled; the in-memory database never cancels a read).
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {}
}
