package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;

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
        String uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(2000);
        follow(home, PackActivity.class);
    }
}
