/*
 * Checks where the splash screen routes a user. A signed-out user reaches onboarding. A signed-in
 * user with one pack goes through home straight into that pack, and later database writes must not
 * open the pack again.
 */
package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;

import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.OnboardingActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;
import com.pelnotra.dog.ui.activity.pack.PackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the app's start routes the user (issue 8, job 1). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppTestSupport.resetServer();
    }

    @Test
    public void signedOutUserGoesToOnboarding() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1100);
        follow(splash, OnboardingActivity.class);
    }

    @Test
    public void userWithOnePackGoesStraightIntoIt() {
        // The token is an opaque test string; signIn returns the uid used for the seeded pack and
        // the member path.
        String uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(2000);
        follow(home, PackActivity.class);
        // The subscription check's write and a member joining don't open the pack again.
        assertEquals(Boolean.FALSE, AppTestSupport.read("packs/p1/members/" + uid + "/premium"));
        FirebaseDatabase.getInstance().getReference().child("packs/p1/members/u2/name").setValue("Bo");
        idle(500);
        int opened = 0;
        // Drains every activity start still queued on home and counts the ones aimed at
        // PackActivity; any count above zero means a database change reopened the pack.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && PackActivity.class.getName().equals(next.getComponent().getClassName())) opened++;
        }
        assertEquals(0, opened);
    }
}
