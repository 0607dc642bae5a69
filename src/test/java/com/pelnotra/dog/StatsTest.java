/*
 * Covers the pack's info tab: bar chart and totals under the event-type filter, premium gating of
 * premium event types and of CSV export, export email validation, and editing and saving a pet
 * profile. setUp clears DatabaseProvider's static didInit flag, resets the server, signs in and
 * seeds one pack. Tests may add events or members first, then reach the tab through openInfoTab.
 * settle mixes real sleeps with idle, because some results come from background threads and idle
 * alone does not wait for them. choose taps an item by text in the latest list dialog.
 */
package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static com.pelnotra.dog.AppTestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;
import com.github.mikephil.charting.data.BarData;
import com.google.firebase.database.FirebaseDatabase;
import com.pelnotra.dog.ui.activity.HomeActivity;
import app.dog.sync.DatabaseProvider;
import com.pelnotra.dog.ui.activity.PremiumActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;
import com.pelnotra.dog.ui.activity.pack.PackActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of issue 13: statistics, the CSV export and the pet profile. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    private String uid;

    @Before
    public void setUp() throws Exception {
        // Room's breed and food lists are filled once per process; each test has a new database.
        Field didInit = DatabaseProvider.class.getDeclaredField("didInit");
        // The field is private and static, so it must be made accessible, and setBoolean takes
        // null as its target.
        didInit.setAccessible(true);
        didInit.setBoolean(null, false);
        AppTestSupport.resetServer();
        uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
    }

    /** An event of the given type (EventType ordinal) that Ann logged for Rex now. */
    private void logEvent(String id, long type) {
        Map<String, Object> event = new HashMap<>();
        event.put("user", uid);
        event.put("pet", "Rex");
        event.put("petId", "pet1");
        event.put("type", type);
        // The date is stored in seconds, not milliseconds.
        event.put("date", System.currentTimeMillis() / 1000);
        FirebaseDatabase.getInstance().getReference().child("packs/p1/events/" + id).setValue(event);
    }

    /** From the app's start into the pack, then onto its info tab (statistics page). */
    private PackActivity openInfoTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(2000);
        PackActivity pack = follow(home, PackActivity.class);
        idle(500);
        pack.findViewById(R.id.nav_information).performClick();
        settle();
        return pack;
    }

    /** Lets coroutines on background dispatchers finish and their results reach the main thread. */
    private static void settle() {
        // Twenty rounds of a 20 ms sleep followed by idle(50) give background work about 400 ms of
        // wall time.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(50);
        }
    }

    /** Taps the item with this text in the list dialog that is showing. */
    private static void choose(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are compared by their string form because the adapter may hold non-String
            // objects.
            if (text.equals(String.valueOf(items.getItem(i)))) {
                // The view is passed as null; the position and the id are both i.
                dialog.getListView().performItemClick(null, i, i);
                settle();
                return;
            }
        }
        // An absent label fails the test instead of leaving the dialog open.
        throw new AssertionError("no item " + text);
    }

    @Test
    public void chartCountsLoggedEventsAndFollowsTheEventFilter() {
        // Two events of type 2 and one of type 0 are all logged now. The chart therefore has one
        // bar of height 3, and filtering by "Walk" leaves 2.
        logEvent("e1", 2);
        logEvent("e2", 2);
        logEvent("e3", 0);
        PackActivity pack = openInfoTab();

        BarData all = ((BarChart) pack.findViewById(R.id.barChart)).getData();
        // All events fall on the same day, so there is exactly one bar entry.
        assertEquals(1, all.getEntryCount());
        assertEquals(3f, all.getYMax(), 0f);
        assertEquals("3", ((TextView) pack.findViewById(R.id.totalEventsTextView)).getText().toString());

        pack.findViewById(R.id.cvFilter).performClick();
        pack.findViewById(R.id.eventTypeLayout).performClick();
        choose("Walk");

        BarData walks = ((BarChart) pack.findViewById(R.id.barChart)).getData();
        assertEquals(2f, walks.getYMax(), 0f);
        assertEquals("2", ((TextView) pack.findViewById(R.id.totalEventsTextView)).getText().toString());
    }

    @Test
    public void premiumEventTypesOpenThePremiumScreen() {
        PackActivity pack = openInfoTab();
        pack.findViewById(R.id.eventTypeLayout).performClick();
        // Without premium, choosing a premium type opens the premium screen and leaves the filter
        // at "All".
        choose("Vaccine - Premium");

        follow(pack, PremiumActivity.class);
        assertEquals("All", ((TextView) pack.findViewById(R.id.eventTypeTextView)).getText().toString());
    }

    @Test
    public void exportWithoutPackPremiumOpensThePremiumScreen() {
        PackActivity pack = openInfoTab();
        pack.findViewById(R.id.exportButton).performClick();

        follow(pack, PremiumActivity.class);
        // Nothing may be written under CSVReports when export is refused.
        assertNull(read("CSVReports"));
    }

    @Test
    public void exportRefusesAnInvalidEmailThenStoresTheReportRequest() {
        Map<String, Object> bob = new HashMap<>();
        bob.put("uid", "u2");
        bob.put("name", "Bob");
        bob.put("premium", true);
        // Another member of the pack has paid, so the pack is premium.
        FirebaseDatabase.getInstance().getReference().child("packs/p1/members/u2").setValue(bob);
        PackActivity pack = openInfoTab();

        pack.findViewById(R.id.exportButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_report)).setText("not-an-email");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(pack.getString(R.string.stats_email_not_valid), ShadowToast.getTextOfLatestToast());
        assertNull(read("CSVReports"));

        pack.findViewById(R.id.exportButton).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.email_report)).setText("vet@example.com");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Map<?, ?> reports = (Map<?, ?>) read("CSVReports");
        // The report key is generated, so the first and only entry is taken.
        Map<?, ?> report = (Map<?, ?>) reports.values().iterator().next();
        assertEquals("vet@example.com", report.get("email"));
        assertEquals("p1", report.get("packId"));
        assertEquals(pack.getString(R.string.stats_report_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedPetProfileIsSavedUnderThePet() {
        PackActivity pack = openInfoTab();
        ((TabLayout) pack.findViewById(R.id.petInfoTabLayout)).getTabAt(1).select();
        settle();
        pack.findViewById(R.id.editMode).performClick();
        settle();
        ((EditText) pack.findViewById(R.id.et_chip)).setText("1234567890");
        ((EditText) pack.findViewById(R.id.et_license)).setText("L-42");
        ((EditText) pack.findViewById(R.id.et_vet_name)).setText("Dr Vet");
        pack.findViewById(R.id.ll_breed).performClick();
        idle(100);
        RecyclerView breeds = ShadowDialog.getLatestDialog().findViewById(R.id.list_value);
        // The breed list is walked by attached child count, and each row is fetched at the same
        // adapter position.
        for (int i = 0; i < breeds.getChildCount(); i++) {
            TextView row = breeds.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.value);
            if ("Collie".equals(row.getText().toString())) row.performClick();
        }
        settle();
        pack.findViewById(R.id.ll_food_amount).performClick();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick(); // the amount picker opened
        settle();
        // Going to the feed tab and back must keep edit mode, so the save button is still showing.
        pack.findViewById(R.id.nav_feed).performClick();
        pack.findViewById(R.id.nav_information).performClick();
        settle();
        assertTrue(pack.findViewById(R.id.saveButton).isShown()); // still editing after a tab switch
        pack.findViewById(R.id.saveButton).performClick();
        settle();

        // The saved profile is read as a single string and searched for each edited value,
        // including the chosen breed.
        String profile = String.valueOf(read("packs/p1/pets/pet1/profile"));
        assertTrue(profile, profile.contains("1234567890"));
        assertTrue(profile, profile.contains("L-42"));
        assertTrue(profile, profile.contains("Dr Vet"));
        assertTrue(profile, profile.contains("Collie"));
    }
}
