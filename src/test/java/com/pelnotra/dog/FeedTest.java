package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;
import com.pelnotra.dog.ui.activity.pack.PackActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs: the pack feed (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private String uid;

    @Before
    public void setUp() {
        AppTestSupport.resetServer();
        uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
    }

    private void seedEvent(String id, long date, int type, String comment) {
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
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(2000);
        PackActivity pack = follow(home, PackActivity.class);
        idle(1000);
        return pack;
    }

    private RecyclerView feed(PackActivity pack) {
        RecyclerView list = pack.findViewById(R.id.eventRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The row (item view) whose comment reads the given text. */
    private View row(RecyclerView list, String comment) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.eventCommentTextView);
            if (text != null && comment.contentEquals(text.getText())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void feedListsEventsNewestFirstUnderDayHeaders() {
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
        assertTrue(newer.getTop() < older.getTop());
        // overview, header, newer, header, older
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
