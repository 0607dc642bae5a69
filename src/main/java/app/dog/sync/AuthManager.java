/*
 * Singleton that signs users into Firebase through Facebook or Google and signs them out. A login
 * call stores one AuthListener. The provider's result reaches this class through the Facebook
 * callback or through onActivityResult, is turned into a Firebase credential and is passed to
 * signInWith. That step subscribes the user's uid to group topics on success and reports the
 * outcome to the listener once, clearing it afterwards. Failures post an error description through
 * the shared ChangeNotifier and give the listener a null user; only a Facebook cancel reaches
 * onCancel.
 */
package app.dog.sync;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.ui.eventutil.AnalyticsLogger;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.FacebookCallback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.android.gms.common.api.ApiException;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;

import java.util.Arrays;
import java.util.List;

import com.pelnotra.dog.constants.Constants;
import com.pelnotra.dog.domain.helper.ErrorHelper;

public class AuthManager {

    private FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * Created once per instance, so the activity must forward its results through onActivityResult
     * for the Facebook callbacks to fire.
     */
    private CallbackManager facebookManager = CallbackManager.Factory.create();
    private GoogleSignInAccount googleAccount;
    private GoogleSignInOptions googleOptions;
    private GoogleSignInClient googleClient;
    /**
     * Holds only the listener of the latest login call; a newer call replaces it, and it is set to
     * null after the first notification, so later results reach nobody.
     */
    private AuthListener listener;

    private ChangeNotifier dataStore;
    private static AuthManager instance;

    private AuthManager() {
        dataStore = ChangeNotifier.getInstance();
    }

    public static AuthManager getInstance() {

        if (instance == null)
            instance = new AuthManager();

        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return auth.getCurrentUser();
    }

    /**
     * Must be forwarded from the hosting activity. Every result goes to the Facebook manager.
     * Google results are picked out by GOOGLE_SIGN_IN_REQUEST_CODE, the code loginWithGoogle starts with.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        facebookManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.GOOGLE_SIGN_IN_REQUEST_CODE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when the Google flow fails or is cancelled; that
                // lands in the catch below, which reports a null user rather than calling
                // onCancel.
                googleAccount = task.getResult(ApiException.class);

                // Only the Google ID token is used; the access-token argument is passed as null.
                AuthCredential credential = GoogleAuthProvider.getCredential(googleAccount.getIdToken(), null);
                signInWith(credential);

            } catch (ApiException ignored) {
                dataStore.notifyChanged(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_GOOGLE));
                googleAccount = null;
                notifyUserListener(null);
            }
        }
    }

    private void signInWith(AuthCredential credential) {
        auth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser user = auth.getCurrentUser();

                    // The null check guards only the topic subscription; whatever getCurrentUser
                    // returns is passed on to the listener.
                    if (user != null) {
                        GroupRepository.INSTANCE.updateTopicSubscription(user.getUid(), true);
                    }

                    notifyUserListener(user);
                } else {
                    dataStore.notifyChanged(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_AUTHORIZATION));
                    notifyUserListener(null);
                }

            }
        });
    }

    /**
     * A null user is how every failure path signals the listener; the listener is dropped after
     * one call, so each login is answered at most once.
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

        this.listener = listener;

        List<String> collection = Arrays.asList("email", "public_profile");
        button.setPermissions(collection);

        // Each call registers a fresh callback on the button with the same manager, whose results
        // arrive through onActivityResult.
        button.registerCallback(facebookManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
              AuthCredential credential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
                signInWith(credential);
            }

            @Override
            public void onCancel() {
                notifyCancelListener();
            }

            @Override
            public void onError(FacebookException error) {
                dataStore.notifyChanged(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_FACEBOOK));
                notifyUserListener(null);
            }
        });
    }

    /**
     * Starts Google sign-in with GOOGLE_SIGN_IN_REQUEST_CODE. The result arrives only if the activity passes
     * it to onActivityResult.
     */
    public void loginWithGoogle(FragmentActivity activity, String clientId, final AuthListener listener) {

        this.listener = listener;

        googleOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();

        googleClient = GoogleSignIn.getClient(activity, googleOptions);
        // If a Google account is still signed in from before, its session is signed out before the
        // new sign-in intent is requested.
        googleAccount = GoogleSignIn.getLastSignedInAccount(activity);

        if (googleAccount != null) {
            googleClient.signOut();
        }

        Intent signInIntent = googleClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, Constants.GOOGLE_SIGN_IN_REQUEST_CODE);

    }

    public void signOut(Context context) {

        // Topic unsubscription runs before auth.signOut because it needs the uid, which is gone
        // once Firebase signs out.
        if (auth.getCurrentUser() != null) {
            String uid = auth.getCurrentUser().getUid();
            GroupRepository.INSTANCE.updateTopicSubscription(uid, false);
        }

        if (com.facebook.AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        auth.signOut();
        PartnerRepository.instance.refreshPartners();

        AnalyticsLogger.INSTANCE.logSimpleEvent("Sign_Out");

    }

    /**
     * onSuccess with a null user means the sign-in failed; onCancel is used only when a Facebook
     * login is cancelled.
     */
    public interface AuthListener {
        void onSuccess(FirebaseUser user);

        void onCancel();
    }
}
