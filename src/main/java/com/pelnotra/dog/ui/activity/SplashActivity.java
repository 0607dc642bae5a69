/*
 * Shows the splash layout, clears the app's notifications and, about a second later, decides where
 * the user goes next. A signed-in user starts a partner fetch and a migration check. The check's
 * asynchronous answer reaches LaunchTargetCallback, which picks the next screen. A signed-out user
 * goes to onboarding instead. The pack and event ids read from the launch extras in onCreate are
 * kept in fields so the callback can read them later.
 */
package com.pelnotra.dog.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.activity.pack.EventCommentActivity;

import app.ui.eventutil.ScreenNavigator;

import navigation.Navigator;

import app.dog.sync.AuthManager;
import app.dog.sync.CompletionCallback;
import app.dog.sync.PartnerRepository;
import app.dog.sync.PetMigrationManager;

public class SplashActivity extends AppCompatActivity {
    private String packId;
    private String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs before the extras are read. cancelAll removes every notification this app has
        // posted.
        cancelNotifications();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            packId = extras.getString("packId");
            eventId = extras.getString("eventId");
        }

        // Routing is delayed by 1000 ms on the main thread, and the splash layout stays visible
        // meanwhile.
        new Handler(Looper.getMainLooper()).postDelayed(this::openNextScreen, 1000);
    }

    private void openNextScreen() {
        // Check if user is authenticated

        if (AuthManager.getInstance().getCurrentUser() != null) {
            // The fetch result is not awaited here.
            PartnerRepository.instance.fetchPartners();

            PetMigrationManager.getInstance().checkMigrationNeeded(new LaunchTargetCallback(this));
        } else {
            Navigator.getInstance().openOnboarding(this);
            finish();
        }
    }


    public void cancelNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Chooses the next screen in this order: the migration screen if needed, then event comments
     * when both ids arrived, then the premium screen when the launch intent has a "premium" extra
     * (its value is ignored), otherwise the user-group route.
     */
    static class LaunchTargetCallback implements CompletionCallback<Boolean> {
        final SplashActivity activity;

        LaunchTargetCallback(SplashActivity splashActivity) {
            this.activity = splashActivity;
        }

        @Override
        public void onComplete(Boolean isMigrationNeeded) {
            Intent intent;

            if (isMigrationNeeded) {
                Navigator.getInstance().openMigrationAbout(activity);
            } else {
                // Both ids are required. A launch with only one of them falls through to the
                // premium or user-group check.
                if (activity.packId != null && activity.eventId != null) {
                    intent = new Intent(activity, EventCommentActivity.class);
                    intent.putExtra("eventId", activity.eventId);
                    intent.putExtra("packId", activity.packId);
                } else {
                    if (activity.getIntent().hasExtra("premium")) {
                        intent = new Intent(activity, PremiumActivity.class);
                        intent.putExtra("premium", true);
                    } else {
                        // Home is opened without closing the splash screen
                        ScreenNavigator.INSTANCE.routeUserGroup(activity);
                        return;
                    }
                }

                activity.startActivity(intent);
            }

            // Reached on the migration, event and premium paths, so the splash screen closes after
            // each of them.
            activity.finish();
        }
    }
}
