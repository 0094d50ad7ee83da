// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid; not served): the push
// token is a random id made once per install and kept in SharedPreferences.
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";
    private static FirebaseInstanceId instance;
    private final SharedPreferences _prefs;

    private FirebaseInstanceId(FirebaseApp app) {
        _prefs = app.getApplicationContext().getSharedPreferences(PREFS, 0);
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(FirebaseApp.getInstance());
        }
        return instance;
    }

    /** This install's token, made on first use. */
    public synchronized String getToken() {
        String token = _prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            // Never null here; the library's getToken gives null until the server issues a token.
            token = UUID.randomUUID().toString();
            _prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
