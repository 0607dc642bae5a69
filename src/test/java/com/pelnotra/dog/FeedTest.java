/*
 * Exercises the pack feed under Robolectric. Events are written straight into the server tree
 * before the app starts; the test walks from the splash screen to the pack screen, finds feed rows
 * by their comment text and acts on them. Each action is checked by reading the server tree back,
 * so likes, comments, edits, deletes and stops are seen as stored data rather than screen state.
 * The drawer helper finds filter rows by name and the search row by its click interceptor, and one
 * test starts from a splash intent that carries an event.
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

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.pelnotra.dog.ui.activity.PremiumActivity;
import com.pelnotra.dog.ui.activity.pack.EventCommentActivity;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;
import com.pelnotra.dog.ui.activity.pack.PackActivity;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: the pack feed (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Signed-in user id, reset before each test; seeded events are authored by this user.
     */
    private String uid;

    @Before
    public void setUp() {
        AppTestSupport.resetServer();
        uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
    }

    private void seedEvent(String id, long date, int type, String comment) {
        // Writes one visible event under packs/p1/events/<id> in a single updateChildren call, so
        // all its fields land together. The date is in Unix seconds, and the type is stored as a
        // long, the form in which the database reads whole numbers back.
        Map<String, Object> data = new HashMap<>();
        String p = "packs/p1/events/" + id + "/";
        data.put(p + "user", uid);
        data.put(p + "userName", "Ann");
        data.put(p + "pet", "Rex");
        data.put(p + "petId", "pet1");
        data.put(p + "date", date);
        data.put(p + "type", (long) type);
        data.put(p + "comment", comment);
        data.put(p + "eventId", id);
        data.put(p + "visible", true);
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        idle(10);
    }

    private PackActivity openPack() {
        // Same start path as the events tests: splash, then home, then the pack screen, which
        // shows the feed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(2000);
        PackActivity pack = follow(home, PackActivity.class);
        idle(1000);
        return pack;
    }

    private RecyclerView feed(PackActivity pack) {
        // Lays out the feed at 1080 by 4000 so its rows are bound. It is called again after every
        // change because taps can rebind rows and leave earlier child views stale.
        RecyclerView list = pack.findViewById(R.id.eventRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The row (item view) whose comment reads the given text. */
    private View row(RecyclerView list, String comment) {
        // Only children currently bound are searched, so an event that is filtered out or never
        // shown gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.eventCommentTextView);
            if (text != null && comment.contentEquals(text.getText())) {
                return child;
            }
        }
        return null;
    }


    /** The drawer row showing the given text, or the search row when text is null. */
    private View drawerRow(PackActivity pack, String text) {
        // The drawer is laid out taller than the feed, at 6000 pixels, so all its rows are bound
        // at once.
        RecyclerView drawer = pack.findViewById(R.id.material_drawer_recycler_view);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 800, 6000);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View child = drawer.getChildAt(i);
            // With null text, the match is the first row holding a click interceptor, which is the
            // search row; otherwise it is a row whose name text equals the given text.
            if (text == null ? child.findViewById(R.id.click_interceptor) != null
                    : child.findViewById(R.id.material_drawer_name) != null
                    && text.contentEquals(((TextView) child.findViewById(R.id.material_drawer_name)).getText())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void feedListsEventsNewestFirstUnderDayHeaders() {
        // Dates are in Unix seconds and 86400 is one day, so e1 sits three days back and e2 one
        // minute back, each under its own day header.
        long now = System.currentTimeMillis() / 1000;
        seedEvent("e1", now - 3 * 86400, 0, "older");
        seedEvent("e2", now - 60, 0, "newer");
        PackActivity pack = openPack();
        RecyclerView list = feed(pack);
        assertEquals(View.VISIBLE, list.getVisibility());
        View newer = row(list, "newer");
        View older = row(list, "older");
        assertNotNull(newer);
        assertNotNull(older);
        // The newer event sits above the older one.
        assertTrue(newer.getTop() < older.getTop());
        // overview, header, newer, header, older
        assertEquals(5, list.getAdapter().getItemCount());
        // the sticky day header is drawn over the list
        list.scrollBy(0, newer.getTop());
        // Drawing after the scroll runs the sticky header's drawing path; the test passes if
        // drawing does not throw.
        list.draw(new Canvas(Bitmap.createBitmap(1080, 4000, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void emptyPackShowsEmptyState() {
        PackActivity pack = openPack();
        assertEquals(View.VISIBLE, pack.findViewById(R.id.noFeedContainer).getVisibility());
        assertEquals(View.GONE, pack.findViewById(R.id.eventRecyclerView).getVisibility());
    }

    @Test
    public void drawerFilterByEventTypeAndLockedSearch() {
        long now = System.currentTimeMillis() / 1000;
        // Types 0 and 2 tell the events apart, and picking the Walk row leaves only the type-2
        // event in the feed.
        seedEvent("e1", now - 120, 0, "a meal");
        seedEvent("e2", now - 60, 2, "a walk");
        PackActivity pack = openPack();
        pack.findViewById(R.id.filterButton).performClick();
        idle(500);
        drawerRow(pack, "Walk").performClick();
        idle(500);
        RecyclerView list = feed(pack);
        assertNotNull(row(list, "a walk"));
        assertNull(row(list, "a meal"));

        // The search row's tap is caught by its interceptor and, without premium, starts the
        // premium screen.
        drawerRow(pack, null).findViewById(R.id.click_interceptor).performClick();
        Intent next = shadowOf(pack).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void likeFromFeedTogglesAndIsRefusedOffline() {
        seedEvent("e1", System.currentTimeMillis() / 1000 - 60, 0, "a meal");
        PackActivity pack = openPack();
        // The first tap adds one like carrying the user's id. The second tap removes it, leaving
        // no like node at all.
        row(feed(pack), "a meal").findViewById(R.id.likeImageView).performClick();
        idle(500);
        Map<?, ?> likes = (Map<?, ?>) read("packs/p1/events/e1/like");
        assertEquals(1, likes.size());
        assertEquals(uid, ((Map<?, ?>) likes.values().iterator().next()).get("userUuid"));
        row(feed(pack), "a meal").findViewById(R.id.likeImageView).performClick();
        idle(500);
        assertNull(read("packs/p1/events/e1/like"));

        // With no active network, the third tap writes nothing and a dialog is shown instead.
        ConnectivityManager cm = (ConnectivityManager) pack.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        row(feed(pack), "a meal").findViewById(R.id.likeImageView).performClick();
        idle(500);
        assertNull(read("packs/p1/events/e1/like"));
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void commentFromFeed() {
        seedEvent("e1", System.currentTimeMillis() / 1000 - 60, 0, "a meal");
        PackActivity pack = openPack();
        // The comment icon opens the comments screen, where sending stores the text and clears the
        // field.
        row(feed(pack), "a meal").findViewById(R.id.commentImageView).performClick();
        EventCommentActivity comments = follow(pack, EventCommentActivity.class);
        EditText field = comments.findViewById(R.id.commentEditText);
        field.setText("good boy");
        comments.findViewById(R.id.sendImageView).performClick();
        idle(500);
        Map<?, ?> stored = (Map<?, ?>) read("packs/p1/events/e1/comments");
        assertEquals(1, stored.size());
        assertEquals("good boy", ((Map<?, ?>) stored.values().iterator().next()).get("text"));
        assertEquals("", field.getText().toString());
        // A like from the comments screen lands on the same event's like node.
        comments.findViewById(R.id.likeImageView).performClick();
        idle(500);
        assertEquals(1, ((Map<?, ?>) read("packs/p1/events/e1/like")).size());
    }

    @Test
    public void editFromRowSavesCommentAndRefusesOverLongOne() {
        seedEvent("e1", System.currentTimeMillis() / 1000 - 600, 0, "a meal");
        PackActivity pack = openPack();
        // The edit button opens an inline editor inside edit_container on the pack screen.
        row(feed(pack), "a meal").findViewById(R.id.eventEditButton).performClick();
        idle(500);
        EditText comment = pack.findViewById(R.id.edit_container).findViewById(R.id.commentEditText);
        assertTrue(comment.isShown());
        // A 2000-character comment is refused: the field shows an error and the stored comment
        // stays as seeded.
        char[] tooLong = new char[2000];
        java.util.Arrays.fill(tooLong, 'x');
        comment.setText(new String(tooLong));
        pack.findViewById(R.id.saveButton).performClick();
        idle(500);
        assertNotNull(comment.getError());
        assertEquals("a meal", read("packs/p1/events/e1/comment"));

        // A comment of normal length is saved, and the editor closes.
        comment.setText("a big meal");
        pack.findViewById(R.id.saveButton).performClick();
        idle(500);
        assertEquals("a big meal", read("packs/p1/events/e1/comment"));
        assertFalse(comment.isShown());
    }

    @Test
    public void deleteFromRow() {
        seedEvent("e1", System.currentTimeMillis() / 1000 - 60, 0, "a meal");
        PackActivity pack = openPack();
        row(feed(pack), "a meal").findViewById(R.id.eventDeleteButton).performClick();
        idle(500);
        // Deleting removes the whole event node.
        assertNull(read("packs/p1/events/e1"));
    }

    @Test
    public void stopRunningEventFromRow() {
        long now = System.currentTimeMillis() / 1000;
        seedEvent("e1", now - 600, 2, "a walk");
        // With a start time set ten minutes back and no end time, the walk's row shows a stop
        // button.
        FirebaseDatabase.getInstance().getReference().child("packs/p1/events/e1/startTime").setValue(now - 600);
        idle(10);
        PackActivity pack = openPack();
        View stop = row(feed(pack), "a walk").findViewById(R.id.actionStop);
        assertEquals(View.VISIBLE, stop.getVisibility());
        stop.performClick();
        idle(500);
        // Stopping writes an end time, in seconds, no earlier than the test's start.
        assertTrue(((Number) read("packs/p1/events/e1/endTime")).longValue() >= now);
    }

    @Test
    public void sharePhotoFromRow() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Uploads a small JPEG as profile_images/ann_1.jpg, and the event's avatarLink names the
        // same file, so sharing has an image to fetch.
        FirebaseStorage.getInstance().getReference().child("profile_images/ann_1.jpg").putBytes(jpeg.toByteArray());
        seedEvent("e1", System.currentTimeMillis() / 1000 - 60, 11, "a photo");
        FirebaseDatabase.getInstance().getReference().child("packs/p1/events/e1/avatarLink").setValue("ann_1.jpg");
        idle(10);
        PackActivity pack = openPack();
        View share = row(feed(pack), "a photo").findViewById(R.id.shareImageView);
        assertEquals(View.VISIBLE, share.getVisibility());
        // Drains the intents the pack screen has already started, so the poll below sees only what
        // the share tap starts.
        while (shadowOf(pack).getNextStartedActivity() != null) {
            // the pack screen's own start
        }
        share.performClick();
        Intent chooser = null;
        // Up to 50 rounds, each idling and then sleeping 50 ms of real time, until the share
        // chooser is started.
        for (int i = 0; i < 50 && chooser == null; i++) {
            idle(100);
            Thread.sleep(50);
            chooser = shadowOf(pack).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void eachCommentOfAFormerMemberIsListed() {
        seedEvent("e1", System.currentTimeMillis() / 1000 - 60, 0, "a meal");
        Map<String, Object> data = new HashMap<>();
        // Two comments by a user id that is not in the pack, keyed c1 and c2; both must be listed,
        // giving two items.
        for (String key : new String[] {"c1", "c2"}) {
            data.put("packs/p1/events/e1/comments/" + key + "/text", "from " + key);
            data.put("packs/p1/events/e1/comments/" + key + "/userId", "gone");
            data.put("packs/p1/events/e1/comments/" + key + "/userName", "Gus");
        }
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        PackActivity pack = openPack();
        row(feed(pack), "a meal").findViewById(R.id.commentImageView).performClick();
        EventCommentActivity comments = follow(pack, EventCommentActivity.class);
        idle(500);
        assertEquals(2, ((RecyclerView) comments.findViewById(R.id.commentsRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void commentFromNotificationThenBackHome() {
        seedEvent("e1", System.currentTimeMillis() / 1000 - 60, 0, "a meal");
        // A splash intent carrying a pack id and an event id goes straight to that event's
        // comments, without passing through the pack screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("packId", "p1").putExtra("eventId", "e1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        idle(1500);
        EventCommentActivity comments = follow(splash, EventCommentActivity.class);
        idle(500);
        assertEquals("a meal", ((TextView) comments.findViewById(R.id.eventCommentTextView)).getText().toString());
        ((EditText) comments.findViewById(R.id.commentEditText)).setText("well done");
        comments.findViewById(R.id.sendImageView).performClick();
        idle(500);
        Map<?, ?> stored = (Map<?, ?>) read("packs/p1/events/e1/comments");
        assertEquals("well done", ((Map<?, ?>) stored.values().iterator().next()).get("text"));
        // Going back from a screen reached this way starts the home screen.
        comments.findViewById(R.id.backButton).performClick();
        Intent home = shadowOf(comments).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
