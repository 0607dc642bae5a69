/*
 * Robolectric tests for paid features: the premium screen built from content in the database and
 * its purchase flow, the check on home start that sets or clears the premium flag, and the
 * settings links to the premium and purchases screens. setUp clears the billing manager singleton
 * by reflection, resets the backend, signs in and gives the user pack p1. tearDown clears both
 * premium flags in the shared preferences object, because that object lives on across tests. The
 * purchase test swaps the manager's billing client for one whose listener records each response
 * code and then passes the result on to the manager.
 */
package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static com.pelnotra.dog.AppTestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.database.FirebaseDatabase;
import com.pelnotra.dog.ui.activity.HelpActivity;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.InAppPurchaseListActivity;
import com.pelnotra.dog.ui.activity.PremiumActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;
import com.pelnotra.dog.ui.activity.pack.PackActivity;
import com.pelnotra.dog.ui.fragment.SettingsFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.BillingManager;
import app.dog.sync.AppPreferences;

/** Jobs of issue 15: the premium screen, the subscription check on home start, the purchases page. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * Id of the signed-in user, used in every database path checked.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The singleton is cleared first, so this test gets a new manager the next time one is
        // asked for.
        freshProcess();
        AppTestSupport.resetServer();
        uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
    }

    /** The preferences outlive a test here (a static of the app); leave no paid user behind. */
    @After
    public void tearDown() {
        AppPreferences.instance.setUserPremiumState(false);
        AppPreferences.instance.setPackPremiumState(false);
    }

    @Test
    public void premiumScreenShowsPricesStaysUnpaidAndTakesATestPurchase() throws Exception {
        // Content for the premium screen: a header with two titles and one list item, with all
        // images left empty.
        Map<String, Object> header = new HashMap<>();
        header.put("headerImage", "");
        header.put("titlesList", Arrays.asList("Unlimited pets", "Charts"));
        header.put("iconImage", "");
        Map<String, Object> item = new HashMap<>();
        item.put("image", "");
        item.put("title", "Many pets");
        item.put("description", "Up to ten pets");
        Map<String, Object> screen = new HashMap<>();
        screen.put("headerContent", header);
        screen.put("listContent", Collections.singletonList(item));
        FirebaseDatabase.getInstance().getReference().child("content/premiumScreen").setValue(screen);

        // A premium notification opens the app with the premium extra.
        Intent notification = new Intent().putExtra("premium", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, notification).setup().get();
        idle(1500);
        PremiumActivity premium = follow(splash, PremiumActivity.class);
        idle(500);
        assertEquals("Unlimited pets", text(premium, R.id.headerDesc1));
        assertEquals("Many pets", text(premium, R.id.pets_title));
        assertTrue(text(premium, R.id.monthBtn).contains("$4.99"));
        assertTrue(text(premium, R.id.yearBtn).contains("$4.99"));

        // A touch at the button's place reaches it and starts the flow, which the store ends unpaid.
        BillingManager manager = BillingManager.factory.getInstance(premium.getApplication());
        List<Integer> answers = new ArrayList<>();
        // The manager's private client is replaced by reflection. The new listener records the
        // response code and passes the result on to the manager, so the test sees what the store
        // answered.
        Field client = BillingManager.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        client.set(manager, BillingClient.newBuilder(premium).setListener((result, purchases) -> {
            answers.add(result.getResponseCode());
            manager.onPurchasesUpdated(result, purchases);
        }).build());
        // The tap goes through the window, so it must land on the button's place on screen rather
        // than calling its listener directly.
        tap(premium, premium.findViewById(R.id.monthBtn));
        idle(500);
        // Exactly one answer arrives, a user cancel, and nothing is paid: the screen stays open,
        // the flag stays off and no purchase is written.
        assertEquals(Collections.singletonList(BillingClient.BillingResponseCode.USER_CANCELED), answers);
        assertFalse(premium.isFinishing());
        assertFalse(AppPreferences.instance.isUserPremiumState());
        assertNull(read("users/" + uid + "/purchases"));
        // Opened from the notification, Back leads home.
        premium.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(premium).getNextStartedActivity().getComponent().getClassName());

        // Only a test hands the app a paid purchase, through the app's own listener.
        Purchase paid = new Purchase("{\"orderId\":\"GPA.1111-2222\",\"productId\":\"doglog.monthly.android\","
                + "\"purchaseTime\":1700000000000,\"purchaseToken\":\"tok.1\",\"acknowledged\":false}", "sig");
        manager.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(paid));
        idle(500);
        // The token becomes the key, with its dot turned into a comma (tok.1 becomes tok,1),
        // because database keys cannot contain dots; the platform name is the value.
        assertEquals("Android", read("users/" + uid + "/purchases/tok,1"));
        assertEquals(Boolean.TRUE, read("packs/p1/members/" + uid + "/premium"));
        assertEquals(Boolean.TRUE, read("logsfirebase/" + uid + "/activeSubscription"));
        assertTrue(AppPreferences.instance.isUserPremiumState());
        assertTrue(AppPreferences.instance.isPackPremiumState());
        // A paid purchase closes the screen with RESULT_OK.
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
    }

    @Test
    public void homeStartTurnsPremiumOffWithoutPurchaseAndKeepsItForAnIosOne() {
        // the flag is written into each of the user's packs
        AppTestSupport.seedUserWithPack(uid, "p2", "Bella pack");
        // The test starts from a stale paid state: the flag is set on p1 and in preferences, with
        // no purchase on record.
        FirebaseDatabase.getInstance().getReference().child("packs/p1/members/" + uid + "/premium").setValue(true);
        AppPreferences.instance.setUserPremiumState(true);
        // With no purchase at all, home start clears the flag in both packs, in preferences and
        // under logsfirebase.
        startHome();
        assertEquals(Boolean.FALSE, read("packs/p1/members/" + uid + "/premium"));
        assertEquals(Boolean.FALSE, read("packs/p2/members/" + uid + "/premium"));
        assertFalse(AppPreferences.instance.isUserPremiumState());
        assertEquals(Boolean.FALSE, read("logsfirebase/" + uid + "/activeSubscription"));

        // A purchase whose value is iOS counts on Android too: the next home start turns the flag
        // back on in both packs and leaves the record in place.
        FirebaseDatabase.getInstance().getReference().child("users/" + uid + "/purchases/ios-token").setValue("iOS");
        startHome();
        assertEquals(Boolean.TRUE, read("packs/p1/members/" + uid + "/premium"));
        assertEquals(Boolean.TRUE, read("packs/p2/members/" + uid + "/premium"));
        assertTrue(AppPreferences.instance.isUserPremiumState());
        assertEquals("iOS", read("users/" + uid + "/purchases/ios-token"));
    }

    @Test
    public void settingsOpenPremiumAndThePurchasesPageWithItsHelp() {
        PackActivity pack = follow(startHome(), PackActivity.class);
        idle(1000);
        // The settings tab is a fragment of the pack screen, found by type among the attached
        // fragments.
        SettingsFragment settings = null;
        for (Fragment f : pack.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) settings = (SettingsFragment) f;
        }
        // settings stays null if no fragment matched, and the call then fails the test here.
        settings.requireView().findViewById(R.id.premiumButton).performClick();
        follow(pack, PremiumActivity.class);
        // The bought row opens the purchases list, which starts from the pack activity.
        settings.requireView().findViewById(R.id.rlBought).performClick();
        InAppPurchaseListActivity purchases = follow(pack, InAppPurchaseListActivity.class);
        purchases.findViewById(R.id.imgHelp).performClick();
        follow(purchases, HelpActivity.class);
    }

    /** Each test is a fresh process: the billing manager singleton is made anew. */
    static void freshProcess() throws Exception {
        // Clearing the static field by reflection lets the next factory call build a new manager,
        // as a process start would.
        Field instance = BillingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private HomeActivity startHome() {
        // Launches splash, then waits long enough for home's start checks to write before the
        // caller reads.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(2000);
        return home;
    }

    /** A finger's tap at the middle of the view's place on screen, through the window. */
    private static void tap(Activity activity, View view) {
        // The tap point is the view's window position plus half its size; a 200 by 60 view at (40,
        // 500) is tapped at (140, 530).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        // A down event followed 50 ms later by an up event at the same point makes a click that
        // passes through the view tree's touch handling, including any view lying on top.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
