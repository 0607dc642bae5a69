/*
 * Runs the onboarding screen: a three-page intro pager with tab dots, plus sign-up and log-in
 * buttons that both swap in the Google and Facebook provider buttons. Provider listeners start
 * AuthManager sign-in, and AuthManager reports back through onSuccess or onCancel. A signed-in
 * user is looked up in GroupRepository. A known user is logged as a sign-in, checked for migration
 * and then routed. A new user is created, after being asked for an email if Firebase has none, and
 * then sent to the join-pack screen. Back from the provider buttons returns to the first pair of
 * buttons.
 */
package com.pelnotra.dog.ui.activity;

import android.content.Intent;
import android.view.View;


import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.adapter.OnboardingPagerAdapter;

import com.pelnotra.dog.ui.model.OnboardingPage;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import binding.OnboardingBinding;

import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.DebouncedClickListener;
import app.ui.eventutil.ViewExtensionsKt;
import app.ui.eventutil.ScreenNavigator;

import app.dog.sync.AuthManager;
import app.dog.sync.GroupRepository;
import app.dog.sync.PartnerRepository;
import app.dog.sync.PetMigrationManager;

import navigation.Navigator;

import app.util.Dialogs;

import kotlin.jvm.functions.Function0;

import com.pelnotra.dog.ui.activity.BaseActivity;

public final class OnboardingActivity extends BaseActivity implements AuthManager.AuthListener {

    /**
     * Set in getLayoutRes and read by initialization and by the click listeners through
     * getBinding, so the layout must be inflated before either runs.
     */
    private OnboardingBinding binding;
    private final OnboardingPagerAdapter pagerAdapter = new OnboardingPagerAdapter(this);
    private FirebaseUser currentUser;

    @Override
    protected View getLayoutRes() {
        this.binding = OnboardingBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    protected void initialization() {
        // Create onboarding pages from arrays
        String[] titles = getResources().getStringArray(R.array.onboarding_page_titles);
        String[] texts = getResources().getStringArray(R.array.onboarding_page_texts);

        // This list fixes the page count at three. If the title or text arrays are shorter, the
        // missing pages get null. With two titles, page three has a null title. Extra array
        // entries are ignored.
        java.util.List<Integer> images = java.util.Arrays.asList(
                R.drawable.img_onboarding_1,
                R.drawable.img_onboarding_2,
                R.drawable.img_onboarding_3
        );

        java.util.List<OnboardingPage> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            pages.add(new OnboardingPage(
                    i < titles.length ? titles[i] : null,
                    images.get(i),
                    i < texts.length ? texts[i] : null
            ));
        }

        // The adapter gets its own copy of the page list.
        pagerAdapter.setItems(new ArrayList<>(pages));
        this.binding.viewPager.setAdapter(pagerAdapter);

        // attach is called after the adapter is set because TabLayoutMediator throws if the pager
        // has no adapter. The configureTab strategy leaves each tab as a bare dot.
        new TabLayoutMediator(
                this.binding.dotsIndicator,
                this.binding.viewPager,
                OnboardingActivity::configureTab
        ).attach();

        // A single action shared by sign-up and log-in: both buttons reveal the same provider
        // buttons.
        Function0 showProviders = new Function0() {
            @Override
            public Object invoke() {
                showLoginProviders();
                return Unit.INSTANCE;
            }
        };

        // Every button gets a fresh empty map, so one button's tap history never blocks another.
        binding.signUpButton.setOnClickListener(
                new DebouncedClickListener(new LinkedHashMap<Integer, Long>(), binding.signUpButton, showProviders));
        binding.logInButton.setOnClickListener(
                new DebouncedClickListener(new LinkedHashMap<Integer, Long>(), binding.logInButton, showProviders));
        binding.googleLoginButton.setOnClickListener(
                new GoogleLoginClickListener(new LinkedHashMap(), binding.googleLoginButton, this));
        binding.facebookLoginButton.setOnClickListener(
                new FacebookLoginClickListener(new LinkedHashMap(), binding.facebookLoginButton, this));
    }

    private void showLoginProviders() {
        ViewExtensionsKt.hide(this.binding.loginButtonsLayout);
        ViewExtensionsKt.show(this.binding.loginProvidersButtonsLayout);
    }

    @Override
    public void onBackPressed() {
        // If the provider buttons are visible, back returns to the sign-up/log-in pair instead of
        // leaving the screen.
        if (binding.loginProvidersButtonsLayout.getVisibility() == View.VISIBLE) {
            showLoginButtons();
        } else {
            super.onBackPressed();
        }
    }

    private void showLoginButtons() {
        ViewExtensionsKt.show(this.binding.loginButtonsLayout);
        ViewExtensionsKt.hide(this.binding.loginProvidersButtonsLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to AuthManager after the base class sees it, so provider sign-in
        // flows started from this screen can deliver their outcome.
        AuthManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    // AuthListener implementations

    @Override
    public void onSuccess(FirebaseUser user) {
        // The progress indicator is dismissed first. handleSignedInUser shows it again while the
        // user lookup runs.
        dismissProgress();
        currentUser = user;
        handleSignedInUser(user);
        // Partners are fetched even when user is null, which handleSignedInUser otherwise ignores.
        PartnerRepository.instance.fetchPartners();
    }

    @Override
    public void onCancel() {
        dismissProgress();
    }

    private void handleSignedInUser(FirebaseUser user) {
        if (user == null) return;
        showProgress();
        List providerData = user.getProviderData();
        // Uses the provider entry at index 1. getOrNull gives null when there are fewer than two
        // entries, and then the analytics calls receive a null provider name.
        UserInfo provider = (UserInfo) CollectionsKt.getOrNull(providerData, 1);
        String loginProviderName = provider != null ? provider.getProviderId() : null;

        // The lookup passes a null User when no record exists, and onUserLookupResult treats that
        // as a new account.
        GroupRepository.INSTANCE.fetchUser(user.getUid(), (u) -> onUserLookupResult(this, loginProviderName, user, u));
    }

    private void checkMigration() {
        PetMigrationManager.getInstance().checkMigrationNeeded(
                (isMigrationAboutNeeded) -> onMigrationChecked(this, isMigrationAboutNeeded));
    }

    private static void configureTab(TabLayout.Tab tab, int position) {
        // No text or icon is set on the tabs
    }

    /**
     * A needed migration opens the migration screen and finishes onboarding. Otherwise
     * ScreenNavigator routes the user by group. The progress indicator is dismissed in both cases.
     */
    private static void onMigrationChecked(OnboardingActivity activity, Boolean isMigrationAboutNeeded) {
        if (isMigrationAboutNeeded) {
            Navigator.getInstance().openMigrationAbout(activity);
            activity.finish();
        } else {
            ScreenNavigator.INSTANCE.routeUserGroup(activity);
        }
        activity.dismissProgress();
    }

    // Lambda callback methods
    
    private static void completeSignIn(OnboardingActivity activity, String loginProviderName) {
        activity.dismissProgress();
        AnalyticsLogger.INSTANCE.logSignUp(loginProviderName);
        activity.finish();
        Navigator.getInstance().openOnboardingJoinPack(activity);
    }
    
    /**
     * A known user dismisses progress, logs a sign-in and moves to the migration check. A new user
     * is created directly if Firebase has an email; otherwise the email dialog is shown first.
     */
    private static void onUserLookupResult(OnboardingActivity activity, String loginProviderName, FirebaseUser user, User retrievedUser) {
        if (retrievedUser != null) {
            activity.dismissProgress();
            AnalyticsLogger.INSTANCE.logSignIn(loginProviderName);
            activity.checkMigration();
        } else {
            String email = user.getEmail();
            String displayName = user.getDisplayName();
            // A missing display name becomes an empty string, so createUser never receives null
            // for it.
            if (displayName == null) displayName = "";
            
            if (email == null || email.isEmpty()) {
                // An effectively final copy is needed because the lambda below captures it.
                String finalDisplayName = displayName;
                Dialogs.showEmailDialog(
                        activity,
                        (text) -> onTextEntered(finalDisplayName, user, activity, loginProviderName, text));
            } else {
                GroupRepository.INSTANCE.createUser(displayName, email, user.getUid(),
                        () -> completeSignIn(activity, loginProviderName));
            }
        }
    }
    
    private static void onTextEntered(String displayName, FirebaseUser user, OnboardingActivity activity, String loginProviderName, String text) {
        // The email is updated on AuthManager's current user, not on the user parameter, and the
        // entered text is passed on as the account's email.
        AuthManager.getInstance().getCurrentUser().updateEmail(text).addOnCompleteListener((it) ->
                onProfileUpdateComplete(displayName, text, user, activity, loginProviderName, it));
    }
    
    /**
     * The account is created only once the update completes successfully.
     */
    private static void onProfileUpdateComplete(String displayName, String text, FirebaseUser user, OnboardingActivity activity, String loginProviderName, Task it) {
        // On failure the progress indicator is dismissed and the user stays on onboarding with the
        // provider buttons.
        if (!it.isSuccessful()) {
            activity.dismissProgress();
            return;
        }
        GroupRepository.INSTANCE.createUser(displayName, text, user.getUid(),
                () -> completeSignInAfterUpdate(activity, loginProviderName));
    }
    
    /**
     * Same finishing steps as completeSignIn, reached through the email-dialog path.
     */
    private static void completeSignInAfterUpdate(OnboardingActivity activity, String loginProviderName) {
        activity.dismissProgress();
        AnalyticsLogger.INSTANCE.logSignUp(loginProviderName);
        activity.finish();
        Navigator.getInstance().openOnboardingJoinPack(activity);
    }

    // Accessor used by the click listeners
    
    public static OnboardingBinding getBinding(OnboardingActivity activity) {
        // A static accessor so the same-package Google and Facebook listeners can reach views such
        // as the SDK login button.
        return activity.binding;
    }

}
