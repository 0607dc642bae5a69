/*
 * Stand-in for Firebase Auth: a local sign-in service. signInWithCredential signs a user in from the
 * credential the app passes: the uid is derived from the provider and the token (from the token's
 * subject when the token is a JWT, as Google ID tokens are), and the display name and e-mail are
 * taken from the token's "name" and "email" claims where it has them (a Facebook access token has
 * none). The same credential gives the same account again, e-mail changes included. Nothing is
 * checked with Google or Facebook.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        JSONObject claims = claims(credential.token);
        String subject = claims.optString("sub", credential.token);
        String uid = uid(credential.providerId + ":" + subject);
        FirebaseUser user = accounts.get(uid);
        if (user == null) {
            user = new FirebaseUser(uid, claims.optString("name", null), claims.optString("email", null), credential.providerId);
            accounts.put(uid, user);
        }
        currentUser = user;
        FirebaseUser signedIn = user;
        return Tasks.forResult(() -> signedIn);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** The payload of a JWT (header.payload.signature); empty for any other token. */
    private static JSONObject claims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException | JSONException e) {
                // not a JWT after all
            }
        }
        return new JSONObject();
    }

    /** 28 characters, like Firebase uids, always the same for the same input. */
    private static String uid(String input) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder uid = new StringBuilder();
            for (int i = 0; uid.length() < 28; i++) uid.append(Integer.toString((hash[i] & 0xff) % 36, 36));
            return uid.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
