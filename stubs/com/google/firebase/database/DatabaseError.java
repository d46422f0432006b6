/*
 * Stand-in for the Firebase Realtime Database error (see FirebaseDatabase).
 */
package com.google.firebase.database;

public class DatabaseError {

    public static final int DISCONNECTED = -4;

    private final int code;

    private DatabaseError(int code) {
        this.code = code;
    }

    /**
     * This stub accepts any code, unlike the real fromCode.
     */
    public static DatabaseError fromCode(int code) {
        return new DatabaseError(code);
    }
}
