/*
 * Reads the installed app's version name and version code from the package manager through the
 * application context, looking the package up again on each call.
 */
package app.ui.eventutil;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelnotra.dog.core.DogLogApplication;

public class AppVersion {
    public static String getVersionName() {
        // Stays empty when the package lookup throws NameNotFoundException, because the exception
        // is swallowed.
        String versionName = "";
        try {
            PackageInfo packageInfo = DogLogApplication.getAppContext().getPackageManager().getPackageInfo(DogLogApplication.getAppContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionName;
    }

    public static int getVersionCode() {
        // Returned unchanged when the lookup throws NameNotFoundException, so -1 marks a failed
        // lookup.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = DogLogApplication.getAppContext().getPackageManager().getPackageInfo(DogLogApplication.getAppContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }
}
