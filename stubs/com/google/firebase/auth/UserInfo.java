/* Stand-in for Firebase Auth (see FirebaseAuth): one provider a user signed in with. */
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();
}
