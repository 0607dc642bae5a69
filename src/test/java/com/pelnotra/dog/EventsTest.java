/*
 * Drives the pack's events tab end to end under Robolectric. Each test resets the server, signs in
 * one user with one pack, walks from the splash screen to the tab, taps tiles, dialogs and
 * buttons, then reads the server tree under packs/p1 to see what was saved. Shared helpers open
 * the tab, lay out grids so their rows exist, find tiles by their name text, and sample an edge
 * pixel to tell a picked view from an unpicked one. Tests that compare those pixels run in native
 * graphics mode so drawing yields real colours.
 */
package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static com.pelnotra.dog.AppTestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImage;
import com.google.firebase.database.FirebaseDatabase;
import app.dog.sync.AppPreferences;
import app.dog.sync.DatabaseProvider;
import com.pelnotra.dog.ui.activity.ConfirmEventActivity;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.PremiumActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;
import com.pelnotra.dog.ui.activity.pack.PackActivity;
import com.pelnotra.dog.ui.activity.pack.PackCustomActionsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs: log events and custom actions from the events tab (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /**
     * Signed-in user id, set fresh before each test and expected as the author of saved events.
     */
    private String uid;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from an empty server holding only this user
        // and pack p1.
        AppTestSupport.resetServer();
        uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
    }

    /** Opens the pack from the app's start and goes to its events tab. */
    private PackActivity openEventsTab() {
        // The path is splash, then home, then the pack screen; each follow takes the screen of the
        // given class that the one before it started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(2000);
        PackActivity pack = follow(home, PackActivity.class);
        idle(1000);
        pack.findViewById(R.id.nav_events).performClick();
        idle(500);
        // the first visit shows the tutorial: close it
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Drains every intent the pack screen has started so far, so a later
        // getNextStartedActivity sees only what a test's own tap starts. The body is empty because
        // each call removes one intent from the queue.
        while (shadowOf(pack).getNextStartedActivity() != null) {
            // the pack screen's own start
        }
        return pack;
    }

    private static void layout(View view) {
        // Measures and lays the view out at a fixed 1080 by 4000 pixels. Under Robolectric a
        // RecyclerView has no child rows until it is laid out, so child counts and pixel reads
        // must come after this.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The colour a laid-out view shows at the middle of its top edge, where a picked outline lies. */
    private static int edge(View view) {
        // Draws the whole view into a bitmap and samples the centre of the second pixel row, y =
        // 1; a 1080-wide view is sampled at x = 540. The view must already have a non-zero size,
        // or the bitmap cannot be created.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, 1);
    }

    /** The tile named text in the given grid. */
    private View tile(PackActivity pack, int grid, String text) {
        // Lays the grid out first so its rows are bound, then scans only the children it created.
        // Returns null when no row's name matches, which is how a removed tile is detected.
        RecyclerView list = pack.findViewById(grid);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null && text.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private ConfirmEventActivity openTile(PackActivity pack, int grid, String text) {
        // Taps the tile and returns the confirm screen it opened. The tile must exist, because a
        // missing one comes back as null and the click fails.
        tile(pack, grid, text).performClick();
        idle(500);
        return follow(pack, ConfirmEventActivity.class);
    }

    @Test
    public void logFoodEventForThePet() {
        PackActivity pack = openEventsTab();
        ConfirmEventActivity confirm = openTile(pack, R.id.dietEventsRecyclerView, "Food");
        ((TextView) confirm.findViewById(R.id.commentEditText)).setText("kibble");
        // The typed comment, the first pet and the signed-in user all end up on the single stored
        // event.
        confirm.findViewById(R.id.rightButtonTextView).performClick();
        idle(1000);
        // The one event sits under a generated key, so the test takes whichever value the map
        // holds.
        Map<?, ?> events = (Map<?, ?>) read("packs/p1/events");
        assertEquals(1, events.size());
        Map<?, ?> event = (Map<?, ?>) events.values().iterator().next();
        assertEquals("kibble", event.get("comment"));
        assertEquals("pet1", event.get("petId"));
        assertEquals(uid, event.get("user"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked look is drawn
    public void oneEventIsSavedForEachSelectedPet() {
        // Adds a second pet to the pack before the app starts, so the confirm screen lists two
        // pets.
        Map<String, Object> data = new HashMap<>();
        data.put("packs/p1/pets/pet2/name", "Bella");
        data.put("packs/p1/pets/pet2/free", true);
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        idle(10);
        PackActivity pack = openEventsTab();
        ConfirmEventActivity confirm = openTile(pack, R.id.dietEventsRecyclerView, "Food");
        View finish = confirm.findViewById(R.id.rightButtonTextView);
        RecyclerView pets = confirm.findViewById(R.id.petsRecyclerView);
        layout(pets);
        // two pets and the select-all row, none selected yet
        assertEquals(3, pets.getChildCount());
        // Pixel colour of an unpicked outline, used as the baseline for the checks below.
        int unpicked = edge(pets.getChildAt(0).findViewById(R.id.dogPhotoLayout));
        // Picking the first row changes only its own outline, while the other two rows keep the
        // baseline colour. The list is laid out again so the click's new look is drawn.
        pets.getChildAt(0).performClick();
        layout(pets);
        assertNotEquals(unpicked, edge(pets.getChildAt(0).findViewById(R.id.dogPhotoLayout)));
        assertEquals(unpicked, edge(pets.getChildAt(1).findViewById(R.id.dogPhotoLayout)));
        assertEquals(unpicked, edge(pets.getChildAt(2).findViewById(R.id.dogPhotoLayout)));
        // With rows 0 and 2 picked, saving writes one event per pet, so each pet id appears once
        // among the two events.
        pets.getChildAt(2).performClick();
        idle(100);
        finish.performClick();
        idle(1000);
        Map<?, ?> events = (Map<?, ?>) read("packs/p1/events");
        assertEquals(2, events.size());
        // A set ignores the order in which the events come back.
        java.util.Set<Object> petIds = new java.util.HashSet<>();
        for (Object event : events.values()) {
            petIds.add(((Map<?, ?>) event).get("petId"));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("pet1", "pet2")), petIds);
    }

    @Test
    public void dateInTheFutureIsRefused() {
        PackActivity pack = openEventsTab();
        ConfirmEventActivity confirm = openTile(pack, R.id.dietEventsRecyclerView, "Food");
        // Kept to prove that the refused date leaves the shown date unchanged.
        String before = ((TextView) confirm.findViewById(R.id.dateTextView)).getText().toString();
        confirm.findViewById(R.id.dateTextView).performClick();
        idle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Tomorrow by the device clock. Calendar.MONTH and the picker both count months from 0, so
        // the value passes straight through.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The refusal shows in two ways: the error toast and the unchanged date text.
        assertEquals(confirm.getString(R.string.error_future_time), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ((TextView) confirm.findViewById(R.id.dateTextView)).getText().toString());
    }

    @Test
    public void lockedVaccineTileOpensPremium() {
        PackActivity pack = openEventsTab();
        // With no premium holder in the pack, the Vaccine tile starts the premium screen instead
        // of the confirm screen. The check relies on openEventsTab having drained earlier intents.
        tile(pack, R.id.medicineEventsRecyclerView, "Vaccine").performClick();
        idle(500);
        Intent next = shadowOf(pack).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void removeCustomActionByLongPress() {
        // Seeds one enabled custom action before start, so it shows as a tile in the custom grid.
        Map<String, Object> data = new HashMap<>();
        data.put("packs/p1/customActions/c1/name", "Swim");
        data.put("packs/p1/customActions/c1/category", "CUSTOM");
        data.put("packs/p1/customActions/c1/icon_new", "HOUSE");
        data.put("packs/p1/customActions/c1/enabled", true);
        data.put("packs/p1/customActions/c1/date", 1700000000L);
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        idle(10);
        PackActivity pack = openEventsTab();
        // A long press asks for confirmation, and the positive button confirms the removal.
        tile(pack, R.id.customEventsRecyclerView, "Swim").performLongClick();
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        // Removal only sets enabled to false and keeps the action's record, while the tile leaves
        // the grid.
        assertEquals(false, read("packs/p1/customActions/c1/enabled"));
        assertNull(tile(pack, R.id.customEventsRecyclerView, "Swim"));
    }

    @Test
    public void postPhotoNeedsAPhoto() throws Exception {
        PackActivity pack = openEventsTab();
        // The camera button opens the confirm screen with its save button off until a photo is
        // attached.
        pack.findViewById(R.id.btnAddCamera).performClick();
        idle(500);
        ConfirmEventActivity confirm = follow(pack, ConfirmEventActivity.class);
        View finish = confirm.findViewById(R.id.rightButtonTextView);
        assertFalse(finish.isEnabled());

        // Writes a small real JPEG into the screen's cache so the returned uri points at a
        // readable file.
        File photo = new File(confirm.getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        confirm.findViewById(R.id.photoButton).performClick();
        idle(100);
        // The photo button starts the crop screen; its intent is kept so the result can be
        // returned against it.
        Intent crop = shadowOf(confirm).getNextStartedActivity();
        Uri uri = Uri.fromFile(photo);
        // A crop result whose source and output are both the file, with no error and a crop
        // rectangle covering the whole 8 by 8 image.
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(uri, uri, null, new float[8], new Rect(0, 0, 8, 8), 0, new Rect(0, 0, 8, 8), 1));
        // receiveResult hands the result to the confirm screen as if the crop screen had returned
        // RESULT_OK.
        shadowOf(confirm).receiveResult(crop, Activity.RESULT_OK, result);
        idle(500);
        assertTrue(finish.isEnabled());
        finish.performClick();
        idle(1000);
        Map<?, ?> events = (Map<?, ?>) read("packs/p1/events");
        assertEquals(1, events.size());
        // The saved event carries a link to the photo.
        assertNotNull(((Map<?, ?>) events.values().iterator().next()).get("avatarLink"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked look is drawn
    public void createReusableCustomAction() {
        PackActivity pack = openEventsTab();
        // The add button opens the two-step custom action screen. Both steps live in this one
        // activity, so create stays the same object throughout.
        pack.findViewById(R.id.addEventButton).performClick();
        idle(500);
        PackCustomActionsActivity create = follow(pack, PackCustomActionsActivity.class);
        View next = create.findViewById(R.id.rightButtonTextView);
        ((TextView) create.findViewById(R.id.actionNameInput)).setText("   ");
        // A name made only of spaces counts as empty, so the next button stays off even after a
        // type is picked.
        create.findViewById(R.id.reusableActionView).performClick();
        layout(create.getWindow().getDecorView());
        // The picked reusable type draws a different outline from the one-time type.
        assertNotEquals(edge(create.findViewById(R.id.oneTimeActionView)), edge(create.findViewById(R.id.reusableActionView)));
        assertFalse(next.isEnabled());
        ((TextView) create.findViewById(R.id.actionNameInput)).setText("Swim");
        // Typing a real name turns the button on with no idle between, so the check follows each
        // text change.
        assertTrue(next.isEnabled());
        next.performClick();
        idle(500);

        // Second step: pick a category and an icon. The whole window is laid out again after each
        // change so the icon grid has bound rows.
        View root = create.getWindow().getDecorView();
        layout(root);
        Spinner category = create.findViewById(R.id.categorySpinner);
        // The false argument selects the item without animation.
        category.setSelection(5, false);
        layout(root);
        idle(100);
        RecyclerView icons = create.findViewById(R.id.customEventsRecyclerView);
        icons.getChildAt(0).performClick();
        idle(500);
        layout(root);
        // The tapped first icon draws a different edge from the second, untouched one.
        assertNotEquals(edge(icons.getChildAt(1).findViewById(R.id.customEventImageView)),
                edge(icons.getChildAt(0).findViewById(R.id.customEventImageView)));
        create.findViewById(R.id.rightButtonTextView).performClick();
        idle(500);
        Map<?, ?> actions = (Map<?, ?>) read("packs/p1/customActions");
        assertEquals(1, actions.size());
        Map<?, ?> action = (Map<?, ?>) actions.values().iterator().next();
        assertEquals("Swim", action.get("name"));
        assertEquals("CUSTOM", action.get("category"));
        assertEquals(true, action.get("enabled"));
        // Saving closes the creation screen, and the new action shows as a tile in the pack's
        // custom grid.
        assertTrue(create.isFinishing());
        assertNotNull(tile(pack, R.id.customEventsRecyclerView, "Swim"));
    }

    @Test
    public void thirtiethEventAsksForARating() {
        PackActivity pack = openEventsTab();
        // Both preferences are set after the tab opens and before the event is saved: a rate time
        // of 0 and an event count of 30.
        AppPreferences.instance.setRateAppTime(0L);
        AppPreferences.instance.setEventsCount(30);
        ConfirmEventActivity confirm = openTile(pack, R.id.dietEventsRecyclerView, "Food");
        confirm.findViewById(R.id.rightButtonTextView).performClick();
        idle(1000);
        assertTrue(confirm.isFinishing());
        // Robolectric does not pass a finished screen's result back to its caller, so the test
        // delivers RESULT_OK to the pack screen itself, matched by the confirm screen's intent.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        shadowOf(pack).receiveResult(confirm.getIntent(), Activity.RESULT_OK, null);
        Dialog rate = null;
        // Polls up to 30 rounds of idle(100) for a dialog. The dialog is identified as the rating
        // prompt by the text of its positive button.
        for (int i = 0; i < 30 && rate == null; i++) {
            idle(100);
            rate = ShadowDialog.getLatestDialog();
        }
        assertNotNull(rate);
        assertTrue(((AlertDialog) rate).getButton(DialogInterface.BUTTON_POSITIVE).getText()
                .toString().equals(pack.getString(R.string.rate_btn_pos)));
    }

    @Test
    public void oneTimeCustomActionIsLoggedAtOnce() {
        PackActivity pack = openEventsTab();
        pack.findViewById(R.id.addEventButton).performClick();
        idle(500);
        PackCustomActionsActivity create = follow(pack, PackCustomActionsActivity.class);
        ((TextView) create.findViewById(R.id.actionNameInput)).setText("Vet visit");
        // In one-time mode, the first tap on the right button moves on and the second logs the
        // event at once.
        create.findViewById(R.id.oneTimeActionView).performClick();
        create.findViewById(R.id.rightButtonTextView).performClick();
        idle(1000);
        create.findViewById(R.id.rightButtonTextView).performClick();
        idle(1000);
        Map<?, ?> events = (Map<?, ?>) read("packs/p1/events");
        assertEquals(1, events.size());
        // The one-time title rides on the event itself, and no reusable action is written, so the
        // customActions node is absent.
        assertEquals("Vet visit", ((Map<?, ?>) events.values().iterator().next()).get("customActionOneTimeTitle"));
        assertNull(read("packs/p1/customActions"));
    }

    @Test
    public void logWeightThroughTheNumberPicker() {
        PackActivity pack = openEventsTab();
        // For the Weight tile, the value comes from a numbers-and-units dialog fragment found by
        // its tag.
        ConfirmEventActivity confirm = openTile(pack, R.id.medicineEventsRecyclerView, "Weight");
        confirm.findViewById(R.id.pickerTextView).performClick();
        idle(500);
        DialogFragment picker = (DialogFragment) confirm.getSupportFragmentManager()
                .findFragmentByTag("NumbersAndUnitsPickerDialog");
        ((NumberPicker) picker.getView().findViewById(R.id.firstNumberPicker)).setValue(12);
        // The first wheel is set to 12 and the dialog is saved before the event is saved.
        picker.getView().findViewById(R.id.saveResultButton).performClick();
        idle(500);
        confirm.findViewById(R.id.rightButtonTextView).performClick();
        idle(1000);
        Map<?, ?> events = (Map<?, ?>) read("packs/p1/events");
        Map<?, ?> event = (Map<?, ?>) events.values().iterator().next();
        // The test expects type 12 for a Weight event, and it checks only a lower bound on
        // weightKg, not the exact picked value.
        assertEquals(12L, event.get("type"));
        assertTrue(((Number) event.get("weightKg")).doubleValue() > 5);
    }

    @Test
    public void vaccineWithExpiryInAPremiumPackGetsAReminder() {
        // another member of the pack holds premium
        Map<String, Object> data = new HashMap<>();
        // Premium held by another member, bob, is what lets the Vaccine tile open the confirm
        // screen here instead of the premium screen.
        data.put("packs/p1/members/bob/name", "Bob");
        data.put("packs/p1/members/bob/uid", "bob");
        data.put("packs/p1/members/bob/premium", true);
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        idle(10);
        PackActivity pack = openEventsTab();
        tile(pack, R.id.medicineEventsRecyclerView, "Vaccine").performClick();
        idle(500);
        // The started intent is built into an ActivityController by hand, rather than followed, so
        // the screen can be recreated below.
        ActivityController<ConfirmEventActivity> screen = Robolectric.buildActivity(ConfirmEventActivity.class,
                shadowOf(pack).getNextStartedActivity()).setup();
        idle(100);
        // The vaccine list closes when the system recreates the screen, and the screen still logs.
        screen.get().findViewById(R.id.tvSpecificEventFieldName).performClick();
        idle(100);
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("MedicineSelectionFragment"));
        // After recreate, screen.get() returns a new activity; the old reference would point at
        // the destroyed one, so confirm is read only afterwards.
        screen.recreate();
        idle(100);
        ConfirmEventActivity confirm = screen.get();
        assertNull(confirm.getSupportFragmentManager().findFragmentByTag("MedicineSelectionFragment"));
        confirm.findViewById(R.id.tvExpDate).performClick();
        idle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar expiry = Calendar.getInstance();
        // The expiry is set two months after today by the device clock.
        expiry.add(Calendar.MONTH, 2);
        picker.updateDate(expiry.get(Calendar.YEAR), expiry.get(Calendar.MONTH), expiry.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        confirm.findViewById(R.id.rightButtonTextView).performClick();
        idle(1000);
        Map<?, ?> events = (Map<?, ?>) read("packs/p1/events");
        Map<?, ?> event = (Map<?, ?>) events.values().iterator().next();
        assertEquals(16L, event.get("type"));
        // Both the event type, 16, and a future expiry in Unix seconds are stored, and one partner
        // row for p1 is kept in the local database.
        assertTrue(((Number) event.get("vaccineExpirationDate")).longValue() > System.currentTimeMillis() / 1000);
        assertEquals(1, DatabaseProvider.instance.getPartnerDao().getAllForPack("p1").size());
    }
}
