// Stand-in for the Firebase Realtime Database client: one node, read once per listener; a removed
// listener hears nothing more.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONTokener;

public class DatabaseReference {

    private final String url;

    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference(String url) {
        this.url = url;
    }

    /** Reads the node off the main thread and answers the listener on the main thread. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        listeners.add(listener);
        // Each call reads the node only once, so later changes never reach the listener, unlike
        // Firebase, which calls onDataChange again on each change.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Object value = new JSONTokener(new String(in.readAllBytes(), StandardCharsets.UTF_8)).nextValue();
                main.post(() -> { if (listeners.contains(listener)) listener.onDataChange(new DataSnapshot(value)); });
            } catch (Exception e) {
                main.post(() -> { if (listeners.contains(listener)) listener.onCancelled(new DatabaseError()); });
            }
        }).start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
