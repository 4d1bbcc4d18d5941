// Stand-in for Firebase Realtime Database (not served by Maven Central): an error reported to a ValueEventListener
// (never reported: the in-memory tree cannot fail).
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }

    public String getMessage() {
        return null;
    }
}
