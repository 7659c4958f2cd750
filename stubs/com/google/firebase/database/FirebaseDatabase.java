// Stand-in for the Firebase Realtime Database client: reads the database's JSON, in its REST form,
// from the base URL in the system property "database.url" (a local HTTP server or a file: URL).
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /**
     * Needs no initialized FirebaseApp here, while Firebase throws when none exists.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("database.url", "http://127.0.0.1:9000") + "/" + path + ".json");
    }
}
