/* Stand-in for Firebase Auth (see FirebaseAuth): the sign-in provider's token, as the app received
   it from Google or Facebook sign-in. */
package com.google.firebase.auth;

public class AuthCredential {
    final String providerId;
    final String token;

    AuthCredential(String providerId, String token) {
        this.providerId = providerId;
        this.token = token;
    }
}
