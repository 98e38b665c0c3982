// Stand-in for firebase-database's FirebaseDatabase, not the original library: a local
// in-memory tree that nothing fills, so listeners see empty values.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private final Map<String, Object> tree = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(tree.get(path));
    }
}
