// Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database), which is not
// served: hears the value of a node, once when added and again after every change at or under it.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
