/*
 * Seeds a signed-in user with four old single-dog pet records, one of them shared with a second
 * user and holding one event. It then drives the move into packs, either from the start prompt or
 * from the help screen. The tests read the server tree after a pack is formed: the pack holds the
 * chosen pets and their events, the old pet records and user links are gone, and an invite exists
 * for the other member. They also check that the form refuses no ticked pet, an empty title, a
 * fourth pet and a title the user already has as a pack.
 */
package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pelnotra.dog.AppTestSupport.read;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelnotra.dog.ui.activity.HelpActivity;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;
import com.pelnotra.dog.ui.activity.migration.InitialMigrationPetsActivity;
import com.pelnotra.dog.ui.activity.migration.MigrationAboutActivity;
import com.pelnotra.dog.ui.activity.migration.MigrationPetsActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dog.sync.AppPreferences;

/** Job of issue 16: old single-dog groups move into a pack. */
@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    /**
     * Id returned by the fake sign-in; every seeded path and pack id is built from it.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // Clears process and server state left by earlier tests before any data is written.
        PremiumTest.freshProcess();
        AppTestSupport.resetServer();
        // With the shown flag false the splash screen leads to the move prompt; the help-path test
        // sets it back to true.
        AppPreferences.instance.setAppMigrationShown(false);
        uid = AppTestSupport.signIn("token-ann");
        // All seed paths go into one multi-path update, followed by a short idle, so the whole
        // tree is in place before any screen opens.
        Map<String, Object> data = new HashMap<>();
        data.put("users/" + uid + "/name", "Ann");
        data.put("users/" + uid + "/email", "ann@example.com");
        data.put("users/bob/name", "Bob");
        data.put("users/bob/pets/" + uid + "_Rex", true);
        // Each pet id is the user id, an underscore and the pet name, so a uid of u1 gives u1_Rex;
        // each pet lists the user in both allMembers and currentMembers.
        for (String pet : new String[] {"Rex", "Bella", "Max", "Luna"}) {
            String id = uid + "_" + pet;
            data.put("users/" + uid + "/pets/" + id, true);
            data.put("pets/" + id + "/dateCreated", 1600000000L);
            data.put("pets/" + id + "/members/allMembers/" + uid, "Ann");
            data.put("pets/" + id + "/members/currentMembers/" + uid, "ann@example.com");
        }
        // Only Rex is shared: Bob is a member, Bob's user record links to it and it holds one
        // event by Bob, so it exercises invites, link removal and event copying.
        data.put("pets/" + uid + "_Rex/members/allMembers/bob", "Bob");
        data.put("pets/" + uid + "_Rex/members/currentMembers/bob", "bob@example.com");
        data.put("pets/" + uid + "_Rex/events/e1/date", 1600000100L);
        data.put("pets/" + uid + "_Rex/events/e1/user", "bob");
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        idle(10);
    }

    /**
     * Follows splash to the move prompt, presses migrate now and returns the pet list screen;
     * populateItems turns the adapter's rows into child views so tick can find them.
     */
    private InitialMigrationPetsActivity openPetsFromStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        MigrationAboutActivity about = follow(splash, MigrationAboutActivity.class);
        assertTrue(AppPreferences.instance.isAppMigrationShown());
        about.findViewById(R.id.migrate_now).performClick();
        InitialMigrationPetsActivity pets = follow(about, InitialMigrationPetsActivity.class);
        idle(200);
        shadowOf((ListView) pets.findViewById(R.id.listView)).populateItems();
        return pets;
    }

    /** Ticks the check box of the pet row with that name. */
    private static void tick(Activity activity, String name) {
        // Searches the list's child views, not the adapter, so rows must have been populated
        // first; rows without a name label are skipped by the null check.
        ListView list = activity.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tvPetName);
            if (label != null && name.equals(label.getText().toString())) {
                list.getChildAt(i).findViewById(R.id.checkBox).performClick();
                // Re-populates so later lookups see the rows as the adapter now shows them.
                shadowOf(list).populateItems();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Checks that the latest dialog shows the migration_error text, then dismisses it, so a later
     * call fails on isShowing unless a new refusal dialog appears.
     */
    private static void assertRefused(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.migration_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
    }

    @Test
    public void oldPetsMoveIntoPacksFromTheStartPrompt() throws Exception {
        InitialMigrationPetsActivity pets = openPetsFromStart();
        tick(pets, "Rex");
        tick(pets, "Bella");
        tick(pets, "Max");
        ((EditText) pets.findViewById(R.id.pack_title)).setText("Old dogs");
        // Send invitations is on by default, which is why an invite for Bob is expected below.
        assertTrue(((CheckBox) pets.findViewById(R.id.send_invitations)).isChecked());
        pets.findViewById(R.id.form_pack).performClick();
        // Luna is left, so the screen stays and offers the email to Bob in a chooser.
        awaitNext(pets);
        Intent chooser = shadowOf(pets).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The pack id is the user id, an underscore and the title, so a title of Old dogs gives
        // uid_Old dogs.
        String packId = uid + "_Old dogs";
        Map<?, ?> pack = (Map<?, ?>) read("packs/" + packId);
        assertEquals("Old dogs", pack.get("name"));
        // Three pets moved; Luna stays behind as an old pet.
        assertEquals(3, ((Map<?, ?>) pack.get("pets")).size());
        // Rex's event e1 is copied into the pack, with the pet's name added under pet.
        assertEquals("Rex", read("packs/" + packId + "/events/e1/pet"));
        assertEquals(Boolean.TRUE, read("users/" + uid + "/packs/" + packId));
        // The old pet record and the links to it are gone for both members, Bob included.
        assertNull(read("users/" + uid + "/pets/" + uid + "_Rex"));
        assertNull(read("users/bob/pets"));
        assertNull(read("pets/" + uid + "_Rex"));
        assertNotNull(read("users/bob/invites"));

        // The list changes after the first pack is formed, so its rows are populated again before
        // ticking.
        shadowOf((ListView) pets.findViewById(R.id.listView)).populateItems();
        tick(pets, "Luna");
        ((EditText) pets.findViewById(R.id.pack_title)).setText("Luna pack");
        pets.findViewById(R.id.form_pack).performClick();
        awaitNext(pets);
        // With no old pets left the screen moves on to home, and the user's whole pets node is
        // gone.
        follow(pets, HomeActivity.class);
        assertNull(read("users/" + uid + "/pets"));
        assertNotNull(read("packs/" + uid + "_Luna pack/pets/" + uid + "_Luna"));
    }

    @Test
    public void helpReachesTheMoveLaterAfterTheStartPromptWasSkipped() {
        // The prompt counts as already shown, so the splash screen goes straight to home and the
        // move is reached only through help.
        AppPreferences.instance.setAppMigrationShown(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(1000);
        home.findViewById(R.id.help_button).performClick();
        HelpActivity help = follow(home, HelpActivity.class);
        help.findViewById(R.id.dataMigration).performClick();
        MigrationPetsActivity pets = follow(help, MigrationPetsActivity.class);
        idle(200);
        ListView list = pets.findViewById(R.id.listView);
        shadowOf(list).populateItems();
        // A header, the four old pets and the footer with the pack title.
        assertEquals(6, list.getCount());
        // The help-path screen's rows carry the same name label and check box as the start-prompt
        // screen.
        tick(pets, "Luna");
    }

    /** Runs the main looper while the move's background steps finish. */
    private static void awaitNext(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            idle(100);
            next = shadowOf(activity).peekNextStartedActivity();
        }
    }

    @Test
    public void noPetMoreThanThreeOrAnEmptyTitleAreRefused() {
        InitialMigrationPetsActivity pets = openPetsFromStart();
        ((EditText) pets.findViewById(R.id.pack_title)).setText("Old dogs");
        // The first press has a title but no pet ticked.
        pets.findViewById(R.id.form_pack).performClick();
        assertRefused(pets);

        ((EditText) pets.findViewById(R.id.pack_title)).setText("");
        // Now one pet is ticked but the title is empty.
        tick(pets, "Rex");
        pets.findViewById(R.id.form_pack).performClick();
        assertRefused(pets);

        tick(pets, "Bella");
        tick(pets, "Max");
        // Luna would be the fourth tick and is refused at once, without pressing form.
        tick(pets, "Luna");
        assertRefused(pets);
        ListView list = pets.findViewById(R.id.listView);
        int ticked = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkBox);
            if (box != null && box.isChecked()) ticked++;
        }
        // Only the first three boxes stay checked after the refused fourth tick.
        assertEquals(3, ticked);
        // Nothing was moved, so Luna is still linked to the user.
        assertNotNull(read("users/" + uid + "/pets/" + uid + "_Luna"));

        // A title the user already has as a pack is refused, and that pack keeps its pets.
        FirebaseDatabase.getInstance().getReference().child("packs/" + uid + "_Howlers/pets/pet1/name").setValue("Rex");
        ((EditText) pets.findViewById(R.id.pack_title)).setText("Howlers");
        pets.findViewById(R.id.form_pack).performClick();
        // The idle lets the check against the existing pack answer before the refusal dialog is
        // looked for.
        idle(100);
        assertRefused(pets);
        // The pack's pets node still holds only pet1 named Rex, so nothing was written into it.
        assertEquals(Collections.singletonMap("pet1", Collections.singletonMap("name", "Rex")),
                read("packs/" + uid + "_Howlers/pets"));
    }
}
