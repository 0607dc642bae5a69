/*
 * Robolectric tests that walk the app's account flows from the splash screen: Google and Facebook
 * sign-up or log-in, the home pack list, the pack screen, help, and logging out from help or pack
 * settings. Each test seeds the Firebase database and auth through AppTestSupport, launches
 * screens and advances the main looper with idle. It uses follow to start whichever activity the
 * current screen asked for, which fails if it is another one. The private helpers open the first
 * screens, fake the Google sign-in result and search view trees.
 */
package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static com.pelnotra.dog.AppTestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.dog.sync.AppPreferences;
import app.dog.sync.ListenerRegistry;
import app.ui.eventutil.NamingUtil;
import app.ui.eventutil.RemoteConfigManager;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pelnotra.dog.ui.activity.FaqActivity;
import com.pelnotra.dog.ui.activity.HelpActivity;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.OnboardingActivity;
import com.pelnotra.dog.ui.activity.OnboardingJoinPackActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;
import com.pelnotra.dog.ui.activity.pack.PackActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of issue 8 after the start: sign-in, home, the pack screen, help and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before every test so that data, sign-in and listeners from an earlier test do not carry
     * over.
     */
    @Before
    public void setUp() {
        AppTestSupport.resetServer();
    }

    @Test
    public void newGoogleUserSignsUpAndGoesToJoinOrCreate() {
        OnboardingActivity onboarding = openOnboarding();
        onboarding.findViewById(R.id.signUpButton).performClick();
        signInWithGoogle(onboarding, idToken("g1", "ann@example.com", "Ann"), "ann@example.com");

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Sign-up must create both the user's record and an allUsers entry keyed by the email with
        // its dot turned into a comma, then open the join-or-create screen.
        assertEquals("ann@example.com", read("users/" + uid + "/email"));
        assertEquals(uid, read("allUsers/ann@example,com/uid"));
        follow(onboarding, OnboardingJoinPackActivity.class);
    }

    @Test
    public void facebookUserWithoutEmailIsAskedForIt() {
        OnboardingActivity onboarding = openOnboarding();
        onboarding.findViewById(R.id.logInButton).performClick();
        onboarding.findViewById(R.id.facebookLoginButton).performClick();
        // The Facebook button starts the login activity for a result. The test reads the request
        // it sent and builds a token from that request's application id and permissions, so the
        // reply matches the request.
        ShadowActivity.IntentForResult request = shadowOf(onboarding).getNextStartedActivityForResult();
        LoginClient.Request loginRequest = request.intent.getBundleExtra("com.facebook.LoginFragment:Request")
                .getParcelable("request");
        AccessToken token = new AccessToken("fb-token-bo", loginRequest.getApplicationId(), "fb-bo",
                loginRequest.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                null, null, null);
        // Hands back the token result as the login activity would, then lets the looper run so the
        // app reacts.
        shadowOf(onboarding).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(loginRequest, token)));
        idle(100);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText email = find(dialog.getWindow().getDecorView(), EditText.class);
        // An empty email keeps the dialog open with its error and writes nothing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(dialog.isShowing());
        assertNotNull(email.getError());
        // Null means nothing was stored under the user after the rejected empty email.
        assertNull(read("users/" + FirebaseAuth.getInstance().getCurrentUser().getUid()));
        email.setText("bo@example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        // After a valid email, the same records as a Google sign-up are written.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("bo@example.com", read("users/" + uid + "/email"));
        assertEquals(uid, read("allUsers/bo@example,com/uid"));
        follow(onboarding, OnboardingJoinPackActivity.class);
    }

    @Test
    public void knownGoogleUserGoesHome() {
        String token = idToken("g2", "cy@example.com", "Cy");
        // Creates the account and its pack before the flow, then signs out so the splash sends
        // this returning user to onboarding.
        String uid = AppTestSupport.signIn(token);
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        FirebaseAuth.getInstance().signOut();

        OnboardingActivity onboarding = openOnboarding();
        onboarding.findViewById(R.id.logInButton).performClick();
        signInWithGoogle(onboarding, token, "cy@example.com");
        HomeActivity home = follow(onboarding, HomeActivity.class);
        // A known user is not given a new allUsers entry.
        assertNull(read("allUsers/cy@example,com"));
    }

    @Test
    public void homeListsPacksAndOldGroupsAndOpensAPack() {
        String uid = AppTestSupport.signIn("token-dan");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        AppTestSupport.seedUserWithPack(uid, "p2", "Max pack");
        // Sets pack p2 and a pet key of the form uid_Buddy to false under the user. The home list
        // still shows both, the pet key listed by the text after its first underscore.
        Map<String, Object> data = new HashMap<>();
        data.put("users/" + uid + "/packs/p2", false);
        data.put("users/" + uid + "/pets/" + uid + "_Buddy", false);
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        AppPreferences.instance.setAppMigrationShown(true);

        HomeActivity home = openHome();
        RecyclerView packs = home.findViewById(R.id.recyclerView);
        // Three rows: the two packs plus the pet entry, in the asserted order Buddy, Rex pack, Max
        // pack.
        assertEquals(3, packs.getAdapter().getItemCount());
        assertEquals("Buddy", packName(packs, 0));
        assertEquals("Max pack", packName(packs, 2));
        assertEquals("Rex pack", packName(packs, 1));
        // Only p1, whose user flag stays true, is in the active notifications, stored in its slug
        // form.
        assertEquals(Collections.singleton(NamingUtil.toSlug("p1")), AppPreferences.instance.getActiveNotifications());
        assertEquals(6, RemoteConfigManager.INSTANCE.getCacheLength());

        // Row 1 is Rex pack (p1); its image opens the pack screen.
        packs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageViewfb).performClick();
        idle(100);
        PackActivity pack = follow(home, PackActivity.class);
        idle(100);
        ViewPager pages = pack.findViewById(R.id.viewPager);
        assertEquals(5, pages.getAdapter().getCount());
        // The drawer's slide-in runs only when the window draws, which Robolectric doesn't: its filters are checked.
        DrawerLayout drawer = find(pack.getWindow().getDecorView(), DrawerLayout.class);
        // texts ends every TextView's text with '|', so this matches a view whose whole text is
        // exactly "Food".
        assertTrue(texts(drawer).contains("Food|"));
        pack.findViewById(R.id.nav_settings).performClick();
        // Settings is the last of the pager's five pages, index 4.
        assertEquals(4, pages.getCurrentItem());
    }

    @Test
    public void newInstallWithoutPacksShowsWelcomeThenNoPets() {
        // A user with only a name and no packs, on a new install.
        String uid = AppTestSupport.signIn("token-eve");
        FirebaseDatabase.getInstance().getReference().child("users/" + uid + "/name").setValue("Eve");
        AppPreferences.instance.setApplicationNewInstall(true);

        HomeActivity home = openHome();
        View welcome = home.findViewById(R.id.first_time_welcome);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        // Tapping the welcome overlay hides it and leaves the empty-list view showing.
        welcome.performClick();
        assertEquals(View.GONE, welcome.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_pets_stab).getVisibility());
    }

    @Test
    public void helpShowsMigrationAndLogsOut() {
        String uid = AppTestSupport.signIn("token-fay");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        AppTestSupport.seedUserWithPack(uid, "p2", "Max pack");
        FirebaseDatabase.getInstance().getReference().child("users/" + uid + "/pets/" + uid + "_Buddy").setValue(true);
        AppPreferences.instance.setAppMigrationShown(true);

        HomeActivity home = openHome();
        home.findViewById(R.id.help_button).performClick();
        HelpActivity help = follow(home, HelpActivity.class);
        // Help must show the data migration entry for this account of two packs and a uid_Buddy
        // pet key set to true.
        assertEquals(View.VISIBLE, help.findViewById(R.id.dataMigration).getVisibility());
        help.findViewById(R.id.faq).performClick();
        follow(help, FaqActivity.class);

        idle(500);
        help.findViewById(R.id.logout).performClick();
        // Logout must sign out, remove every registered database listener, clear the notification
        // topics, finish home and open onboarding from help.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(ListenerRegistry.instance.getEntries().isEmpty());
        assertTrue(AppPreferences.instance.getActiveNotifications().isEmpty());
        assertTrue(home.isFinishing());
        follow(help, OnboardingActivity.class);
    }

    @Test
    public void logoutFromThePackSettingsGoesToOnboarding() {
        String uid = AppTestSupport.signIn("token-gus");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        // With a single pack, home opens the pack screen by itself, so follow needs no tap here.
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(2000);
        PackActivity pack = follow(home, PackActivity.class);
        idle(500);
        pack.findViewById(R.id.nav_settings).performClick();
        idle(500);
        // The logout button lives on the settings page, so the settings item is clicked first.
        pack.findViewById(R.id.logoutButton).performClick();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(ListenerRegistry.instance.getEntries().isEmpty());
        assertTrue(pack.isFinishing());
        follow(pack, OnboardingActivity.class);
    }

    /**
     * The idle lets the splash finish and start home. Too short an idle leaves follow with no
     * started activity, and it throws.
     */
    private static HomeActivity openHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(500);
        return home;
    }

    private static String packName(RecyclerView packs, int position) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for a row that is
        // not laid out.
        packs.scrollToPosition(position);
        idle(10);
        return ((TextView) packs.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.pack_name))
                .getText().toString();
    }

    private static OnboardingActivity openOnboarding() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The idle must cover the splash's wait before it starts onboarding for a signed-out user.
        idle(1100);
        return follow(splash, OnboardingActivity.class);
    }

    /** Taps the Google button and hands back the account that Google's sign-in screen returns. */
    private static void signInWithGoogle(OnboardingActivity onboarding, String idToken, String email) {
        onboarding.findViewById(R.id.googleLoginButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(onboarding).getNextStartedActivityForResult();
        // The Google sign-in screen must have been started with request code 123; receiveResult
        // answers that same request.
        assertEquals(123, request.requestCode);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("gid", idToken, email, null, null, null, null, 0L,
                "gid", Collections.emptySet());
        // The account travels back in the result intent under the extra "googleSignInAccount".
        shadowOf(onboarding).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        idle(100);
    }

    /** An ID token as Google returns it: a JWT whose payload names the account. */
    private static String idToken(String sub, String email, String name) {
        String payload = "{\"sub\":\"" + sub + "\"" + (email != null ? ",\"email\":\"" + email + "\"" : "")
                + ",\"name\":\"" + name + "\"}";
        return "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".s";
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search in child order, the given view included, that returns the first view
        // of the type, or null if there is none.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(View view) {
        // Subclasses of TextView, such as Button and EditText, also add their text here.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
