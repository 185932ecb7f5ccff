// Stand-in for com.google.firebase.database.DatabaseException (Firebase Realtime Database), which is not
// served: a failed database operation, such as a value that does not map to the asked class.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
