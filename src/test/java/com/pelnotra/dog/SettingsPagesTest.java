/*
 * Drives the pages behind the pack's settings tab end to end under Robolectric. setUp resets the
 * server, signs in a user whose token carries an email, seeds one pack and indexes the email. Each
 * test then walks splash, home, pack and settings through openSettings, clicks a control, and
 * checks the started activity, dialog, WebView, preferences or stored data. Calls to idle between
 * steps give delayed and asynchronous work time to finish before each assertion. Tests share the
 * uid from setUp and the AppPreferences and PartnerRepository singletons, so a test that needs
 * particular tutorial or partner state sets it before opening settings.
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

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import app.dog.sync.AppPreferences;
import app.dog.sync.PartnerRepository;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.pelnotra.dog.ui.activity.AboutUsActivity;
import com.pelnotra.dog.ui.activity.DidYouKnowActivity;
import com.pelnotra.dog.ui.activity.FaqActivity;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.OnboardingActivity;
import com.pelnotra.dog.ui.activity.PartnerActivity;
import com.pelnotra.dog.ui.activity.PremiumActivity;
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
import org.robolectric.shadows.ShadowDialog;

/** Jobs of issue 17: the pages reached from the pack's settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /**
     * Uid returned by signIn; it keys the preference flags and the database paths checked after
     * deletion.
     */
    private String uid;

    @Before
    public void setUp() {
        // Resetting first keeps users, packs and partners written by an earlier test out of this
        // one.
        AppTestSupport.resetServer();
        // The token has three dot-separated parts, and the middle one is this JSON in URL-safe
        // Base64 without padding. The delete dialog is later expected to show the email it
        // carries.
        String payload = "{\"sub\":\"ann\",\"email\":\"ann@example.com\",\"name\":\"Ann\"}";
        uid = AppTestSupport.signIn("h." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".s");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        // Firebase keys cannot contain '.', so the email key under allUsers uses ',' in its place.
        // The delete test expects this index entry to be removed.
        FirebaseDatabase.getInstance().getReference().child("allUsers/ann@example,com/uid").setValue(uid);
    }

    @Test
    public void deleteAccountIsRefusedOfflineAndOnlineRemovesTheUserAndLogsOut() {
        PackActivity pack = openSettings();
        ConnectivityManager connectivity = (ConnectivityManager) pack.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so connectivity can be restored after the offline check; a null active network
        // makes the device look offline.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pack.findViewById(R.id.deleteAccountButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // While offline, the delete button shows the no_internet message instead of the
        // confirmation.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(pack.getString(R.string.no_internet)));
        dialog.dismiss();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        idle(500);
        pack.findViewById(R.id.deleteAccountButton).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Once online, the confirmation names the account's email before anything is removed.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("ann@example.com"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(200);

        // Confirming removes the user node, the email index entry and the pack membership, then
        // signs out and leads to onboarding.
        assertNull(read("users/" + uid));
        assertNull(read("allUsers/ann@example,com"));
        assertNull(read("packs/p1/members/" + uid));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        follow(pack, OnboardingActivity.class);
    }

    @Test
    public void faqShowsItsPageAndBackWalksHistory() {
        PackActivity pack = openSettings();
        pack.findViewById(R.id.faqButton).performClick();
        FaqActivity faq = follow(pack, FaqActivity.class);
        WebView web = faq.findViewById(R.id.faq_web_view);
        assertEquals("https://help.example/app-faqs", shadowOf(web).getLastLoadedUrl());
        // While the WebView reports history, back steps back in the page and leaves the activity
        // open; once it reports none, back finishes the activity.
        shadowOf(web).setCanGoBack(true);
        faq.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(faq.isFinishing());
        shadowOf(web).setCanGoBack(false);
        faq.onBackPressed();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndSendsFeedback() {
        PackActivity pack = openSettings();
        pack.findViewById(R.id.aboutButton).performClick();
        AboutUsActivity about = follow(pack, AboutUsActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.versionText)).getText().length() > 0);
        idle(500);
        about.findViewById(R.id.contactUsButton).performClick();
        // The contact button starts a chooser, and the real email intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // For a mailto URI the scheme-specific part is the bare address, so it must match the
        // feedback_email string.
        assertEquals(about.getString(R.string.feedback_email), email.getData().getSchemeSpecificPart());
        about.findViewById(R.id.faqButton).performClick();
        follow(about, FaqActivity.class);
    }

    @Test
    public void rateDonateAndIconCreditsOpenTheirPages() {
        PackActivity pack = openSettings();
        pack.findViewById(R.id.rateButton).performClick();
        // Rating opens the store's market URI for this package id.
        assertEquals("market://details?id=com.pelnotra.dog", shadowOf(pack).getNextStartedActivity().getDataString());
        idle(500);
        pack.findViewById(R.id.donateButton).performClick();
        // Only the donate intent's action is checked, not its target.
        assertEquals(Intent.ACTION_VIEW, shadowOf(pack).getNextStartedActivity().getAction());
        pack.findViewById(R.id.icon8Button).performClick();
        assertEquals("https://icons8.com", shadowOf(pack).getNextStartedActivity().getDataString());
    }

    @Test
    public void whatsNewShowsItsPages() {
        PackActivity pack = openSettings();
        pack.findViewById(R.id.whatNewButton).performClick();
        DidYouKnowActivity news = follow(pack, DidYouKnowActivity.class);
        ViewPager pages = news.findViewById(R.id.tutorialViewPager);
        // At least two pages are needed for the move to page 1 to be meaningful.
        assertTrue(pages.getAdapter().getCount() > 1);
        pages.setCurrentItem(1);
        idle(100);
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void firstVisitToEventsShowsTheTutorialThenTheNewEventTooltip() {
        // Both flags are cleared so this visit counts as the first. The tutorial should then
        // appear, and closing it should leave the tooltip flag set.
        AppPreferences.instance.setTutorialShown(uid, false);
        AppPreferences.instance.setNewEventTabShown(uid, false);
        PackActivity pack = openSettings();
        pack.findViewById(R.id.nav_events).performClick();
        idle(500);
        DialogFragment tutorial = (DialogFragment) pack.getSupportFragmentManager()
                .findFragmentByTag("TutorialBaseDialogFragment");
        ViewPager pages = tutorial.requireView().findViewById(R.id.tutorial_pager);
        // The tutorial dialog is expected to hold exactly five pages.
        assertEquals(5, pages.getAdapter().getCount());
        tutorial.requireView().findViewById(R.id.tutorial_close_button).performClick();
        idle(500);
        // Closing removes the fragment from the manager and records the tooltip as shown.
        assertNull(pack.getSupportFragmentManager().findFragmentByTag("TutorialBaseDialogFragment"));
        assertTrue(AppPreferences.instance.isNewEventTabShown(uid));
    }

    @Test
    public void partnerInSettingsOpensItsPageAndIsKeptOpened() {
        // Starts from no stored partner data, so the single partner published below is the only
        // one the settings list can show.
        AppPreferences.instance.clearPartnersData();
        Map<String, Object> partner = new HashMap<>();
        partner.put("id", "vet");
        partner.put("title", "Vet Plus");
        partner.put("toolbarTitle", "Vet");
        partner.put("textFull", "Checks at home");
        partner.put("link", "https://vet.example");
        Map<String, Object> content = new HashMap<>();
        content.put("content/partnersValues", Collections.singletonList(partner));
        content.put("content/partnersVersion", 2L);
        // One updateChildren call writes the partner list and its version together.
        FirebaseDatabase.getInstance().getReference().updateChildren(content);
        idle(10);

        PackActivity pack = openSettings();
        // A partner counts as unopened until its row is clicked; the click below empties this
        // list.
        assertEquals(1, PartnerRepository.instance.getUnopenedPartners().size());
        RecyclerView partners = pack.findViewById(R.id.additionalFeaturesRecyclerView);
        assertEquals(View.VISIBLE, pack.findViewById(R.id.additionalFeaturesContainer).getVisibility());
        assertTrue(texts(partners).contains("Vet Plus"));
        partners.findViewHolderForAdapterPosition(0).itemView.performClick();
        follow(pack, PartnerActivity.class);
        assertTrue(PartnerRepository.instance.getUnopenedPartners().isEmpty());
    }

    @Test
    public void eventsBannerOfThePremiumPartnerOpensThePremiumScreen() {
        // The banner is expected to route this partner id to the premium screen.
        PackActivity pack = openEventsWithPartner("7d571bdf-4444-4256-9bd5-2508f59564d9");
        View banner = pack.findViewById(R.id.adContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.findViewById(R.id.partnerButton).performClick();
        follow(pack, PremiumActivity.class);
    }

    /**
     * Marks the tutorial and the new-event tooltip as already shown so no dialog covers the events
     * tab. It then publishes one partner with a short text, which the banner shows, and moves from
     * settings to events.
     */
    private PackActivity openEventsWithPartner(String partnerId) {
        AppPreferences.instance.clearPartnersData();
        AppPreferences.instance.setTutorialShown(uid, true);
        AppPreferences.instance.setNewEventTabShown(uid, true);
        Map<String, Object> partner = new HashMap<>();
        partner.put("id", partnerId);
        partner.put("title", "Partner");
        partner.put("textShort", "Try it");
        Map<String, Object> content = new HashMap<>();
        content.put("content/partnersValues", Collections.singletonList(partner));
        content.put("content/partnersVersion", 2L);
        FirebaseDatabase.getInstance().getReference().updateChildren(content);
        idle(10);
        PackActivity pack = openSettings();
        pack.findViewById(R.id.nav_events).performClick();
        idle(500);
        return pack;
    }

    /**
     * Each idle waits for the next screen or its data to arrive before follow looks for the
     * activity started from the previous screen.
     */
    private static PackActivity openSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(2000);
        PackActivity pack = follow(home, PackActivity.class);
        idle(500);
        pack.findViewById(R.id.nav_settings).performClick();
        idle(500);
        return pack;
    }

    /**
     * Flattens the text of a view tree for contains checks. A TextView, including a Button, gives
     * its text followed by '|'; a group concatenates its children in order; any other view gives
     * "". For example, a layout holding "Vet Plus" and "Open" yields "Vet Plus|Open|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
