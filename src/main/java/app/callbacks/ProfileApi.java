/*
 * Declares per-user profile operations, each keyed first by a userId string. Field-level variants
 * add a key and a map, string or boolean value. Whole-profile variants such as setProfile,
 * replaceProfile and mergeProfile take a data map instead.
 */
package app.callbacks;

import java.util.Map;

/**
 * Profile operations keyed by userId. Completion is reported only by the removePet and removePetFromPack methods. The check
 * methods answer through a boolean callback, and observe, load and fetch deliver snapshots.
 */
public interface ProfileApi {
    public void updateProfile(String userId, String key, Map<String, Object> profile);

    public void updateFieldMap(String userId, String key, Map<String, Object> data);

    public void setFlagField(String userId, String key, boolean value);

    public void clearProfile(String userId);

    public void observeProfile(String userId, ValueEventHandler listener);

    public void loadProfile(String userId, ValueEventHandler listener);

    /**
     * Takes the handler as well as the userId, mirroring the arguments given to observeProfile.
     */
    public void stopObservingProfile(String userId, ValueEventHandler listener);

    public void removeEvent(String userId, String fieldKey);

    public void checkProfile(String userId, BooleanResultCallback listener);

    public void checkField(String userId, String key, BooleanResultCallback callback);

    public void setStringField(String userId, String key, String value);

    public void setProfileField(String userId, String key, String value);

    public void deleteField(String userId, String key);

    public void addFieldListener(String userId, String key, ChildEventHandler listener);

    /**
     * Takes no key, unlike addFieldListener, so only the userId and the handler identify the
     * listener to drop.
     */
    public void removeFieldListener(String userId, ChildEventHandler listener);

    public void addFieldValueListener(String userId, String key, ChildEventHandler listener);

    public void resetProfile(String userId);

    /**
     * Overloaded: this form takes only the userId and reports nothing, while the later form also
     * takes a CompletionCallback2.
     */
    public void removePet(String userId);

    public void deleteProfile(String userId);

    public void setProfile(String userId, Map<String, Object> data);

    public void replaceProfile(String userId, Map<String, Object> data);

    public void addProfileListener(String userId, ChildEventHandler listener);

    public void removeProfileListener(String userId, ChildEventHandler listener);

    public void fetchProfile(String userId, ValueEventHandler listener);

    public void mergeProfile(String userId, String key, Map<String, Object> data);

    public void removePetFromPack(String userId, String key, CompletionCallback2 callback);

    public void removePet(String userId, CompletionCallback2 listener);
}
