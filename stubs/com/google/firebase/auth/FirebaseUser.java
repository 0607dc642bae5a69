/* Stand-in for Firebase Auth (see FirebaseAuth): a signed-in account. Its provider data lists the
   "firebase" entry first and the sign-in provider second, as Firebase does. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String displayName;
    private String email;
    private final List<UserInfo> providerData;

    FirebaseUser(String uid, String displayName, String email, String providerId) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        UserInfo firebase = () -> "firebase";
        UserInfo provider = () -> providerId;
        this.providerData = Arrays.asList(firebase, provider);
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    public Task<Void> updateEmail(String email) {
        this.email = email;
        return Tasks.forResult(null);
    }
}
