/*
 * Drives the app from its splash screen to the home screen against a reset, seeded server. It then
 * posts an error message through the shared ChangeNotifier and checks that the open screen shows
 * an alert dialog whose message text equals the posted string.
 */
package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dog.sync.ChangeNotifier;

/** The screens' base: a screen opens through BaseActivity and shows the data layer's errors. */
@RunWith(RobolectricTestRunner.class)
public class FoundationsTest {

    @Test
    public void dataLayerErrorReachesTheOpenScreenAsADialog() {
        AppTestSupport.resetServer();
        String uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
        AppTestSupport.seedUserWithPack(uid, "p2", "Max pack");
        // setup() runs the splash activity through create, start and resume, so its move to the
        // home screen can begin.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        HomeActivity home = follow(splash, HomeActivity.class);
        idle(500);

        // The message goes through the notifier's shared instance rather than through the home
        // screen itself, and the short idle lets the dialog be shown on the main looper.
        ChangeNotifier.getInstance().notifyChanged("Permission denied");
        idle(100);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permission denied",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
