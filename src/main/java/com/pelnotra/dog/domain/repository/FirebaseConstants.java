/*
 * Collects the string names of database nodes and child keys used across the repositories.
 * Top-level reference names come first, then field keys grouped by the record they belong to:
 * users, pets, packs, events, reminders, content, profiles, CSV reports and external invites.
 */
package com.pelnotra.dog.domain.repository;

public interface FirebaseConstants {

    String PROFILE_IMAGES = "profile_images";

    /**
     * These are the top-level node names. As interface fields, all of these are implicitly public
     * static final compile-time constants, so code that uses them inlines the value and must be
     * rebuilt when one changes.
     */
    String USERS_REFERENCE = "users";
    String PETS_REFERENCE = "pets";
    String PACKS_REFERENCE = "packs";
    String CONTENT_REFERENCE = "content";
    String LIKE_REFERENCE = "like";
    String COMMENTS_REFERENCE = "comments";
    String REMINDER_DATA_REFERENCE = "reminderData";
    String ALL_USERS_REFERENCE = "allUsers";
    String CSV_REPORTS_REFERENCE = "CSVReports";
    String EXT_INVITES_REFERENCE = "externalInvites";

    String USERS_EMAIL = "email";
    /**
     * Several keys share a value across groups: USERS_PETS and PETS_REFERENCE are both "pets", and
     * many NAME keys are "name". They are separate constants, so changing one leaves the others as
     * they are.
     */
    String USERS_PETS = "pets";
    String USERS_PACKS = "packs";
    String USERS_INVITES = "invites";
    String USERS_PURCHASE = "purchases";
    String USERS_NAME = "name";


    String ALL_USERS_NAME = "name";
    String ALL_USERS_UID = "uid";

    /**
     * PETS_MODERATOR and PACKS_MODERATOR both use the short key "mod". PETS_DATE_CREATED,
     * PACKS_DATE_CREATED and REMINDER_DATE_CREATED all use "dateCreated".
     */
    String PETS_VISIBLE = "visible";
    String PETS_MODERATOR = "mod";
    String PETS_DATE_CREATED = "dateCreated";
    String PETS_NAME = "name";

    String PETS_MEMBERS = "members";
    String PETS_EVENTS = "events";
    String PETS_IS_FREE = "free";
    String PETS_PROFILE = "profile";
    /**
     * Two member keys sit side by side under a pet, matching the PetsRepository split between
     * current members and all members.
     */
    String PETS_CURRENT_MEMBERS = "currentMembers";
    String PETS_ALL_MEMBERS = "allMembers";

    String PACKS_NAME = "name";
    String PACKS_MODERATOR = "mod";
    String PACKS_MEMBERS = "members";
    String PACKS_PETS = "pets";
    String PACKS_EVENTS = "events";
    String PACKS_LAST_EDIT_NAME = "lastEdit";
    String PACKS_DATE_CREATED = "dateCreated";
    String PACKS_CUSTOM_ACTIONS = "customActions";
    String PACKS_REMINDER = "reminder";


    // The leading "С" is a Cyrillic letter; callers reference this exact name.
    String СOMMENTS_EVENTS = PACKS_EVENTS;

    String QUANTITY_NAMES = "quantityNames";
    String QUANTITY = "quantity";
    String QUANTITY_UNIT = "quantityUnit";



    String CUSTOM_ACTION_ENABLED = "enabled";
    String CUSTOM_ACTION_ICON = "icon";
    String CUSTOM_ACTION_ICON_NEW = "icon_new";
    String CUSTOM_ACTION_NAME = "name";
    String CUSTOM_ACTION_DATE = "date";
    String CUSTOM_ACTION_CATEGORY = "category";

    /**
     * These are the event record keys. Temperature and weight each have a measure key plus one key
     * per unit (Fahrenheit and Celsius, pounds and kilograms). EVENT_TYPE and EVENT_TYPE_V2 are
     * separate keys, "type" and "typeV2", and EVENT_TYPE_REMINDER has the value "eventType", not
     * "type".
     */
    String EVENT_PET_NAME = "pet";
    String EVENT_USER = "user";
    String EVENT_USER_ID = "userId";
    String EVENT_USER_NAME = "userName";
    String EVENT_TEMP_MEASURE = "temperatureMeasure";
    String EVENT_TEMP_FAHRENHEIT = "temperatureFahrenheit";
    String EVENT_TEMP_CELSIUS = "temperatureCelsius";
    String EVENT_WEIGHT_MEASURE = "weightMeasure";
    String EVENT_WEIGHT_POUNDS = "weightPound";
    String EVENT_WEIGHT_KG = "weightKg";
    String EVENT_DATE = "date";
    String EVENT_PET_ID = "petId";
    String EVENT_AVATAR_LINK = "avatarLink";
    String EVENT_TYPE = "type";
    String EVENT_TYPE_V2 = "typeV2";
    String EVENT_CUSTOM_ACTION_ID = "customActionId";
    String EVENT_COMMENTS = "comments";
    String EVENT_PHOTO_EVENT = "photoEvent";
    String EVENT_END_TIME = "endTime";
    String EVENT_VISIBLE = "visible";
    String EVENT_ONE_TIME_CUSTOM_ACTION_TITLE = "customActionOneTimeTitle";
    String EVENT_CUSTOM_ACTION_NAME = "customActionName";
    String EVENT_START_TIME = "startTime";
    String EVENT_COMMENT = "comment";
    String EVENT_TYPE_REMINDER = "eventType";

    String REMINDER_VISIBLE = "visible";
    String REMINDER_TITLE = "title";
    String REMINDER_DATE_CREATED = "dateCreated";

    String REMINDER_LEAD_INTERVALS = "leadIntervals";
    String REMINDER_LEAD_VALUE = "leadValue";
    String REMINDER_NOTES = "notes";
    String REMINDER_TIME_ALERT = "timeAlert";
    String REMINDER_REPEAT = "repeat";

    /**
     * Each content list, breed and food, has a values key and a version key, mirroring
     * ContentRepository's paired list and version methods.
     */
    String CONTENT_BREED_VALUES = "breedValues";
    String CONTENT_BREED_VERSION = "breedVersion";

    String CONTENT_FOOD_VALUES = "foodValues";
    String CONTENT_FOOD_VERSION = "foodVersion";

    String PROFILE_LICENSE = "license";
    String PROFILE_BREED = "breed";
    String PROFILE_BIRTHDAY = "birthday";
    String PROFILE_FOOD_AMOUNT = "foodAmount";

    String PROFILE_FOOD_UNIT = "foodUnit";
    String PROFILE_FOOD_BRAND = "foodBrand";
    String PROFILE_COUNTRY = "country";
    String PROFILE_FOOD_FRACTION = "foodAmountFraction";

    String PROFILE_ZIP_CODE = "zipCode";
    String PROFILE_VET_NAME = "vetName";
    String PROFILE_VET_CONTACT_INFO = "vetContactInfo";

    String PROFILE_GROOMER_NAME= "groomerName";
    String PROFILE_GROOMER_CONTACT_INFO= "groomerContactInfo";

    /**
     * Weight is split into integer and fractional keys plus a unit key, as food amount is with
     * PROFILE_FOOD_AMOUNT and PROFILE_FOOD_FRACTION.
     */
    String PROFILE_WEIGHT_INT = "weightInt";
    String PROFILE_WEIGHT_FRAC = "weightFrac";
    String PROFILE_WEIGHT_UNIT = "weightUnit";

    String PROFILE_CHIP = "chip";

    String PROFILE_INSURANCE_PROVIDER = "insuranceProvider";
    String PROFILE_INSURANCE_POLICY_NUMBER = "insurancePolicyNumber";
    String PROFILE_INSURANCE_CONTACT_INFO = "insuranceContactInfo";


    String MEMBER_PREMIUM_STATE = "premium";

    String CSV_REPORTS_PACK_ID = "packId";
    String CSV_REPORTS_EMAIL = "email";


    String EXT_INVITE_USAGE_COUNT = "usageCount";
    String EXT_INVITE_PACK_ID = "packId";
    String EXT_INVITE_PACK_NAME = "packName";
    String EXT_INVITE_INVITE_DATE = "inviteDate";
    String EXT_INVITE_CODE = "inviteCode";

    String PERSONAL_INFO = "PersonalInfo";

    String PET_CARE_PROVIDERS = "PetCareProviders";


}
