/*
 * Builds and splits the underscore-joined group ids, and derives image names, key strings and
 * topic strings from ids and names.
 */
package com.pelnotra.dog.utils;

public class NamingUtils {
    private static final String DEFAULT_VALUE = "Undefined";
    private static final String SEPARATOR = "_";
    private static final String JPG_EXTENSION = ".jpg";
    private static final int ID_IN_GROUPID_POSITION = 0;
    private static final int NAME_IN_GROUPID_POSITION = 1;

    public static String composeGroupId(String petId, String packName) {
        return petId.concat(SEPARATOR).concat(packName);
    }

    /**
     * Everything after the first underscore, rejoined: "p1_My_Pack" gives "My_Pack"; with no
     * underscore, or only a trailing one as in "p1_", the result is "Undefined".
     */
    public static String getGroupName(String groupId) {
        String[] array = groupId.split(SEPARATOR);

        StringBuilder packName = new StringBuilder();
        if (array.length > 1) {
            for (int i = 1; i < array.length; i++) {
                if (i == NAME_IN_GROUPID_POSITION)
                    packName.append(array[i]);
                else {
                    packName.append(SEPARATOR);
                    packName.append(array[i]);
                }
            }
        }

        return array.length > 1 ? packName.toString() : DEFAULT_VALUE;
    }

    public static String getID(String groupId) {
        String[] array = groupId.split(SEPARATOR);
        // The length check matters for ids made only of underscores, e.g. "_", where split drops
        // all trailing empty parts and returns an empty array.
        return array.length > 0 ? array[ID_IN_GROUPID_POSITION] : DEFAULT_VALUE;
    }

    public static String getImageName(String petID) {
        return petID.concat(JPG_EXTENSION);
    }

    public static String getValidKey(String key) {
        return key.replace(".", ",");
    }

    public static String getValidTopic(String topic) {
        // Spaces, straight apostrophes and typographic right quotes become underscores, e.g.
        // "Rex's Pack" gives "Rex_s_Pack".
        return topic.replace(" ", "_").replace("'", "_").replace("\u2019", "_");
    }

    public static String getInviteTopic(String topic) {
        return "invite_" + topic;
    }
}
