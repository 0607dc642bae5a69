/*
 * Application entry point that runs startup initialization and holds process-wide static state for
 * other components: the application instance and context, a shared group container, and a
 * reference to the current home screen. onCreate runs the external initializer first and then
 * initSdks, which fills instance and appContext, so getInstance and getAppContext return null
 * until onCreate has run. initSdks also registers this object as its own activity lifecycle
 * listener, and of those callbacks only resume and post-create do any work.
 */
package com.pelnotra.dog.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.stetho.Stetho;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.pelnotra.dog.domain.model.base.BaseGroupContainer;
import com.pelnotra.dog.ui.activity.HomeActivity;

import app.dog.sync.DatabaseProvider;
import com.pelnotra.dog.ui.controller.impl.ControllerReminderImpl;
import tracking.ActivityTracker;
import init.AppInitializer;
import com.pelnotra.dog.utils.MemoryBootUtils;
import app.ui.eventutil.RemoteConfigManager;

public class DogLogApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in initSdks, so it is null until onCreate has run.
     */
    public FirebaseAnalytics analytics;

    private static DogLogApplication instance;
    private static Context appContext;
    /**
     * Instance flag that is never reset once set, so the delayed tracking in onActivityPostCreated
     * is scheduled at most once per process.
     */
    private boolean delayedInitScheduled = false;

    /**
     * The previous container is cleaned before the reference is replaced; passing null cleans the
     * old one and leaves none stored.
     */
    public static void setGroupContainer(BaseGroupContainer groupContainer) {
        clearGroupContainer();
        DogLogApplication.groupContainer = groupContainer;
    }

    public static void setCurrentActivity(HomeActivity activity) {
        DogLogApplication.currentActivity = activity;
    }

    public static void clearGroupContainer() {
        if (DogLogApplication.groupContainer != null) {
            DogLogApplication.groupContainer.cleanContainer();
        }
    }

    /**
     * Does nothing when no home screen is registered or when it is already finishing.
     */
    public static void refreshCurrentActivity() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.resetRecyclerView();
        }
    }

    /**
     * The reference is cleared only when finish is called here; if the activity is already
     * finishing, the reference stays until clearCurrentActivity runs.
     */
    public static void finishCurrentActivity() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            currentActivity.finish();
            currentActivity = null;
        }
    }

    public static DogLogApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static BaseGroupContainer getGroupContainer() {
        return DogLogApplication.groupContainer;
    }


    private static BaseGroupContainer groupContainer;
    public static boolean resumePending = false;
    /**
     * The helpers that call into this activity check it for null and for finishing first.
     */
    private static HomeActivity currentActivity;

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Only clears the flag; the resumed activity itself is not used.
        if (resumePending) {
            resumePending = false;
        }
    }

    /**
     * instance and appContext are assigned first so the calls below, and anything they start, can
     * already reach them through the static getters.
     */
    private void initSdks() {
        instance = this;
        analytics = FirebaseAnalytics.getInstance(this);
        appContext = getApplicationContext();
        RemoteConfigManager.INSTANCE.initialize();
        DatabaseProvider.instance.init(this);
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        registerComponentCallbacks(new MemoryBootUtils());
        // Registered only here, so activities created before this point send no lifecycle
        // callbacks to this object.
        registerActivityLifecycleCallbacks(this);
        Stetho.initializeWithDefaults(this);
        ControllerReminderImpl.INSTANCE.sync();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        initSdks();
    }

    private static void registerActivity(Activity activity) {
        ActivityTracker.INSTANCE.track(activity);
    }

    @Override
    public void onActivityPostCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Application.ActivityLifecycleCallbacks.super.onActivityPostCreated(activity, savedInstanceState);
        // Only the first activity created is tracked; the lambda holds a reference to it for two
        // seconds and tracks it even if it has finished in the meantime.
        if (!delayedInitScheduled) {
            delayedInitScheduled = true;
            // Register the first created activity once, two seconds after it was created
            new Handler(Looper.getMainLooper()).postDelayed(() -> registerActivity(activity), 2000);
        }
    }

    public static void clearCurrentActivity() {
        currentActivity = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so the base context is attached before the secondary dex files are
        // loaded.
        MultiDex.install(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Not used
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Not used
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Not used
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Not used
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // Not used
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Not used
    }
}
