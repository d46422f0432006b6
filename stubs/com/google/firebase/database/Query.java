/*
 * Stand-in for the Firebase Realtime Database Query (see FirebaseDatabase): a path with an
 * optional orderByChild(...).equalTo(...) filter over its children.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final String[] segments;
    private final String orderByChild;
    private final String equalTo;

    Query(FirebaseDatabase database, String[] segments, String orderByChild, String equalTo) {
        this.database = database;
        this.segments = segments;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String path) {
        return new Query(database, segments, path, null);
    }

    public Query equalTo(String value) {
        return new Query(database, segments, orderByChild, value);
    }

    /**
     * Answers with the current value, then again after each write to the database, until removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        add(new Registration(listener, false));
        return listener;
    }

    /**
     * Answers once with the current value, then drops the listener.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        add(new Registration(listener, true));
    }

    private void add(Registration registration) {
        if (!database.isOnline()) {
            registration.cancel();
            return;
        }
        synchronized (database) {
            database.registrations.add(registration);
        }
        registration.deliver();
    }

    DataSnapshot snapshot() {
        JsonElement value;
        synchronized (database) {
            value = database.read(segments);
            value = value == null ? null : value.deepCopy();
        }
        if (orderByChild != null && value != null && value.isJsonObject()) {
            JsonObject filtered = new JsonObject();
            for (Map.Entry<String, JsonElement> child : value.getAsJsonObject().entrySet()) {
                // Children without the field are dropped and nothing is sorted, whereas the real
                // orderByChild keeps them first, as null, and sorts by the field. A path such as
                // "a/b" is looked up here as a single key. Because equalTo compares string forms,
                // 5 matches "5", which the real query, comparing typed values, does not.
                JsonElement field = child.getValue().isJsonObject()
                        ? child.getValue().getAsJsonObject().get(orderByChild) : null;
                boolean matches = field != null && field.isJsonPrimitive()
                        && (equalTo == null || equalTo.equals(field.getAsString()));
                if (matches) {
                    filtered.add(child.getKey(), child.getValue());
                }
            }
            value = filtered;
        }
        return new DataSnapshot(segments.length == 0 ? null : segments[segments.length - 1], value);
    }

    class Registration {
        final ValueEventListener listener;
        private final boolean once;

        Registration(ValueEventListener listener, boolean once) {
            this.listener = listener;
            this.once = once;
        }

        void cancel() {
            database.post(() -> listener.onCancelled(DatabaseError.fromCode(DatabaseError.DISCONNECTED)));
        }

        void deliver() {
            final DataSnapshot snapshot = snapshot();
            database.post(() -> {
                boolean active;
                synchronized (database) {
                    active = once ? database.registrations.remove(this) : database.registrations.contains(this);
                }
                if (active) {
                    listener.onDataChange(snapshot);
                }
            });
        }
    }
}
