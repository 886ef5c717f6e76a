// Stand-in for Firebase's FirebaseInstanceId, which no reachable registry serves. The app
// instance's ID is made at random on first use and then stays the same.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String id;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** The app instance's ID. */
    public synchronized String getId() {
        if (id == null) id = UUID.randomUUID().toString();
        return id;
    }
}
