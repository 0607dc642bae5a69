/*
 * Robolectric tests that drive the pack screens end to end against a reset backend: creating a
 * pack through the multi-step form, joining by invite code or by accepting a pending invite, and
 * inviting others from the settings tab. Each test starts from a signed-in user whose name setUp
 * writes. Screens are then opened the way a user would open them, through splash and home, with
 * small helpers that type, click, press Done and read list rows. Results are checked by reading
 * the database paths the app writes and, for storage, the uploaded photo's bytes. Much of the
 * app's work lands later, so the helpers wait between steps and await polls for a path that is
 * written off the main thread.
 */
package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static com.pelnotra.dog.AppTestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.eventutil.InviteCodeUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.canhub.cropper.CropImage;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.pelnotra.dog.ui.activity.FormMultipackActivity;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.InviteActivity;
import com.pelnotra.dog.ui.activity.JoinPackActivityAlt;
import com.pelnotra.dog.ui.activity.OnboardingJoinPackActivity;
import com.pelnotra.dog.ui.activity.PremiumActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;
import com.pelnotra.dog.ui.activity.pack.PackActivity;


import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of issue 9: create a pack, join one, invite people. */
@RunWith(RobolectricTestRunner.class)
public class PacksTest {

    /**
     * Id returned by signIn for the current test; pack ids and user paths below are built from it.
     */
    private String uid;

    @Before
    public void setUp() {
        // The server is reset before signing in, so packs, invites and users from an earlier test
        // cannot leak into this one.
        AppTestSupport.resetServer();
        uid = AppTestSupport.signIn("token-ann");
        // The user's name is written before any screen opens.
        FirebaseDatabase.getInstance().getReference().child("users/" + uid + "/name").setValue("Ann");
        idle(10);
    }

    @Test
    public void createPackFromHome() throws Exception {
        FormMultipackActivity form = openForm();
        fillForm(form, "Barkers", "Rex");

        // The form stores the pack under the creator's uid joined to the pack name with an
        // underscore, so a uid of u1 and the name Barkers give u1_Barkers.
        String packId = uid + "_Barkers";
        // The pets node comes from work off the main thread, so it is polled for before the whole
        // pack is read.
        await("packs/" + packId + "/pets");
        Map<?, ?> pack = (Map<?, ?>) read("packs/" + packId);
        assertEquals("Barkers", pack.get("name"));
        assertEquals(uid, pack.get("mod"));
        assertNotNull(pack.get("dateCreated"));
        assertTrue(((Map<?, ?>) pack.get("members")).containsKey(uid));
        // Only one pet was entered, so the first value in the pets map is that pet, whatever key
        // the app gave it.
        Map<?, ?> pet = (Map<?, ?>) ((Map<?, ?>) pack.get("pets")).values().iterator().next();
        assertEquals("Rex", pet.get("name"));
        assertEquals(true, pet.get("free"));
        assertEquals(true, read("users/" + uid + "/packs/" + packId));
        // The cropped photo must have been uploaded under the pack id. The read is capped at 1 <<
        // 20 bytes, 1 MiB, which is ample for the 8 by 8 PNG that deliverCrop writes.
        assertTrue(FirebaseStorage.getInstance().getReference().child("profile_images/" + packId + ".jpg")
                .getBytes(1 << 20).getResult().length > 0);
        // After saving, the form leads to home, and home goes on into the new pack once it has
        // loaded.
        HomeActivity home = follow(form, HomeActivity.class);
        idle(2000);
        follow(home, PackActivity.class);
    }

    @Test
    public void joinPackByCodeFromHome() {
        // The invite is seeded with 4 earlier uses, so the join must accept an invite that has
        // already been used.
        seedInvite(CODE, 4);
        JoinPackActivityAlt join = openJoin();
        type(join, R.id.inviteCodeEditText, CODE);
        // The Done key on the code field submits the code; no join button is pressed.
        done(join, R.id.inviteCodeEditText);

        assertEquals(uid, read("packs/bob_Rovers/members/" + uid + "/uid"));
        assertEquals(true, read("users/" + uid + "/packs/bob_Rovers"));
        // A successful join removes the invite node entirely, even though the node already had 4
        // uses.
        assertNull(read("externalInvites/" + CODE));
        HomeActivity home = follow(join, HomeActivity.class);
        idle(2000);
        follow(home, PackActivity.class);
    }

    @Test
    public void joinRefusesBadUnknownAndRepeatedCodes() {
        seedInvite(CODE, 1);
        JoinPackActivityAlt join = openJoin();
        type(join, R.id.inviteCodeEditText, "abc");
        done(join, R.id.inviteCodeEditText);
        // A malformed string is refused with the invalid-code message. assertDialog dismisses the
        // dialog, so the next attempt starts with no dialog on screen.
        assertDialog(R.string.external_invite_error_invalid_code);

        // A code that matches no seeded invite gets the same invalid-code message.
        type(join, R.id.inviteCodeEditText, "00000000-0000-0000-0000-000000000000");
        done(join, R.id.inviteCodeEditText);
        assertDialog(R.string.external_invite_error_invalid_code);

        // Making the user a member before the real code is used turns the third attempt into the
        // already-in-pack case.
        FirebaseDatabase.getInstance().getReference().child("packs/bob_Rovers/members/" + uid + "/uid").setValue(uid);
        type(join, R.id.inviteCodeEditText, CODE);
        done(join, R.id.inviteCodeEditText);
        assertDialog(R.string.external_invite_error_already_in_pack);
        // The seeded usage count is still 1, so none of the three refused attempts counted as a
        // use.
        assertEquals(1L, ((Number) read("externalInvites/" + CODE + "/usageCount")).longValue());
    }

    @Test
    public void acceptOneInviteAndRejectAnother() {
        // seedInvite supplies the Rovers pack behind the first invite; its invite code plays no
        // part here.
        seedInvite(CODE, 0);
        Map<String, Object> data = new HashMap<>();
        data.put("users/" + uid + "/invites/bob_Rovers", "Rovers");
        data.put("users/" + uid + "/invites/carl_Pack", "Pack");
        // Two pending invites keyed by pack id, each holding the pack name as its value.
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        JoinPackActivityAlt join = openJoin();

        // Accepting removes the first row, so the reject button is again clicked on row 0, which
        // by then holds the other invite.
        click(recyclerRow(join, R.id.invitesRecyclerView, 0), R.id.accept_button);
        idle(500);
        click(recyclerRow(join, R.id.invitesRecyclerView, 0), R.id.reject_button);
        idle(500);

        assertEquals(uid, read("packs/bob_Rovers/members/" + uid + "/uid"));
        assertEquals(true, read("users/" + uid + "/packs/bob_Rovers"));
        // Both invites are gone after one accept and one reject, and the rejected pack never
        // appears among the user's packs.
        assertNull(read("users/" + uid + "/invites"));
        assertNull(read("users/" + uid + "/packs/carl_Pack"));
    }

    @Test
    public void inviteMembersFromSettingsBySearchAndByCode() {
        // The user needs a pack of their own, so that home leads into a pack whose settings hold
        // the invite button.
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        Map<String, Object> data = new HashMap<>();
        data.put("users/bob/name", "Bobby");
        data.put("users/bob/email", "bob@example.com");
        data.put("users/carl/name", "Bobcat");
        data.put("users/carl/email", "carl@example.com");
        // The second seeded user is already a member of p1, so the search must leave them out even
        // though their name also starts with Bob.
        data.put("packs/p1/members/carl/uid", "carl");
        data.put("packs/p1/members/carl/name", "Bobcat");
        data.put("packs/p1/members/carl/email", "carl@example.com");
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        InviteActivity invite = openFromSettings(R.id.inviteButton, InviteActivity.class);

        // With two letters the list stays empty; after a third letter and a wait, only the user
        // who is not a member appears.
        type(invite, R.id.userNameEditText, "Bo");
        RecyclerView results = invite.findViewById(R.id.membersRecyclerView);
        assertEquals(0, results.getAdapter().getItemCount());
        type(invite, R.id.userNameEditText, "Bob");
        idle(500);
        assertEquals(1, results.getAdapter().getItemCount());
        View row = recyclerRow(invite, R.id.membersRecyclerView, 0);
        assertEquals("bob@example.com", ((TextView) row.findViewById(R.id.userEmail)).getText().toString());
        // Checking the row selects that user for the invite sent at the end.
        click(row, R.id.checkBox);

        click(invite, R.id.generateInviteCodeButton);
        idle(500);
        // Generating a code starts a share chooser. Its wrapped intent carries the text holding
        // the code, and extractUuid pulls the code out so its externalInvites entry can be
        // checked.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String code = InviteCodeUtils.INSTANCE.extractUuid(text);
        assertEquals("p1", read("externalInvites/" + code + "/packId"));

        // Sending writes the pack name under the selected user's invites and closes the screen.
        click(invite, R.id.inviteButton);
        assertEquals("Rex pack", read("users/bob/invites/p1"));
        assertTrue(invite.isFinishing());
    }

    /**
     * Enters the user's first pack, switches the bottom navigation to settings, clicks the given
     * button and returns the screen that click starts. The waits let home load before it opens the
     * pack, and let the settings tab draw before the click.
     */
    private <T extends Activity> T openFromSettings(int buttonId, Class<T> screen) {
        HomeActivity home = openHome();
        idle(1000);
        PackActivity pack = follow(home, PackActivity.class);
        ((BottomNavigationView) pack.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_settings);
        idle(500);
        click(pack, buttonId);
        return follow(pack, screen);
    }

    /**
     * RecyclerView children exist only after layout, so the list is measured and laid out at a
     * fixed 480 by 800 before a child is asked for. The position counts children on screen, which
     * matches the adapter position while nothing has scrolled.
     */
    private static View recyclerRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    /**
     * Shared invite code for the join tests; seedInvite stores it both as the node key and in the
     * node's inviteCode field.
     */
    private static final String CODE = "0f8e2c1a-1b2c-4d3e-8f90-a1b2c3d4e5f6";

    /**
     * Writes a pack with a moderator, one member and one free pet, plus an external invite that
     * points to it with a usage count of uses. All paths go in one updateChildren call.
     */
    private static void seedInvite(String code, int uses) {
        Map<String, Object> data = new HashMap<>();
        data.put("packs/bob_Rovers/name", "Rovers");
        data.put("packs/bob_Rovers/mod", "bob");
        data.put("packs/bob_Rovers/dateCreated", 1700000000L);
        data.put("packs/bob_Rovers/members/bob/uid", "bob");
        data.put("packs/bob_Rovers/members/bob/name", "Bob");
        data.put("packs/bob_Rovers/pets/pet1/name", "Max");
        data.put("packs/bob_Rovers/pets/pet1/free", true);
        data.put("externalInvites/" + code + "/inviteCode", code);
        data.put("externalInvites/" + code + "/usageCount", (long) uses);
        data.put("externalInvites/" + code + "/inviteDate", 1700000000L);
        data.put("externalInvites/" + code + "/packId", "bob_Rovers");
        data.put("externalInvites/" + code + "/packName", "Rovers");
        data.put("externalInvites/" + code + "/creatorId", "bob");
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        idle(10);
    }

    /**
     * Home's join button opens the screen for joining by code.
     */
    private JoinPackActivityAlt openJoin() {
        HomeActivity home = openHome();
        click(home, R.id.join);
        return follow(home, JoinPackActivityAlt.class);
    }

    /**
     * Fires the Done editor action on the field as the keyboard would, then waits for the lookup
     * it triggers.
     */
    private static void done(Activity activity, int id) {
        ((EditText) activity.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(500);
    }

    /**
     * Fails unless the latest dialog is showing and holds the given message. It then presses the
     * positive button, so the dialog no longer covers the screen for the next step.
     */
    private static void assertDialog(int messageRes) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(messageRes),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    /**
     * Starts from the splash screen like a cold launch; the waits let splash pass on to home and
     * let home load.
     */
    private static HomeActivity openHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(1000);
        return home;
    }

    @Test
    public void packFormChecksEachStepAndGatesTheFourthPet() {
        FormMultipackActivity form = openForm();
        // Done starts disabled while the pack name is empty.
        assertFalse(form.findViewById(R.id.done_button).isEnabled());
        // A name the user already has as a pack is refused at this step.
        FirebaseDatabase.getInstance().getReference().child("packs/" + uid + "_Howlers/pets/pet1/name").setValue("Rex");
        type(form, R.id.pack_name, "Howlers");
        click(form, R.id.done_button);
        assertNotNull(((EditText) form.findViewById(R.id.pack_name)).getError());
        // The error keeps the form on its first step.
        assertEquals(View.VISIBLE, form.findViewById(R.id.enter_pack_name_container).getVisibility());
        type(form, R.id.pack_name, "Barkers");
        click(form, R.id.done_button);
        // On the pets step, Done is disabled again.
        assertFalse(form.findViewById(R.id.done_button).isEnabled());

        click(form, R.id.add_pet_button);
        click(form, R.id.add_pet_button);
        // The list adapter counts one row beyond the pets. After two clicks it reports 4 rows,
        // that is 3 pets.
        assertEquals(3, ((ListView) form.findViewById(R.id.pets_names_list)).getAdapter().getCount() - 1);
        // A fourth pet is gated: the click opens the premium screen and the list keeps its 4 rows.
        click(form, R.id.add_pet_button);
        follow(form, PremiumActivity.class);
        assertEquals(4, ((ListView) form.findViewById(R.id.pets_names_list)).getAdapter().getCount());

        // Back goes one step back, to the name step, and a second Back from there closes the form.
        click(form, R.id.back_button);
        assertEquals(View.VISIBLE, form.findViewById(R.id.enter_pack_name_container).getVisibility());
        click(form, R.id.back_button);
        assertTrue(form.isFinishing());
    }

    @Test
    public void packCreatedFromSettingsOpensOnItsEventsTab() throws Exception {
        // With a pack already in place, the form is reached from that pack's settings rather than
        // from home.
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        FormMultipackActivity form = openFromSettings(R.id.createNewPackButton, FormMultipackActivity.class);
        fillForm(form, "Barkers", "Max");
        await("packs/" + uid + "_Barkers/pets");
        HomeActivity home = follow(form, HomeActivity.class);
        idle(2000);
        PackActivity pack = follow(home, PackActivity.class);
        // A pack made from settings must open with the events item of the bottom navigation
        // selected.
        assertEquals(R.id.nav_events, ((BottomNavigationView) pack.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void firstRunJoinsWithPastedCodeOrCreatesAPack() {
        seedInvite(CODE, 0);
        // The clipboard holds the code inside other text. The screen must find it there and put
        // only the code in the field.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", "Join my pack: " + CODE));
        OnboardingJoinPackActivity join = Robolectric.buildActivity(OnboardingJoinPackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnboardingJoinPackActivity.class)).setup().get();
        idle(400);
        assertEquals(CODE, ((EditText) join.findViewById(R.id.inviteCodeEditText)).getText().toString());

        // Create-new opens the form, yet the join screen stays usable: pressing Done on it
        // afterwards still joins with the pasted code.
        click(join, R.id.createNewPackButton);
        follow(join, FormMultipackActivity.class);

        done(join, R.id.inviteCodeEditText);
        assertEquals(true, read("users/" + uid + "/packs/bob_Rovers"));
        // Seeded at 0, the usage count rises to 1 and the invite stays, unlike the join from home
        // with 4 earlier uses, which removed the invite.
        assertEquals(1L, ((Number) read("externalInvites/" + CODE + "/usageCount")).longValue());
        HomeActivity home = follow(join, HomeActivity.class);
        idle(2000);
        follow(home, PackActivity.class);
    }

    /** Pack name, one pet's name, its photo from the gallery through the cropper, no members, Done. */
    private static void fillForm(FormMultipackActivity form, String packName, String petName) throws Exception {
        type(form, R.id.pack_name, packName);
        click(form, R.id.done_button);
        // Pet rows live in a ListView, so row lays the list out before the name field is reached.
        type(row(form, R.id.pets_names_list, 0), R.id.petName, petName);
        click(form, R.id.done_button);
        // The gallery button starts the cropper for a result, which deliverCrop answers.
        click(row(form, R.id.pets_photos_list, 0), R.id.gallery_button);
        deliverCrop(form);
        // Two more Done presses pass the members step and save the pack.
        click(form, R.id.done_button);
        click(form, R.id.done_button);
    }

    private FormMultipackActivity openForm() {
        HomeActivity home = openHome();
        click(home, R.id.form);
        return follow(home, FormMultipackActivity.class);
    }

    /** The cropper's answer, through the activity-result API that the presenter registered. */
    private static void deliverCrop(Activity activity) throws Exception {
        // The request started by the gallery button. Its intent is handed back so that the result
        // reaches the launcher that made it.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8 by 8 PNG is enough to give the upload a non-empty body.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);
        // The original and cropped URIs both point to the same file; the other fields are empty or
        // zero.
        CropImage.ActivityResult result = new CropImage.ActivityResult(uri, uri, null, new float[0], new Rect(), 0, new Rect(), 1);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        idle(100);
    }

    /**
     * The same fixed layout as recyclerRow, applied to ListView rows.
     */
    private static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    private static void type(Object parent, int id, String text) {
        // The field is looked up in an activity or, for list rows, in a view, so parent must be
        // one of the two.
        EditText edit = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        edit.setText(text);
        idle(10);
    }

    private static void click(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        // A click on a disabled view fails with the view in the message, instead of silently doing
        // nothing.
        assertTrue("enabled " + view, view.isEnabled());
        // performClick returns true only when a click listener handled the click.
        assertTrue(view.performClick());
        idle(100);
    }

    /** Waits for work the app runs on background threads (rx io) to land. */
    private static void await(String path) throws InterruptedException {
        // Polls every 100 ms for at most 50 rounds, about 5 seconds, and does not fail on
        // time-out; the reads that follow fail instead.
        for (int i = 0; i < 50 && read(path) == null; i++) {
            Thread.sleep(100);
        }
        idle(500);
    }
}
