/*
 * Reads this app's own version name and version code from the package manager, falling back to an
 * empty string or -1 if the package lookup fails; log only builds a calendar from the given time.
 */
package com.pelnotra.dog.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelnotra.dog.core.DogLogApplication;

import java.util.Calendar;

public class InfoUtils {

    public static String getAppVersion() {
        try {
            // Flags 0 requests no extra package details, which these two fields do not need.
            PackageInfo packageInfo = DogLogApplication.getAppContext().getPackageManager()
                    .getPackageInfo(DogLogApplication.getAppContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAppVersionNumber() {
        try {
            PackageInfo packageInfo = DogLogApplication.getAppContext().getPackageManager()
                    .getPackageInfo(DogLogApplication.getAppContext().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static void log(String text, long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
    }
}
