// Stand-in for the Firebase Realtime Database client: a node's JSON value and its children, an
// array's by index, an object's by key (integer keys first, in numeric order, as the database sorts).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        // Returns the parsed org.json value itself, so a node with children comes back as a
        // JSONObject or JSONArray, where Firebase gives a Map or List.
        return value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) children.add(new DataSnapshot(array.opt(i)));
            }
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            object.keys().forEachRemaining(keys::add);
            keys.sort(Comparator.comparing((String k) -> !k.matches("-?\\d{1,9}"))
                    .thenComparing(k -> k.matches("-?\\d{1,9}") ? Integer.parseInt(k) : 0)
                    .thenComparing(k -> k));
            for (String key : keys) children.add(new DataSnapshot(object.opt(key)));
        }
        return children;
    }
}
