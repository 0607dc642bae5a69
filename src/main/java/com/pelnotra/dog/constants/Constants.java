/*
 * Gathers app-wide constants as implicitly public static final fields of an interface: view alpha
 * levels, string keys, external links, input length limits, request codes and product ids.
 * Constant values are inlined into the code that uses them, so changing one means recompiling
 * every user.
 */
package com.pelnotra.dog.constants;

public interface Constants {
    float ENABLED_VIEW_ALPHA = 1.0F;
    float DISABLED_VIEW_ALPHA = 0.5f;

    String KEY_BACK_TITLE = "back_title";
    String KEY_EDITABLE_MODE = "editable_json";
    String KEY_MEMBERS_LIST_JSON = "members_list_json";
    String KEY_PETS_LIST_JSON = "pets_list_json";
    String KEY_CUSTOM_JSON = "custom_list_json";
    String KEY_REMINDER_JSON = "reminder_json";
    String KEY_EVENT_JSON = "event_json";
    String KEY_TAB_TO_GO_IMMEDIATELY = "tab_to_go_immediately";
    String KEY_CURRENT_GROUP_ID = "current_group_id";
    String KEY_CURRENT_GROUP_TYPE = "current_group_type";
    String KEY_CURRENT_PACK_NAME = "current_pack_name";
    String KEY_CURRENT_MEMBERS = "current_members";
    String KEY_CURRENT_FAQ_POSITION = "current_faq_position";
    String KEY_CURRENT_FAQ_TITLE = "current_faq_title";
    String KEY_CURRENT_NOTIFICATION_ENABLED = "current_notification_enabled";

    String PRIVACY_POLICY = "https://docs.example/document/privacy-policy";
    String TERMS_OF_USE_LINK = "https://docs.example/document/terms-of-use";
    String FAQ_LINK = "https://blog.example/app-faqs";
    String DONATE_LINK = "https://fundraiser.example/donate";

    String INVITE_NOTIFICATION_PREFIX = "invite_";

    int MAX_INPUT_FIELD_LENGTH = 15;
    int MAX_INPUT_PROFILE_NAME_LENGTH = 100;

    int MAX_PETS_COUNT_IN_FREE_PACK = 3;

    int NOTIFICATION_TAG = 400;
    /**
     * Request codes have to differ from each other so results can be told apart; 123, 124, 126 and
     * 128 do not clash.
     */
    int GOOGLE_SIGN_IN_REQUEST_CODE = 123;
    int FACEBOOK_SIGN_IN_REQUEST_CODE = 124;
    int IMAGE_PICK_REQUEST_CODE = 126;
    int INVITE_SEND_REQUEST_CODE = 128;
    String NOT_SET = "Not Set";
    String ASSETS_IMAGES_FOLDER = "images/";
    String PROVIDER_AUTHORITY = "com.pelnotra.dog.fileprovider";
    String ICON8_LINK = "https://icons8.com";

    String REMINDER_ID = "reminder_id";
    String REMINDER = "Reminder";

    /**
     * The separator is a single pipe, which String.split treats as a regex metacharacter, so it
     * must be escaped or quoted there.
     */
    String FILTER_SEPARATOR = "|";
    String EVENT_FILTER_CATEGORY = "Event";
    String PET_FILTER_CATEGORY = "Pet";

    String PARTNER_META_INFO = "partner_meta_info";

    String YEARLY_PRODUCT_ID = "doglog.yearly.android";
    String MONTHLY_PRODUCT_ID = "doglog.monthly.android";

    String LOW_GLUCOSE_LEVEL_LOGGED = "Low glucose level logged";
    String HIGH_GLUCOSE_LEVEL_LOGGED = "High glucose level logged";
}
