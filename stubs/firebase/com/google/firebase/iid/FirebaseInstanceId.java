/*
 * Stand-in of the Firebase instance id, written from the app's callers: the push service can't be
 * had here. getToken() gives one random token per install, kept in the app's preferences once
 * FirebaseApp is initialised (in memory before that).
 */
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == null) {
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
            return token;
        }
        SharedPreferences prefs = app.getApplicationContext()
                .getSharedPreferences("firebase_instance_id", 0);
        String saved = prefs.getString("token", null);
        if (saved == null) {
            saved = token != null ? token : UUID.randomUUID().toString();
            prefs.edit().putString("token", saved).apply();
        }
        token = saved;
        return saved;
    }
}
