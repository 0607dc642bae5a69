/*
 * Signs in a user who belongs to pack p1, named Rex pack, then walks from the splash screen
 * through home and the pack screen's settings tab into the pack's settings screen and each screen
 * it opens. Helpers write extra members, pets and events into the test server, store small
 * pictures in storage, answer the image cropper and lay out lists so their rows exist. Each test
 * presses controls and then reads the server tree or storage to check what was written, removed or
 * kept, and whether the screen finished.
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
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.pelnotra.dog.ui.activity.AddPetActivity;
import com.pelnotra.dog.ui.activity.ChangePictureActivity;
import com.pelnotra.dog.ui.activity.PremiumActivity;
import com.pelnotra.dog.ui.activity.ProfileActivity;
import com.pelnotra.dog.ui.activity.pack.PackChangePackNameActivity;
import com.pelnotra.dog.ui.activity.pack.PackChangePetNameActivity;
import com.pelnotra.dog.ui.activity.pack.PackRemoveMemberActivity;
import com.pelnotra.dog.ui.activity.pack.PackRemovePetActivity;

import java.io.File;
import java.io.FileOutputStream;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;
import com.pelnotra.dog.ui.activity.pack.PackActivity;
import com.pelnotra.dog.ui.activity.pack.PackMembersActivity;
import com.pelnotra.dog.ui.activity.pack.PackPreferenceActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs: the pack's settings screen and the screens it opens (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class PackSettingsTest {

    /**
     * Set by the fake sign-in; used to find this user's member entry and pack link.
     */
    private String uid;
    /**
     * The pack screen reached on the way to settings; the delete test feeds the settings screen's
     * result back to it.
     */
    private PackActivity pack;

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppTestSupport.resetServer();
        uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        // Deletes the pack's collage picture so that tests asserting it exists prove it was
        // written during that test.
        FirebaseStorage.getInstance().getReference().child("profile_images/p1.jpg").delete();
    }

    /** A pet's profile picture as the server holds it. */
    private static void storePicture(String petId) {
        // An 8 by 8 bitmap is enough for a real JPEG; only its presence in storage matters to the
        // tests.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        FirebaseStorage.getInstance().getReference().child("profile_images/" + petId + ".jpg").putBytes(out.toByteArray());
    }

    /**
     * Sets one value and idles briefly so open screens can see the change before the next step.
     */
    private static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
        idle(10);
    }

    /**
     * Writes both sides of membership in one update: the user's link to p1, and the member's name,
     * uid and an email built from the lower-cased name under the pack.
     */
    private void addMember(String memberUid, String name) {
        Map<String, Object> data = new HashMap<>();
        data.put("users/" + memberUid + "/packs/p1", true);
        data.put("packs/p1/members/" + memberUid + "/name", name);
        data.put("packs/p1/members/" + memberUid + "/uid", memberUid);
        data.put("packs/p1/members/" + memberUid + "/email", name.toLowerCase() + "@example.com");
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        idle(10);
    }

    /** From the start into the pack, its settings tab, then the pack's settings screen. */
    private PackPreferenceActivity openPackSettings() {
        // Same route for every settings test; the idles give the splash and home screens time to
        // start the next screen and load the pack.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(2000);
        pack = follow(home, PackActivity.class);
        ((BottomNavigationView) pack.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_settings);
        idle(500);
        pack.findViewById(R.id.pack).performClick();
        idle(100);
        return follow(pack, PackPreferenceActivity.class);
    }

    @Test
    public void viewMembersListsThoseWithAnEmail() {
        addMember("u2", "Bob");
        // u3 has a name but no uid or email, so the count of two is the user and Bob only.
        write("packs/p1/members/u3/name", "NoMail");
        PackPreferenceActivity settings = openPackSettings();
        settings.findViewById(R.id.viewPackMembersButton).performClick();
        PackMembersActivity members = follow(settings, PackMembersActivity.class);
        ListView list = members.findViewById(R.id.members_list_view);
        assertEquals(2, list.getAdapter().getCount());
    }

    private void addPet(String id, String name, boolean free) {
        // Name and free flag go in as two separate writes, each followed by a short idle.
        write("packs/p1/pets/" + id + "/name", name);
        write("packs/p1/pets/" + id + "/free", free);
    }

    /**
     * Presses the positive button of the latest alert dialog, then idles so the writes it starts
     * can land.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
    }

    /** The name dialog of the change-name screens: type the name, then OK. */
    private static void enterName(String name) {
        // In these dialogs the name field has the id event_comment.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.event_comment)).setText(name);
        dialog.findViewById(R.id.btn_ok).performClick();
        idle(100);
    }

    /**
     * Measures and lays out the list at 480 by 800 so the adapter creates child views; without
     * layout getChildAt finds no rows, and position counts visible children only.
     */
    private static View row(Activity activity, int listId, int position) {
        View list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        if (list instanceof ListView) {
            return ((ListView) list).getChildAt(position);
        }
        return ((RecyclerView) list).getChildAt(position);
    }

    /** Background loads (AsyncTask, picture loads) run off the main thread; let them finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            idle(100);
        }
    }

    /** The cropper's answer, through the activity-result API that the screen registered. */
    private static void deliverCrop(Activity activity) throws Exception {
        // The screen must already have launched the cropper; that request is answered with an 8 by
        // 8 PNG written to the cache directory.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(png);
        // Both the original and the cropped URI point at the same written file.
        CropImage.ActivityResult result = new CropImage.ActivityResult(uri, uri, null, new float[0], null, 0, null, 1);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result));
        idle(100);
    }

    private static boolean stored(String path) {
        // Reads the metadata task's state at once, so it is true only after the caller has let the
        // upload and lookup finish.
        return FirebaseStorage.getInstance().getReference().child(path).getMetadata().isSuccessful();
    }

    @Test
    public void moderatorRemovesAMember() {
        addMember("u2", "Bob");
        PackPreferenceActivity settings = openPackSettings();
        View removeMembers = settings.findViewById(R.id.removeMembersButton);
        // The button is visible because this user is the moderator;
        // memberLeavesAndSeesNoRemoveMembers sets mod to u2 to hide it.
        assertEquals(View.VISIBLE, removeMembers.getVisibility());
        removeMembers.performClick();
        PackRemoveMemberActivity remove = follow(settings, PackRemoveMemberActivity.class);
        // Row order is not fixed, so the second row is taken when the first is not Bob.
        View bob = row(remove, R.id.members_list_view, 0);
        if (!"Bob".equals(((android.widget.TextView) bob.findViewById(R.id.nametext)).getText().toString())) {
            bob = row(remove, R.id.members_list_view, 1);
        }
        bob.findViewById(R.id.radiobtn).performClick();
        remove.findViewById(R.id.remove).performClick();
        idle(500);
        // Both sides of Bob's membership go, while the user's own entry stays.
        assertNull(read("packs/p1/members/u2"));
        assertNull(read("users/u2/packs/p1"));
        assertNotNull(read("packs/p1/members/" + uid));
        assertTrue(remove.isFinishing());
    }

    @Test
    public void moderatorDeletesThePackAndThePackScreenCloses() {
        addMember("u2", "Bob");
        PackPreferenceActivity settings = openPackSettings();
        settings.findViewById(R.id.deleteGroupButton).performClick();
        confirm();
        assertNull(read("packs/p1"));
        assertNull(read("users/" + uid + "/packs/p1"));
        assertNull(read("users/u2/packs/p1"));
        assertTrue(settings.isFinishing());
        // Settings was started for a result; handing its result code and intent back to the pack
        // screen must make that screen finish too.
        ShadowActivity.IntentForResult request = shadowOf(pack).getNextStartedActivityForResult();
        shadowOf(pack).receiveResult(request.intent, shadowOf(settings).getResultCode(),
                shadowOf(settings).getResultIntent());
        assertTrue(pack.isFinishing());
    }

    @Test
    public void memberLeavesAndSeesNoRemoveMembers() {
        addMember("u2", "Bob");
        // Making u2 the moderator turns this user into a plain member, so the delete button only
        // leaves the pack and the pack itself stays.
        write("packs/p1/mod", "u2");
        PackPreferenceActivity settings = openPackSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.removeMembersButton).getVisibility());
        settings.findViewById(R.id.deleteGroupButton).performClick();
        confirm();
        assertNull(read("packs/p1/members/" + uid));
        assertNull(read("users/" + uid + "/packs/p1"));
        assertEquals("Rex pack", read("packs/p1/name"));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void openingSettingsKeepsThreePetsFree() {
        // Three pets are added as not free, making four with the seeded pet1.
        addPet("pet2", "Bo", false);
        addPet("pet3", "Cy", false);
        addPet("pet4", "Di", false);
        openPackSettings();
        idle(500);
        int free = 0;
        for (String id : new String[] {"pet1", "pet2", "pet3", "pet4"}) {
            if (Boolean.TRUE.equals(read("packs/p1/pets/" + id + "/free"))) {
                free++;
            }
        }
        // Opening settings alone leaves exactly three of the four pets marked free.
        assertEquals(3, free);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pack collage draws the pets' pictures
    public void addAPetWithNameAndPhoto() throws Exception {
        PackPreferenceActivity settings = openPackSettings();
        settings.findViewById(R.id.addPetButton).performClick();
        AddPetActivity add = follow(settings, AddPetActivity.class);
        ((EditText) add.findViewById(R.id.petName)).setText("Max");
        // This save comes before any photo is chosen; the count of two pets below shows it added
        // nothing.
        add.findViewById(R.id.save_button).performClick();
        add.findViewById(R.id.gallery_button).performClick();
        deliverCrop(add);
        add.findViewById(R.id.save_button).performClick();
        settle();
        Map<?, ?> pets = (Map<?, ?>) read("packs/p1/pets");
        assertEquals(2, pets.size());
        String newId = null;
        for (Map.Entry<?, ?> e : pets.entrySet()) {
            // The new pet's id is generated, so it is found by name, and it must be marked free.
            if ("Max".equals(((Map<?, ?>) e.getValue()).get("name"))) {
                newId = (String) e.getKey();
                assertEquals(true, ((Map<?, ?>) e.getValue()).get("free"));
            }
        }
        assertNotNull(newId);
        // Its picture is stored under the generated id.
        assertTrue(stored("profile_images/" + newId + ".jpg"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void fourthPetNeedsPremiumAndTheButtonHidesAtTheMaximum() {
        // With pet2 and pet3 free there are already three free pets, so adding a fourth leads to
        // the premium screen.
        addPet("pet2", "Bo", true);
        addPet("pet3", "Cy", true);
        PackPreferenceActivity settings = openPackSettings();
        settings.findViewById(R.id.addPetButton).performClick();
        follow(settings, PremiumActivity.class);

        for (int i = 4; i <= 6; i++) { // content/premiumPackMaxPetsAmount is 6
            addPet("pet" + i, "P" + i, false);
        }
        // The screen is not reopened: the writes alone must hide the add button.
        assertEquals(View.GONE, settings.findViewById(R.id.addPetButton).getVisibility());
    }

    @Test
    public void removeAPetWithItsEventsButNeverTheLast() throws Exception {
        addPet("pet2", "Bo", true);
        // Both pets have pictures so the pack collage can be rebuilt after pet2 is removed.
        storePicture("pet1");
        storePicture("pet2");
        // e1 belongs to Bo and e2 to Rex, so only e1 should go with Bo.
        write("packs/p1/events/e1/petId", "pet2");
        write("packs/p1/events/e1/pet", "Bo");
        write("packs/p1/events/e2/petId", "pet1");
        write("packs/p1/events/e2/pet", "Rex");
        PackPreferenceActivity settings = openPackSettings();
        settings.findViewById(R.id.removePetButton).performClick();
        PackRemovePetActivity remove = follow(settings, PackRemovePetActivity.class);
        settle();
        // With both rows ticked remove is not clickable, since the last pet may not go; unticking
        // row 0 then leaves only pet2 ticked.
        row(remove, R.id.pets_list_view, 0).findViewById(R.id.radiobtn).performClick();
        row(remove, R.id.pets_list_view, 1).findViewById(R.id.radiobtn).performClick();
        assertFalse(remove.findViewById(R.id.remove).isClickable());
        row(remove, R.id.pets_list_view, 0).findViewById(R.id.radiobtn).performClick();

        remove.findViewById(R.id.remove).performClick();
        confirm();
        settle();
        assertNull(read("packs/p1/pets/pet2"));
        assertNotNull(read("packs/p1/pets/pet1"));
        assertNull(read("packs/p1/events/e1"));
        assertNotNull(read("packs/p1/events/e2"));
        // setUp deleted the collage, so finding it shows it was stored again after the removal.
        assertTrue(stored("profile_images/p1.jpg"));
        assertTrue(remove.isFinishing());
    }

    @Test
    public void renameAPetAlsoInItsEvents() {
        // The event keeps the pet's name as well as its id, so the rename must rewrite it there
        // too.
        write("packs/p1/events/e1/petId", "pet1");
        write("packs/p1/events/e1/pet", "Rex");
        PackPreferenceActivity settings = openPackSettings();
        settings.findViewById(R.id.changePetNameButton).performClick();
        PackChangePetNameActivity rename = follow(settings, PackChangePetNameActivity.class);
        // Row 0 is Rex, the pack's only pet here.
        row(rename, R.id.petsRecyclerView, 0).findViewById(R.id.edit).performClick();
        enterName("Rexy");
        rename.findViewById(R.id.saveButton).performClick();
        idle(500);
        assertEquals("Rexy", read("packs/p1/pets/pet1/name"));
        assertEquals("Rexy", read("packs/p1/events/e1/pet"));
        assertTrue(rename.isFinishing());
    }

    @Test
    public void renameThePackButNotOffline() {
        PackPreferenceActivity settings = openPackSettings();
        settings.findViewById(R.id.changePackNameButton).performClick();
        PackChangePackNameActivity rename = follow(settings, PackChangePackNameActivity.class);
        // The pack-name screen also shows its single row in a list with the id petsRecyclerView.
        row(rename, R.id.petsRecyclerView, 0).findViewById(R.id.edit).performClick();
        enterName("Rex and co");
        ConnectivityManager cm = (ConnectivityManager) rename.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored for the second save.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the save must write nothing and keep the screen open.
        shadowOf(cm).setActiveNetworkInfo(null);
        rename.findViewById(R.id.saveButton).performClick();
        idle(500);
        assertEquals("Rex pack", read("packs/p1/name"));
        assertFalse(rename.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        idle(500);
        rename.findViewById(R.id.saveButton).performClick();
        idle(500);
        assertEquals("Rex and co", read("packs/p1/name"));
        assertTrue(rename.isFinishing());
    }

    @Test
    public void changeAPetPicture() throws Exception {
        PackPreferenceActivity settings = openPackSettings();
        settings.findViewById(R.id.changePictureButton).performClick();
        // The picture goes into storage before the change screen is followed and settled.
        storePicture("pet1");
        ChangePictureActivity change = follow(settings, ChangePictureActivity.class);
        settle();
        // The pager is laid out by hand so its inner RecyclerView has a page view whose gallery
        // button can be pressed.
        ViewPager2 pager = change.findViewById(R.id.pictureViewPager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        ((RecyclerView) pager.getChildAt(0)).getChildAt(0).findViewById(R.id.gallery_button).performClick();
        // The cropper request is peeked, not taken, so deliverCrop can still take it; its options
        // must allow the gallery and not the camera.
        CropImageOptions options = shadowOf(change).peekNextStartedActivityForResult().intent
                .getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE).getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        assertTrue(options.imageSourceIncludeGallery);
        assertFalse(options.imageSourceIncludeCamera);
        deliverCrop(change);
        change.findViewById(R.id.save_button).performClick();
        settle();
        assertTrue(stored("profile_images/pet1.jpg"));
        // Changing a pet's picture also stores the pack collage again, which setUp deleted.
        assertTrue(stored("profile_images/p1.jpg"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void changeMyNameInThePack() {
        // Same route as openPackSettings, but the profile button on the pack's settings tab is
        // pressed instead.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(2000);
        pack = follow(home, PackActivity.class);
        ((BottomNavigationView) pack.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_settings);
        idle(500);
        pack.findViewById(R.id.myProfileButton).performClick();
        ProfileActivity profile = follow(pack, ProfileActivity.class);
        profile.findViewById(R.id.editButton).performClick();
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's field is found by walking its view tree rather than by id.
        EditText field = findEditText(dialog.getWindow().getDecorView());
        field.setText("Annie");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        profile.findViewById(R.id.saveButton).performClick();
        idle(500);
        // The new name lands in the user's member entry in p1.
        assertEquals("Annie", read("packs/p1/members/" + uid + "/name"));
        assertTrue(profile.isFinishing());
    }

    /**
     * Depth-first search that returns the first EditText met, or null when the tree holds none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
