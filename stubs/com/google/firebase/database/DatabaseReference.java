/*
 * Stand-in for the Firebase Realtime Database reference (see FirebaseDatabase): a path in the
 * in-memory tree that can be read through listeners and written with setValue.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, split(path), null, null);
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }

    /**
     * Stores the value (a map, list, bean or primitive, mapped by Gson) at this path and answers
     * every listener again. null removes it.
     */
    public void setValue(Object value) {
        // Nothing is returned here, whereas the real setValue returns a Task.
        synchronized (database) {
            database.write(segments, value == null ? null : new Gson().toJsonTree(value));
        }
    }
}
