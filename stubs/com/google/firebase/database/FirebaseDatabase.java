/*
 * Stand-in for the Firebase Realtime Database client, which no package registry here serves and
 * whose server can't be reached: one in-memory JSON tree per FirebaseApp, empty until a caller
 * writes to it with DatabaseReference.setValue. Listeners are answered on the main thread, as the
 * real client does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final Map<FirebaseApp, FirebaseDatabase> DATABASES = new HashMap<>();

    final JsonObject root = new JsonObject();
    final List<Query.Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean online = true;

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase database = DATABASES.get(app);
        if (database == null) {
            database = new FirebaseDatabase();
            DATABASES.put(app, database);
        }
        return database;
    }

    /** Drops the data of a deleted app. */
    public static synchronized void forget(FirebaseApp app) {
        DATABASES.remove(app);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /**
     * Stands for losing the server: every listener is answered with onCancelled and dropped, and
     * so is each one added from now on.
     */
    public void goOffline() {
        // The real goOffline keeps listeners attached and answers them from local data; this stub
        // cancels them instead.
        List<Query.Registration> cancelled;
        synchronized (this) {
            online = false;
            cancelled = new ArrayList<>(registrations);
            registrations.clear();
        }
        for (Query.Registration registration : cancelled) {
            registration.cancel();
        }
    }

    boolean isOnline() {
        return online;
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    JsonElement read(String[] segments) {
        JsonElement node = root;
        for (String segment : segments) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(segment);
        }
        return node;
    }

    void write(String[] segments, JsonElement value) {
        JsonObject node = root;
        for (int i = 0; i < segments.length - 1; i++) {
            JsonElement child = node.get(segments[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                node.add(segments[i], child);
            }
            node = child.getAsJsonObject();
        }
        if (value == null || value.isJsonNull()) {
            node.remove(segments[segments.length - 1]);
        } else {
            node.add(segments[segments.length - 1], value);
        }
        // Every listener is answered on every write, even when its path is untouched, whereas the
        // real client calls a listener only when the data at its location changes.
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            registration.deliver();
        }
    }
}
