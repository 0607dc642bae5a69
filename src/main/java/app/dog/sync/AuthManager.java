package app.dog.sync;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.c_2;

import app.ui.eventutil.AnalyticsLogger;

import com.facebook.AccessToken;
import com.facebook.login.v_2;
import com.facebook.login.w_2;
import com.facebook.login.widget.LoginButton;
import com.facebook.n_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.a_2;
import com.google.android.gms.auth.api.signin.b_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.e_2;
import com.google.firebase.auth.r_2;

import java.util.Arrays;
import java.util.Collection;

import errors.ErrorMessages;

/**
 * Singleton that signs the user in to Firebase through Facebook or Google and reports the outcome
 * to one pending AuthListener.
 */
public class AuthManager {

    private FirebaseAuth auth = FirebaseAuth.getInstance();
    private com.facebook.j_2 facebookManager = com.facebook.j_2.b_2.a();
    private GoogleSignInAccount googleAccount;
    private GoogleSignInOptions googleOptions;
    private b_2 googleClient;
    private AuthListener listener;

    private ChangeNotifier dataStore;
    private static AuthManager instance;

    private AuthManager() {
        dataStore = ChangeNotifier.getInstance();
    }

    /**
     * Created on first call without synchronization, so first use must come from a single thread.
     */
    public static AuthManager getInstance() {

        if (instance == null)
            instance = new AuthManager();

        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return auth.d();
    }

    /**
     * Must be forwarded from the hosting activity. Every result goes to the Facebook manager.
     * Google results are picked out by request code 123, the code loginWithGoogle starts with.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        facebookManager.a(requestCode, resultCode, data);
        if (requestCode == 123) {
            Task<GoogleSignInAccount> task = a_2.d(data);

            try {
                googleAccount = task.getResult(com.google.android.gms.common.api.b_2.class);

                AuthCredential credential = r_2.a(googleAccount.V(), null);
                signInWith(credential);

            } catch (com.google.android.gms.common.api.b_2 ignored) {
                dataStore.notifyChanged(ErrorMessages.forCode(101));
                googleAccount = null;
                notifyUserListener(null);
            }
        }
    }

    /**
     * Turns a provider credential into a Firebase sign-in. On success, the user's topic
     * subscription is turned on before the listener hears of it.
     */
    private void signInWith(AuthCredential credential) {
        auth.j(credential).addOnCompleteListener(new OnCompleteListener<Object>() {
            @Override
            public void onComplete(Task<Object> task) {
                if (task.isSuccessful()) {
                    FirebaseUser user = auth.d();

                    if (user != null) {
                        GroupRepository.INSTANCE.updateTopicSubscription(user.W(), true);
                    }

                    notifyUserListener(user);
                } else {
                    dataStore.notifyChanged(ErrorMessages.forCode(100));
                    notifyUserListener(null);
                }

            }
        });
    }

    /**
     * Each listener is told at most once. It is dropped after the call, so a later result finds
     * none.
     */
    private void notifyUserListener(FirebaseUser firebaseUser) {
        if (listener != null) {
            listener.onSuccess(firebaseUser);
            listener = null;
        }
    }

    private void notifyCancelListener() {
        if (listener != null) {
            listener.onCancel();
            listener = null;
        }
    }

    public void loginWithFacebook(LoginButton button, final AuthListener listener) {

        // Replaces any pending listener, so only the latest login attempt is answered.
        this.listener = listener;

        Collection<String> collection = Arrays.asList("email", "public_profile");
        button.setPermissions(collection);

        button.C(facebookManager, new n_2<w_2>() {
            @Override
            public void onSuccess(w_2 loginResult) {
              AuthCredential credential = e_2.a(loginResult.a().o());
                signInWith(credential);
            }

            @Override
            public void onCancel() {
                notifyCancelListener();
            }

            @Override
            public void a(com.facebook.q_2 error) {
                dataStore.notifyChanged(ErrorMessages.forCode(102));
                notifyUserListener(null);
            }
        });
    }

    /**
     * Starts Google sign-in with request code 123. The result arrives only if the activity passes
     * it to onActivityResult.
     */
    public void loginWithGoogle(c_2 activity, String clientId, final AuthListener listener) {

        this.listener = listener;

        googleOptions = new GoogleSignInOptions.a_2(GoogleSignInOptions.r)
                .d(clientId)
                .b()
                .a();

        googleClient = a_2.a(activity, googleOptions);
        googleAccount = a_2.c(activity);

        if (googleAccount != null) {
            googleClient.signOut();
        }

        Intent signInIntent = googleClient.b();
        activity.startActivityForResult(signInIntent, 123);

    }

    /**
     * Topics are unsubscribed first, because the uid is read from the current Firebase user and is
     * gone after auth sign-out.
     */
    public void signOut(Context context) {

        if (auth.d() != null) {
            String uid = auth.d().W();
            GroupRepository.INSTANCE.updateTopicSubscription(uid, false);
        }

        if (com.facebook.AccessToken.d() != null) {
            v_2.m().s();
        }

        auth.k();
        PartnerRepository.instance.refreshPartners();

        AnalyticsLogger.INSTANCE.logSimpleEvent("Sign_Out");

    }

    /**
     * Failures also arrive through onSuccess, as a null user. onCancel is called only when a
     * Facebook login is cancelled.
     */
    public interface AuthListener {
        void onSuccess(FirebaseUser user);

        void onCancel();
    }
}
