// Stand-in for Firebase Realtime Database (not served by Maven Central): listener for data at a location.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
