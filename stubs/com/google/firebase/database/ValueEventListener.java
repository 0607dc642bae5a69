/* Stand-in for Firebase Realtime Database (in-memory, see FirebaseDatabase): receives the value at a location. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
