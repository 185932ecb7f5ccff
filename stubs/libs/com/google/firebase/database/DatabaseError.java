// Stand-in for com.google.firebase.database.DatabaseError (Firebase Realtime Database), which is not
// served: why a listener was cancelled. The in-memory stand-in never cancels one.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message, null);
    }
}
