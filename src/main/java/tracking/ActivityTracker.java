package tracking;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that the application registered after its start.
 */
public final class ActivityTracker {

    public static final ActivityTracker INSTANCE = new ActivityTracker();

    private WeakReference<Activity> tracked = new WeakReference<>(null);

    private ActivityTracker() {
    }

    public final void track(Activity activity) {
        tracked = new WeakReference<>(activity);
    }
}
