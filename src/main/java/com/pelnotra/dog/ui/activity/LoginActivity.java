/*
 * Sign-in screen offering Google and Facebook login through AuthManager, with this activity as the
 * auth listener. On success, loadProviderInfo fetches the app's user record for the uid. An
 * existing record logs a sign-in. A missing one creates the record, first asking for an email by
 * dialog when the provider gave none, then logs a sign-up. Both paths end in a migration check
 * that either opens the migration screen and finishes, or routes the user to their group. onResume
 * repeats the lookup with the stored user.
 */
package com.pelnotra.dog.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.pelnotra.dog.ui.activity.BaseActivity;

import binding.LoginBinding;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.User;

import app.dog.sync.AuthManager;
import app.dog.sync.GroupRepository;
import app.dog.sync.PartnerRepository;
import app.dog.sync.PetMigrationManager;

import app.util.Dialogs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import navigation.Navigator;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.ScreenNavigator;

public final class LoginActivity extends BaseActivity implements AuthManager.AuthListener {
    /**
     * Its class has no members and a private constructor, so this field is its only instance.
     */
    public static final LoginCompanion Companion = new LoginCompanion();

    /**
     * Null until onSuccess; while null, the loadProviderInfo call in onResume returns at once.
     */
    private FirebaseUser currentUser;
    private LoginBinding binding;

    private final void setupLoginButtons() {
        View button = binding.googleLoginButton;
        final Map<Integer, Long> googleClicks = new LinkedHashMap<>();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it3) {
                // Ignore clicks that follow the previous one on this view within 400 ms
                long now = SystemClock.uptimeMillis();
                Long lastClick = googleClicks.get(it3.getId());
                if (now - (lastClick != null ? lastClick : 0L) > 400L) {
                    showProgress();
                    // Progress is shown before the login starts; onSuccess or onCancel dismisses
                    // it.
                    AuthManager.getInstance().loginWithGoogle(LoginActivity.this, getString(R.string.default_web_client_id),
                            LoginActivity.this);
                }
                googleClicks.put(it3.getId(), now);
            }
        });
        View button2 = binding.facebookLoginButton;
        final Map<Integer, Long> facebookClicks = new LinkedHashMap<>();
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it4) {
                // Ignore clicks that follow the previous one on this view within 400 ms
                long now = SystemClock.uptimeMillis();
                Long lastClick = facebookClicks.get(it4.getId());
                if (now - (lastClick != null ? lastClick : 0L) > 400L) {
                    showProgress();
                    // The callback is registered on the SDK login button, which is then clicked in
                    // code so the Facebook flow starts from the app's own button.
                    AuthManager.getInstance().loginWithFacebook(binding.facebookLoginSdkButton, LoginActivity.this);
                    binding.facebookLoginSdkButton.performClick();
                }
                facebookClicks.put(it4.getId(), now);
            }
        });
    }

    private final void checkMigrationNeeded() {
        PetMigrationManager.getInstance().checkMigrationNeeded(
                isMigrationAboutNeeded -> onMigrationChecked(this, isMigrationAboutNeeded));
    }

    private static final void onMigrationChecked(LoginActivity loginActivity, Boolean isMigrationAboutNeeded) {
        // When migration is needed, the migration screen opens and this one finishes; otherwise
        // ScreenNavigator routes the user onward.
        if (isMigrationAboutNeeded) {
            Navigator.getInstance().openMigrationAbout(loginActivity);
            loginActivity.finish();
        } else {
            ScreenNavigator.INSTANCE.routeUserGroup(loginActivity);
        }
        // Progress is dismissed on both branches.
        loginActivity.dismissProgress();
    }

    private final void loadProviderInfo(FirebaseUser user) {
        List userInfo;
        if (user == null) {
            return;
        }
        userInfo = user.getProviderData();
        // Takes the second provider entry; getOrNull yields null when the list has fewer than two
        // entries, so the logged provider is then null.
        UserInfo lastLogin = (UserInfo) CollectionsKt.getOrNull(userInfo, 1);
        String finalLoginProvider2 = lastLogin != null ? lastLogin.getProviderId() : null;

        GroupRepository groupRepository = GroupRepository.INSTANCE;
        String uid = user.getUid();
        groupRepository.fetchUser(uid, (User userSyt) -> onUserLoaded(finalLoginProvider2, this, user, userSyt));
    }

    private static final void onUserLoaded(String finalLoginProvider2, LoginActivity loginActivity, FirebaseUser user,
                                            User dtoUser) {
        // An existing app record means a returning user: log sign-in and go straight to the
        // migration check.
        if (dtoUser != null) {
            AnalyticsLogger.INSTANCE.logSignIn(finalLoginProvider2);
            loginActivity.checkMigrationNeeded();

        } else {
            String email = user.getEmail();
            String userDisplayName = user.getDisplayName();
            if (userDisplayName == null) {
                // A missing display name is stored as an empty string rather than null.
                userDisplayName = "";
            }

            // Without an email from the provider the record cannot be created yet, so the user is
            // asked for one first.
            if (email == null || email.length() == 0) {
                String displayName = userDisplayName;
                Dialogs.showEmailDialog(loginActivity, (String text) ->
                        updateDisplayName(displayName, user, finalLoginProvider2, loginActivity, text));
            } else {
                GroupRepository groupRepository = GroupRepository.INSTANCE;
                String uid = user.getUid();

                // Email is known, so the record is created directly and onRegistrationComplete
                // logs the sign-up.
                groupRepository.createUser(userDisplayName, email, uid, () ->
                        onRegistrationComplete(finalLoginProvider2, loginActivity));
            }
        }
    }

    /**
     * The dialog text is passed to updateEmail() on the current user.
     */
    private static final void updateDisplayName(String displayName, FirebaseUser user, String finalLoginProvider2,
                                                LoginActivity loginActivity, String text) {
        // Updates the email on AuthManager's current user, not on the user parameter.
        AuthManager.getInstance().getCurrentUser().updateEmail(text).addOnCompleteListener(
                it -> onDisplayNameUpdated(displayName, text, user, finalLoginProvider2, loginActivity, it));
    }

    /**
     * createUser runs only when the task succeeded; otherwise the email dialog is shown again. The
     * dialog text fills createUser's email argument.
     */
    private static final void onDisplayNameUpdated(String displayName, String text, FirebaseUser user,
                                                   String finalLoginProvider2, LoginActivity loginActivity, Task<?> it) {
        if (!it.isSuccessful()) {
            // Each failure reopens the dialog and retries with the new text, so the flow ends only
            // on success or when the user leaves.
            Dialogs.showEmailDialog(loginActivity, (String retryText) ->
                    updateDisplayName(displayName, user, finalLoginProvider2, loginActivity, retryText));
            return;
        }
        GroupRepository groupRepository = GroupRepository.INSTANCE;
        String uid = user.getUid();

        // The display name captured before the dialog is used, together with the confirmed email
        // text.
        groupRepository.createUser(displayName, text, uid, () ->
                onProfileUpdated(finalLoginProvider2, loginActivity));
    }

    private static final void onProfileUpdated(String finalLoginProvider2, LoginActivity loginActivity) {
        AnalyticsLogger.INSTANCE.logSignUp(finalLoginProvider2);
        loginActivity.checkMigrationNeeded();
    }

    /**
     * Same outcome as onProfileUpdated; it is reached on the path where the provider already
     * supplied an email.
     */
    private static final void onRegistrationComplete(String finalLoginProvider2, LoginActivity loginActivity) {
        AnalyticsLogger.INSTANCE.logSignUp(finalLoginProvider2);
        loginActivity.checkMigrationNeeded();
    }

    @Override
    protected View getLayoutRes() {
        LoginBinding inflate = LoginBinding.inflate(getLayoutInflater());
        this.binding = inflate;

        return inflate.getRoot();
    }

    @Override
    protected void initialization() {
        setupLoginButtons();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so AuthManager receives the results of the login flows it started.
        AuthManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCancel() {
        // On cancel only the progress is hidden; the user stays on the login screen.
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the user lookup whenever the screen resumes after a successful login; with no
        // user yet it does nothing.
        loadProviderInfo(currentUser);
    }

    @Override
    public void onSuccess(FirebaseUser it) {
        dismissProgress();
        // Stored before the lookup so a later onResume repeats it for this user.
        this.currentUser = it;
        loadProviderInfo(it);
        PartnerRepository.instance.fetchPartners();
    }

    public static final class LoginCompanion {
        private LoginCompanion() {
        }
    }
}
