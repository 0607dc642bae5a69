/*
 * Declares per-user operations keyed by uid: creating user records in two lists, linking pets and
 * packs to a user, invites, notification switches and purchases. Fetches answer through
 * RepositorySingleListener and subscriptions through RepositoryChangeListener, except
 * subscribeToInvites, which takes the single-listener type.
 */
package com.pelnotra.dog.domain.repository;

import java.util.Map;

public interface UsersRepository {


    void createUserInUsersList(String uid, Map<String, Object> map, Repository.RepositoryCompletionListener repositoryCompletionListener);

    /**
     * Unlike createUserInUsersList, which is keyed by uid, this one takes a parameter named
     * packId.
     */
    void createUserInAllUsersList(String packId, Map<String, Object> map, Repository.RepositoryCompletionListener repositoryCompletionListener);

    void fetchUsers(Repository.RepositorySingleListener repositorySingleListener);

    void fetchAllUsers(Repository.RepositorySingleListener repositorySingleListener);

    void addPet(String uid, Map<String, Object> map);

    void fetchPets(String uid, Repository.RepositorySingleListener repositorySingleListener);

    void addPack(String uid, Map<String, Object> map);

    void fetchPacks(String uid, Repository.RepositorySingleListener repositorySingleListener);

    /**
     * removePet and addPack each have an overload with a listener and one without; only the
     * listener forms give the caller a result.
     */
    void removePet(String uid, String id);

    void removePet(String uid, String petId, Repository.RepositorySucceedListener repositorySucceedListener);

    void removePack(String uid, String id);

    void subscribeToPets(String uid, Repository.RepositoryChangeListener repositoryChangeListener);

    void subscribeToPacks(String uid, Repository.RepositoryChangeListener repositoryChangeListener);

    void fetchUserById(String uid, Repository.RepositorySingleListener repositorySingleListener);

    void addInvite(String packId, Map<String, Object> map);

    void subscribeToInvites(String packInternalDatabaseKey, Repository.RepositorySingleListener repositorySingleListener);

    void removeInvite(String uid, String inviteId);

    void setPackNotificationsEnabled(String uid, String packContainId, boolean enable);

    void setPetNotificationsEnabled(String uid, String petsInternalDatabaseKey, boolean enable);

    /**
     * Purchases are added under a packContainId but fetched and removed by uid.
     */
    void addPurchase(String packContainId, Map<String, Object> sendPurchaseRequest, Repository.RepositorySucceedListener repositorySucceedListener);

    void fetchPurchases(String uid, Repository.RepositorySingleListener repositorySingleListener);

    void removePurchases(String uid, Repository.RepositorySucceedListener repositorySucceedListener);

    void addPack(String uid, Map<String, Object> map, Repository.RepositoryCompletionListener repositoryCompletionListener);

    /**
     * Takes a single listener, so its callback shape matches fetchAllUsers.
     */
    void subscribeOnceAllUsers(Repository.RepositorySingleListener repositorySingleListener);
}
