package app.callbacks;

import java.util.Map;

/**
 * The two write forms use different completion callback types. readUserPets delivers a snapshot
 * instead.
 */
public interface DatabaseWriter {
    void removeUserPet(String userId, String petId, CompletionCallback2 callback);

    void addUserPacks(String userId, Map<String, Object> packs, CompletionCallback callback);

    void readUserPets(String userId, ValueEventHandler listener);
}
