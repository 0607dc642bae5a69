package com.pelnotra.dog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/** Server data, sign-in and looper helpers shared by the job tests. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Creates the content providers that Android starts with the process (Robolectric doesn't),
     * empties the database stand-in, signs out and writes the content/ nodes the server holds.
     */
    public static void resetServer() {
        dropListeners();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.pelnotra.dog.FacebookInitProvider");
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().removeValue();
        Map<String, Object> content = new HashMap<>();
        content.put("breedValues", Arrays.asList("Beagle", "Collie"));
        content.put("foodValues", Arrays.asList("Brand A", "Brand B"));
        content.put("breedVersion", 1L);
        content.put("foodVersion", 1L);
        content.put("vaccineValues", Arrays.asList("Rabies", "Parvo"));
        content.put("stoolQualityNames", Arrays.asList("Hard", "Normal", "Soft"));
        content.put("quantityNames", Arrays.asList("Small", "Medium", "Large"));
        content.put("premiumPackMaxPetsAmount", 6L);
        content.put("partnersVersion", 1L);
        FirebaseDatabase.getInstance().getReference().child("content").setValue(content);
        idle(10);
    }

    /**
     * Drops the listeners an earlier test's screens left on the database stand-in (the app's
     * statics outlive a test here), so that the reset doesn't call them.
     */
    private static void dropListeners() {
        try {
            Field registrations = FirebaseDatabase.class.getDeclaredField("registrations");
            registrations.setAccessible(true);
            ((List<?>) registrations.get(FirebaseDatabase.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs a Google user in through the auth stand-in, as the sign-in screen's result would. */
    public static String signIn(String token) {
        return FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential(token, null))
                .getResult().getUser().getUid();
    }

    /** A user who belongs to one pack with one pet. */
    public static void seedUserWithPack(String uid, String packId, String packName) {
        Map<String, Object> data = new HashMap<>();
        data.put("users/" + uid + "/name", "Ann");
        data.put("users/" + uid + "/email", "ann@example.com");
        data.put("users/" + uid + "/packs/" + packId, true);
        data.put("packs/" + packId + "/name", packName);
        data.put("packs/" + packId + "/mod", uid);
        data.put("packs/" + packId + "/dateCreated", 1700000000L);
        data.put("packs/" + packId + "/members/" + uid + "/name", "Ann");
        data.put("packs/" + packId + "/members/" + uid + "/uid", uid);
        data.put("packs/" + packId + "/members/" + uid + "/email", "ann@example.com");
        data.put("packs/" + packId + "/pets/pet1/name", "Rex");
        data.put("packs/" + packId + "/pets/pet1/free", true);
        FirebaseDatabase.getInstance().getReference().updateChildren(data);
        idle(10);
    }

    /** What the database stand-in holds at a path, read once as the server would answer. */
    public static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle(10);
        return value[0];
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one asked for, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " but got " + next);
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle(100);
        return activity;
    }
}
