/*
 * Builds a pack-type group container from a group id and starts loading its data from the
 * DatabaseRepository during construction. The creation date and the moderator arrive through
 * separate callbacks that share the dataFetchFinished flag, and the creation listener fires once
 * both have come in, in either order. Events, members, pets and custom actions go straight to the
 * base class's notification methods as each load delivers them.
 */
package com.pelnotra.dog.domain.model;

import com.pelnotra.dog.constants.GroupType;
import com.pelnotra.dog.domain.model.base.BaseGroupContainer;
import com.pelnotra.dog.domain.model.base.GroupContainer;

import app.ui.eventutil.NamingUtil;
import app.dog.sync.DatabaseRepository;

public final class PackContainer extends BaseGroupContainer {
    /**
     * False until the first of the date or moderator callbacks runs; the second one finds it true
     * and reports creation finished.
     */
    private boolean dataFetchFinished;

    public PackContainer(
            String groupId,
            GroupContainer.CreateCompletionListener listener
    ) {
        super(groupId);
        setGroupType(GroupType.PACK);
        setGroupName(NamingUtil.afterFirstUnderscore(groupId));

        DatabaseRepository repository = DatabaseRepository.getInstance();
        // the listener fires once both the creation date and the moderator have arrived
        repository.loadDate(
                groupId,
                data -> {
                    setDateCreated((long) data);
                    if (dataFetchFinished) {
                        listener.onCreateFinished();
                    } else {
                        dataFetchFinished = true;
                    }
                }
        );
        repository.loadValue(
                groupId,
                data -> {
                    setGroupModerator(data);
                    if (dataFetchFinished) {
                        listener.onCreateFinished();
                    } else {
                        dataFetchFinished = true;
                    }
                }
        );
        repository.loadEvents(
                groupId,
                data -> notifyEventsListeners(data)
        );
        repository.loadMembers(
                groupId,
                data -> notifyMembersListeners(data)
        );
        repository.loadPets(
                groupId,
                data -> notifyPetsListeners(data)
        );
        repository.loadCustomActions(
                groupId,
                data -> notifyCustomActionsListeners(data)
        );
    }

    /**
     * Adds nothing beyond the base cleanup.
     */
    @Override
    public void cleanContainer() {
        super.cleanContainer();
    }
}
