/*
 * Checks that going from the splash screen to the home screen brings the locally stored breed and
 * food lists, and their version numbers, up to the server's values. The server holds versions 2
 * and 3 while the local row starts lower. The test then polls Room until the refilled list and
 * both versions show up, and checks all three.
 */
package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;

import com.google.firebase.database.FirebaseDatabase;
import com.pelnotra.dog.domain.model.database.BreedValues;
import com.pelnotra.dog.domain.model.database.VersionContent;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dog.sync.DatabaseProvider;

/** Job: the home screen's start keeps the breed and food lists and their versions in Room. */
@RunWith(RobolectricTestRunner.class)
public class ContentSyncTest {

    @Test
    public void outdatedListsAreRefilledAndTheirVersionsStored() throws Exception {
        AppTestSupport.resetServer();
        FirebaseDatabase.getInstance().getReference().child("content/breedVersion").setValue(2L);
        FirebaseDatabase.getInstance().getReference().child("content/foodVersion").setValue(3L);
        // Every value in the seeded row is 1, below both server versions, so the local content
        // starts out of date.
        DatabaseProvider.instance.getDb().versionContentDao().insert(new VersionContent(1, 1, 1));
        String uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        follow(splash, HomeActivity.class);

        List<String> breeds = new ArrayList<>();
        VersionContent version = DatabaseProvider.instance.getDb().versionContentDao().getFirst();
        // Polls for at most 50 rounds and stops once two breeds are stored and the food version
        // reads 3. Each round sleeps 20 ms of real time as well as idling, then rereads both
        // tables. If the limit runs out, the asserts below report the last values read.
        for (int i = 0; i < 50 && (breeds.size() < 2 || version.getFoodVersion() != 3); i++) {
            Thread.sleep(20);
            idle(50);
            breeds.clear();
            for (BreedValues breed : DatabaseProvider.instance.getBreedDao().getAll().blockingGet()) {
                breeds.add(breed.getValue());
            }
            version = DatabaseProvider.instance.getDb().versionContentDao().getFirst();
        }
        assertEquals(2, breeds.size());
        assertEquals(2, version.getBreedVersion());
        assertEquals(3, version.getFoodVersion());
    }
}
