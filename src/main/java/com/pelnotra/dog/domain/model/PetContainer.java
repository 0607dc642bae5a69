/*
 * Builds a pet-type group container for a group id and connects it to the DogDataRepository. The
 * constructor requests the creation date and the moderator. The two callbacks share
 * dataFetchFinished, and whichever runs second both notifies the creation listener and starts live
 * subscriptions. Those subscriptions pass event and user updates to the base class listeners and,
 * on each update, also publish a one-element pet list describing this container. Cleanup clears
 * the repository's user data for the group after the base cleanup.
 */
package com.pelnotra.dog.domain.model;

import com.pelnotra.dog.constants.GroupType;
import com.pelnotra.dog.domain.model.base.BaseGroupContainer;
import com.pelnotra.dog.domain.model.base.GroupContainer;

import kotlin.collections.CollectionsKt;
import app.ui.eventutil.NamingUtil;
import app.dog.sync.DogDataRepository;

public final class PetContainer extends BaseGroupContainer {

    /**
     * Set by whichever of the two initial loads finishes first; until then neither callback starts
     * subscriptions, so they wait for both values.
     */
    private boolean dataFetchFinished;

    public PetContainer(
            String groupId,
            GroupContainer.CreateCompletionListener listener
    ) {
        super(groupId);
        setGroupId(groupId);
        setGroupType(GroupType.PET);
        setGroupName(NamingUtil.afterFirstUnderscore(groupId));

        // subscriptions start once both the creation date and the moderator have arrived
        DogDataRepository.getInstance().loadLongValue(
                groupId,
                data -> {
                    setDateCreated(data.longValue());
                    if (dataFetchFinished) {
                        listener.onCreateFinished();
                        initiateSubscriptions(groupId);
                    } else {
                        dataFetchFinished = true;
                    }
                }
        );

        DogDataRepository.getInstance().loadStringValue(
                groupId,
                data -> {
                    setGroupModerator(data);
                    if (dataFetchFinished) {
                        listener.onCreateFinished();
                        initiateSubscriptions(groupId);
                    } else {
                        dataFetchFinished = true;
                    }
                }
        );
    }

    /**
     * Returns the repository it subscribed on. Each event or user update is followed by a pet list
     * holding one Pet built from the group name and group id, with creation date 0.
     */
    private DogDataRepository initiateSubscriptions(String groupId) {
        DogDataRepository repository = DogDataRepository.getInstance();
        repository.listenEvents(
                groupId,
                data -> {
                    notifyEventsListeners(data);
                    notifyPetsListeners(
                            CollectionsKt.listOf(
                                    new Pet(
                                            getGroupName(),
                                            0,
                                            getGroupId()
                                    )
                            )
                    );
                }
        );
        repository.listenUsers(
                groupId,
                data -> {
                    notifyMembersListeners(data);
                    notifyPetsListeners(
                            CollectionsKt.listOf(
                                    new Pet(
                                            getGroupName(),
                                            0,
                                            getGroupId()
                                    )
                            )
                    );
                }
        );
        return repository;
    }

    @Override
    public void cleanContainer() {
        super.cleanContainer();
        DogDataRepository.getInstance().clearUserData(this.getGroupId());
    }
}
