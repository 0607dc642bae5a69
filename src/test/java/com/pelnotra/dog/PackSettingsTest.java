package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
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

/** Jobs: the pack's settings screen and the screens it opens (issue 10). */
@RunWith(RobolectricTestRunner.class)
public class PackSettingsTest {

    private String uid;
    private PackActivity pack;

    @Before
    public void setUp() {
        AppTestSupport.resetServer();
        uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
    }

    private static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
        idle(10);
    }

    private static Object read(String path) {
        final Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(
                new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        out[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                });
        idle(10);
        return out[0];
    }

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
        write("packs/p1/members/u3/name", "NoMail");
        PackPreferenceActivity settings = openPackSettings();
        settings.findViewById(R.id.viewPackMembersButton).performClick();
        PackMembersActivity members = follow(settings, PackMembersActivity.class);
        ListView list = members.findViewById(R.id.members_list_view);
        assertEquals(2, list.getAdapter().getCount());
    }
}
