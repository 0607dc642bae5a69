/*
 * Declares pet-level operations addressed by a pet's database key. These cover two member lists
 * (all members and current members), each with add, subscribe, fetch and unsubscribe calls, plus
 * pet events. They also cover per-user profile and care-provider records keyed by a user key plus
 * a pet key, and pet creation, soft deletion and deletion. Callbacks use Repository's listener
 * types, and many writes take no listener.
 */
package com.pelnotra.dog.domain.repository;

import com.pelnotra.dog.domain.model.PetCareProviders;
import com.pelnotra.dog.domain.model.PetInfo;

import java.util.Map;

public interface PetsRepository {

    void addAllMember(String petId, Map<String, Object> member);

    void addCurrentMember(String petId, Map<String, Object> member);

    void subscribeToEvents(String petId, Repository.RepositoryChangeListener repositoryChangeListener);

    void addEvent(String petId, Map<String, Object> event);

    void subscribeToCurrentMembers(String petId, Repository.RepositoryChangeListener repositoryChangeListener);

    /**
     * Takes the name as a plain String, whereas PacksRepository.updateMemberName takes a Map
     * payload.
     */
    void updateMemberName(String petId, String memberId, String name);

    void deleteCurrentMember(String petId, String memberId);

    void fetchAllMembers(String petId, Repository.RepositorySingleListener repositorySingleListener);

    void fetchCurrentMembers(String petId, Repository.RepositorySingleListener repositorySingleListener);

    /**
     * The unsubscribe calls take only the pet key and no listener, so a caller cannot name which
     * of several listeners on that key to drop.
     */
    void unsubscribeFromAllMembers(String petId);

    void subscribeToAllMembers(String petId, Repository.RepositoryChangeListener repositoryChangeListener);

    void updateEvent(String petId, String eventId, Map<String, Object> updateEvents);

    void doesPetExist(String petId, Repository.RepositoryExistsListener repositoryExistsListener);

    void fetchModerator(String petId, Repository.RepositorySingleListener repositorySingleListener);

    void fetchCreatedDate(String petId, Repository.RepositorySingleListener repositorySingleListener);

    void deleteEvent(String petId, String eventId);

    void unsubscribeFromCurrentMembers(String petId);

    void createPet(String petId, Map<String, Object> member);


    /**
     * deletePet has three overloads. This one takes only a key and no listener; the other two take
     * a succeed listener, one with a pack key and one without.
     */
    void deletePet(String contentKey);


    void unsubscribeFromEvents(String petsInternalDatabaseKey);

    void fetchPet(String petsInternalDatabaseKey, Repository.RepositorySingleListener repositorySingleListener);

    void addPersonalPetInfo(String uid, String petIdnternalDatabaseKey, PetInfo petInfo, Repository.RepositoryCompletionListener repositoryCompletionListener);

    void subscribeToPetInfo(String userInternalDatabaseKey, String petsInternalDatabaseKey, Repository.RepositoryChangeListener repositoryChangeListener);

    void doestPetInPackExist(String petsInternalDatabaseKey, String addPetToPackKey, Repository.RepositoryExistsListener repositoryExistsListener);

    void deletePet(String petInternalDatabaseKey, String packInternalDatabaseKey, Repository.RepositorySucceedListener repositorySucceedListener);

    /**
     * Takes a RepositorySingleListener, not the RepositoryChangeListener that the other subscribe
     * methods here take.
     */
    void subscribeToAllPets(Repository.RepositorySingleListener repositorySingleListener);

    void updatePetPremiumState(String petInternalDatabaseKey, String subscriptionType, boolean value);

    /**
     * Has the same parameters as the pet-plus-pack deletePet overload, so only the method name
     * chooses soft deletion over deletion.
     */
    void softDeletePet(String petInternalDatabaseKey, String packInternalDatabaseKey, Repository.RepositorySucceedListener repositorySucceedListener);

    void deletePet(String petInternalDatabaseKey, Repository.RepositorySucceedListener repositorySucceedListener);

    void addPetCareProvider(String petInternalDatabaseKey, String providerInternalDatabaseKey, PetCareProviders providers, Repository.RepositoryCompletionListener repositoryCompletionListener);

    void updatePetsName(String petInternalDatabaseKey, String name, String name1);

    void addItemProfilePetCare(String itemEventId, String itemProfileId, Map<String, Object> map);

    void addItemProfilePersonalData(String itemEventId, String itemProfileId, Map<String, Object> map);

    void subscribeToPetCareProvider(String userInternalDatabaseKey, String petsInternalDatabaseKey, Repository.RepositoryChangeListener repositoryChangeListener);

}
