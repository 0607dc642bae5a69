/*
 * Declares pack-level operations addressed by a pack id: creating and deleting packs, and reading
 * or writing a pack's name, events, members, pets, custom actions and reminders. Writes take
 * untyped Map<String, Object> payloads. One-shot reads answer through RepositorySingleListener,
 * ongoing ones through RepositoryChangeListener, and existence or uniqueness checks through a
 * boolean RepositoryExistsListener. Many writes take no listener, so the caller gets no completion
 * or failure signal for them.
 */
package com.pelnotra.dog.domain.repository;

import com.google.firebase.database.DatabaseReference;

import java.util.Map;

public interface PacksRepository {

    void createPack (String packId, Map<String, Object> pack, Repository.RepositoryCompletionListener repositoryCompletionListener);

    void subscribeToEvents(String packId, Repository.RepositoryChangeListener repositoryChangeListener);

    void addEvent(String packId, Map<String, Object> event);

    /**
     * There are two overloads: one takes only the avatar link, the other also takes an event id.
     */
    void deleteEventWithAvatar(String avatarLink);

    void deleteEventWithAvatar(String avatarLink, String eventId);

    void updateEvent(String packId,String eventId, Map<String, Object> event);

    /**
     * Here and in updatePackName, the member key comes before the pack id, the reverse of the
     * pack-first order used elsewhere in this interface. Two adjacent String arguments swapped by
     * mistake still compile.
     */
    void updateMemberPremiumState(String memberInternalDatabaseKey, String packId, boolean value);

    void subscribeToPackName(String packId,Repository.RepositoryChangeListener repositoryChangeListener);

    void updatePackName(String memberInternalDatabaseKey,String packId, String packName);

    void addMember(String packId, Map<String, Object> member);

    /**
     * Reports a database key string through NodeCreatedListener.onNodeReady instead of returning
     * it.
     */
    void addPet(String packId, Map<String, Object> pet, Repository.NodeCreatedListener nodeCreatedListener);

    void doesPackExist(String packId, Repository.RepositoryExistsListener repositoryExistsListener);

    void updateMemberName(String packId,String memberId, Map<String, Object> name);

    void fetchCreatedDate(String packId, Repository.RepositorySingleListener repositorySingleListener);

    void fetchEventsByPetId(String packId, String petId, Repository.RepositorySingleListener repositorySingleListener);

    void subscribeToMembers(String packId, Repository.RepositoryChangeListener repositoryChangeListener);

    void fetchMembers(String packId, Repository.RepositorySingleListener repositorySingleListener);

    void deletePack(String packId);

    void fetchModerator(String packId, Repository.RepositorySingleListener repositorySingleListener);

    /**
     * Unlike the other event writes, this one reports the outcome through
     * RepositorySucceedListener, with separate success and failure callbacks.
     */
    void softRemoveEventItem(String packId, String eventId, Repository.RepositorySucceedListener repositorySucceedListener);

    void subscribeToCustomActions(String packId, Repository.RepositoryChangeListener repositoryChangeListener);

    void addCustomAction(String packId, Map<String, Object> customAction);

    void updateCustomAction(String packId, String customActionId, Map<String, Object> customAction);

    void deleteCustomAction(String packId, String customActionId);

    void deleteMember(String packId, String memberId);


    void isUniquePacksNameForUsers(String packId, String name, Repository.RepositoryExistsListener repositoryExistsListener);

    void fetchEventsByUid(String packId, String uid, Repository.RepositorySingleListener repositorySingleListener);

    void subscribeToPets(String packId, Repository.RepositoryChangeListener repositoryChangeListener);

    void updateEvents(String packId, Map<String, Object> event);

    void editPetNameInEvent(String id, String petId, String newPetName);

    void fetchItemPack(String packId, Repository.RepositorySingleListener singleListener);

    void subscribeToItemPack(String packId, Repository.RepositoryChangeListener changeListener);

    void createReminder(String packId, Map<String, Object> data, Repository.RepositoryCompletionListener listener);

    /**
     * Unlike createReminder, it also returns a DatabaseReference, so the caller gets a reference
     * synchronously in addition to the completion callback.
     */
    DatabaseReference createReminderNew(String packId, Map<String, Object> data, Repository.RepositoryCompletionListener listener);

    void deleteReminder(String packId, String reminderId);

    void softDeleteReminders(String packId, String packContainId);

    void subscribeToReminder(String packId, Repository.RepositoryChangeListener listener);

    void subscribeToRemindersData(String packId, Repository.RepositoryChangeListener listener);
}
