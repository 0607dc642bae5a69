/*
 * Keeps one Remote Config handle in a static field for the whole process. initialize sets that
 * field and starts a fetch, and getDownloadLink reads from it, so initialize must run first or
 * getDownloadLink throws. Beside this, the class holds an in-memory cache length that only accepts
 * positive values.
 */
package app.ui.eventutil;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.pelnotra.dog.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import kotlin.jvm.internal.Intrinsics;

/**
 * Utility class to communicate with custom Firebase Remote Configuration parameters
 * used by the Application.
 */
public final class RemoteConfigManager {

	public static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

	/**
	 * Stays 10 until setCacheLength receives a positive value.
	 */
	private static int cacheLength = 10;

	/**
	 * Null until initialize assigns it.
	 */
	private static FirebaseRemoteConfig remoteConfig;

	private RemoteConfigManager() {
	}

	public final String getDownloadLink() {
		FirebaseRemoteConfig firebaseRemoteConfig = remoteConfig;
		if (firebaseRemoteConfig == null) {
			// This call throws, so the null assignment after it never runs, and getString is
			// reached only once the handle is set.
			Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
			firebaseRemoteConfig = null;
		}
		// Gives the activated value for the key, or the bundled default until a fetch has been
		// activated.
		String string = firebaseRemoteConfig.getString("app_download_link");
		Intrinsics.checkNotNullExpressionValue(string, "remoteConfig.getString(APP_DOWNLOAD_LINK)");
		return string;
	}

	public final int getCacheLength() {
		return cacheLength;
	}

	/**
	 * The instance is stored in the static field first, because every later step and
	 * getDownloadLink read it from there. The settings and the defaults from
	 * remote_config_defaults are applied before fetchAndActivate() is called.
	 */
	public final void initialize() {
		FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		Intrinsics.checkNotNullExpressionValue(firebaseRemoteConfig, "getInstance()");
		remoteConfig = firebaseRemoteConfig;

		// Fetches are throttled to at most one per 3600 seconds.
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
		Intrinsics.checkNotNullExpressionValue(configSettings, "Builder()\n              …\n                .build()");

		FirebaseRemoteConfig firebaseRemoteConfig2 = remoteConfig;
		if (firebaseRemoteConfig2 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
			firebaseRemoteConfig2 = null;
		}
		// The task this call returns is not awaited, and neither is the one from setDefaultsAsync.
		firebaseRemoteConfig2.setConfigSettingsAsync(configSettings);
		FirebaseRemoteConfig firebaseRemoteConfig3 = remoteConfig;
		if (firebaseRemoteConfig3 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
			firebaseRemoteConfig3 = null;
		}
		firebaseRemoteConfig3.setDefaultsAsync(R.xml.remote_config_defaults);

		FirebaseRemoteConfig firebaseRemoteConfig4 = remoteConfig;
		if (firebaseRemoteConfig4 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
			firebaseRemoteConfig4 = null;
		}
		// The returned task is dropped, so initialize returns before fetched values become active.
		firebaseRemoteConfig4.fetchAndActivate();
	}

	public final void setCacheLength(int cache) {
		// Zero or negative input is ignored, so setCacheLength(0) keeps the earlier value.
		if (cache > 0) {
			cacheLength = cache;
		}
	}

}
