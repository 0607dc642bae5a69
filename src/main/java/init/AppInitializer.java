package init;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * First step of the application's start, before its SDKs are set up: initialises the default
 * FirebaseApp from the app's resources.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
        FirebaseApp.initializeApp(application);
    }
}
