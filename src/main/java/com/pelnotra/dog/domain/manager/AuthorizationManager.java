/*
 * Signs the user in to Firebase through Google or Facebook, and signs them out. A sign-in call
 * stores one SignInListener. The provider result arrives either through the Facebook button
 * callback or through handleSignInResult, which the host activity must call from its
 * onActivityResult. The result is turned into a Firebase AuthCredential, and firebaseAuthorize
 * completes the sign-in. The stored listener receives one outcome (the user, null on failure, or
 * onCancel) and is then cleared. Failures are also sent to ErrorManager as localized descriptions.
 */
package com.pelnotra.dog.domain.manager;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.pelnotra.dog.domain.helper.ErrorHelper;
import com.pelnotra.dog.utils.AnalyticsHelper;

import java.util.Arrays;

public class AuthorizationManager {

    private static final String TAG = AuthorizationManager.class.getSimpleName();
    private static final String FACEBOOK_EMAIL_SCOPE = "email";
    private static final String FACEBOOK_PUBLIC_PROFILE_SCOPE = "public_profile";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AuthorizationManager manager;

    private GoogleSignInClient client;

    private GoogleSignInOptions gso;

    private GoogleSignInAccount account;

    private FirebaseAuth firebaseAuth;

    private CallbackManager callbackManager;

    /**
     * Holds the pending caller. A new sign-in call replaces it, so an earlier caller that was
     * still waiting is never notified.
     */
    private SignInListener listener;

    private ErrorManager errorManager;

    /**
     * The single callbackManager is shared by the Facebook button registration and by
     * handleSignInResult, so Facebook results only arrive if activity results are forwarded there.
     */
    private AuthorizationManager() {

        // Initialize Firebase Auth
        firebaseAuth = FirebaseAuth.getInstance();

        // Callback manager for Facebook login results
        callbackManager = CallbackManager.Factory.create();

        errorManager = ErrorManager.getInstance();
    }

    public static AuthorizationManager getInstance() {
        if (manager == null) {
            manager = new AuthorizationManager();
        }

        return manager;
    }

    public FirebaseUser getCurrentUser() {
        return firebaseAuth.getCurrentUser();
    }

    /**
     * token goes to requestIdToken so that the returned account carries an ID token;
     * handleSignInResult needs that token to build the Firebase credential.
     */
    public void signInWithGoogle(FragmentActivity fragmentActivity, String token, SignInListener listener) {
        this.listener = listener;

        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(token)
                .requestEmail()
                .build();

        client = GoogleSignIn.getClient(fragmentActivity, gso);
        account = GoogleSignIn.getLastSignedInAccount(fragmentActivity);
        // Signing out a cached Google account first means the sign-in intent asks for an account
        // instead of silently reusing the previous one.
        if (account != null) {
            client.signOut();
        }

        // The result returns to the activity's onActivityResult with request code 123, and it must
        // be passed on to handleSignInResult to finish the sign-in.
        Intent signInIntent = client.getSignInIntent();
        // 123 is the Google sign-in request code
        fragmentActivity.startActivityForResult(signInIntent, 123);
    }

    /**
     * Must be called before the button is pressed. The registered callback receives results only
     * after they pass through callbackManager in handleSignInResult.
     */
    public void initializeFacebookSignIn(LoginButton button, SignInListener listener) {
        this.listener = listener;
        // Set the initial permissions to request from the user while logging in
        button.setPermissions(Arrays.asList(FACEBOOK_EMAIL_SCOPE, FACEBOOK_PUBLIC_PROFILE_SCOPE));
        button.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The Facebook access token is exchanged for a Firebase credential, and Firebase
                // sign-in continues asynchronously.
                AuthCredential credential = FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken());
                firebaseAuthorize(credential);
            }

            @Override
            public void onCancel() {
                // A Facebook cancel reaches the listener as onCancel, with no error reported. This
                // differs from a failure, which reports onSignedIn(null).
                notifyListener();
            }

            @Override
            public void onError(FacebookException exception) {
                // Code 102 resolves to index 2 of error_authorisation.
                errorManager.onErrorOccur(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_FACEBOOK));
                notifyListener(null);
            }
        });
    }

    /**
     * Every result is first handed to the Facebook callbackManager. Only request code 123 is then
     * treated as a Google sign-in result.
     */
    public void handleSignInResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {

                // getResult throws ApiException when Google sign-in fails or the user backs out. A
                // Google cancel therefore takes the error path with onSignedIn(null), not
                // onCancel.
                account = task.getResult(ApiException.class);
                // Only the ID token is used; the access token argument is null.
                AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                firebaseAuthorize(credential);

            } catch (ApiException e) {
                // Code 101 resolves to index 1 of error_authorisation.
                errorManager.onErrorOccur(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_GOOGLE));
                account = null;
                notifyListener(null);
            }
        }
    }

    /**
     * Shared final step for both providers. The result comes back in the completion listener, not
     * as a return value.
     */
    private void firebaseAuthorize(AuthCredential credential) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {

                        if (task.isSuccessful()) {
                            FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                            if (firebaseUser != null) {
                                // Notifications are switched on for the signed-in uid; signOut
                                // switches them off for the same uid.
                                UserDataManager.INSTANCE.setNotificationsEnabled(firebaseUser.getUid(), true);
                            }
                            notifyListener(firebaseUser);
                        } else {
                            // Code 100 resolves to index 0 of error_authorisation.
                            errorManager.onErrorOccur(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_AUTHORIZATION));
                            notifyListener(null);
                        }
                    }
                });
    }

    /**
     * Notifications are disabled before firebaseAuth.signOut because the uid is only available
     * while the Firebase user exists. Facebook is logged out only when it holds a token. The
     * Google client is not signed out here; the next signInWithGoogle clears the cached account
     * instead.
     */
    public void signOut(Context context) {
        if (firebaseAuth.getCurrentUser() != null) {
            String uuid = firebaseAuth.getCurrentUser().getUid();
            UserDataManager.INSTANCE.setNotificationsEnabled(uuid, false);
        }
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        firebaseAuth.signOut();
        PartnersManager.INSTANCE.clearPartners();
        AnalyticsHelper.INSTANCE.postEvent("Sign_Out");
    }

    /**
     * The listener is nulled after calling it, so each sign-in attempt delivers at most one
     * outcome.
     */
    private void notifyListener() {
        if (listener != null) {
            listener.onCancel();
            listener = null;
        }
    }

    private void notifyListener(FirebaseUser firebaseUser) {
        if (listener != null) {
            listener.onSignedIn(firebaseUser);
            listener = null;
        }
    }

    /**
     * onSignedIn receives null when sign-in failed. onCancel is only reached from a Facebook
     * cancel.
     */
    public interface SignInListener {
        void onSignedIn(FirebaseUser firebaseUser);

        void onCancel();
    }
}
