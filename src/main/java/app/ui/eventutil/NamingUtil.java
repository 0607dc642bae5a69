/*
 * String helpers that build and split underscore-joined names and form image file names, invite
 * keys and slugs.
 */
package app.ui.eventutil;

public class NamingUtil {
    public static String joinWithUnderscore(String a, String b) {
        return a.concat("_").concat(b);
    }

    /**
     * Drops the first segment and rejoins the rest, so "a_b_c" gives "b_c". Since split removes
     * trailing empty strings, "a_" gives "Undefined", while "_b" gives "b".
     */
    public static String afterFirstUnderscore(String txt) {
        String[] arr = txt.split("_");
        StringBuilder filteredData = new StringBuilder();
        if (arr.length > 1) {
            for (int i = 1; i < arr.length; i++) {
                if (i == 1) {

                    filteredData.append(arr[i]);
                } else {

                    filteredData.append("_").append(arr[i]);
                }
            }
        }
        return arr.length > 1 ? filteredData.toString() : "Undefined";
    }

    public static String beforeFirstUnderscore(String txt) {
        String[] arr = txt.split("_");
        // "Undefined" comes back only for input made entirely of underscores, such as "__", which
        // splits into no elements. The empty string returns itself.
        return arr.length > 0 ? arr[0] : "Undefined";
    }


    public static String toImageFileName(String str) {
        return str.concat(".jpg");
    }

    public static String toInviteKey(String value) {
        return "invite_" + value;
    }

    public static String dotsToCommas(String str) {
        return str.replace(".", ",");
    }

    /**
     * Replaces spaces, ASCII apostrophes and the right single quote U+2019 with underscores, so
     * "Rex's ball" becomes "Rex_s_ball".
     */
    public static String toSlug(String value) {
        value = value.replace(" ", "_");
        value = value.replace("'", "_");
        return value.replace("\u2019", "_");

    }
}
