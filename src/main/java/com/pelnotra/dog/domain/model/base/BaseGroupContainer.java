/*
 * Holds one group's descriptive fields plus cached sets of its members, pets, events and custom
 * actions, and fans each update out to the listeners registered for that kind. A subscribe call
 * first hands the listener a copy of the current cache and then registers it. Each protected
 * notify method replaces the matching cache when the update is non-empty and forwards the update
 * to every listener of that kind. cleanContainer drops the member, pet and event listeners. None
 * of the lists or sets here use any locking.
 */
package com.pelnotra.dog.domain.model.base;

import com.pelnotra.dog.constants.GroupType;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.UserData;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BaseGroupContainer extends GroupContainer implements ContainerCleaner {
    private String groupName;
    private GroupType groupType;
    private String groupId;
    private long dateCreated;
    private String groupModerator;
    private String groupMod;

    private List<SubscriptionListener<UserData>> membersListeners;
    private List<SubscriptionListener<Pet>> petsListeners;
    private List<SubscriptionListener<Event>> eventsListeners;
    private List<SubscriptionListener<CustomAction>> customActionsListeners;

    /**
     * LinkedHashSet keeps the order of the last non-empty update and drops elements that are equal
     * by the model classes' equals, so new subscribers get the snapshot in that order.
     */
    private final Set<Event> events;
    private final Set<UserData> members;
    private final Set<Pet> pets;
    private final Set<CustomAction> customActions;

    /**
     * Only groupId is set here; the name, type and moderator fields stay null and dateCreated
     * stays 0 until their setters run.
     */
    public BaseGroupContainer(String groupId) {
        this.groupId = groupId;
        this.membersListeners = new ArrayList<>();
        this.petsListeners = new ArrayList<>();
        this.eventsListeners = new ArrayList<>();
        this.customActionsListeners = new ArrayList<>();
        this.events = new LinkedHashSet<>();
        this.members = new LinkedHashSet<>();
        this.pets = new LinkedHashSet<>();
        this.customActions = new LinkedHashSet<>();
    }

    @Override
    public String getGroupMod() {
        return groupMod;
    }

    @Override
    public String getGroupModerator() {
        return groupModerator;
    }

    @Override
    public GroupType getGroupType() {
        return groupType;
    }

    @Override
    public String getGroupName() {
        return groupName;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public long getDateCreated() {
        return dateCreated;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setGroupModerator(String groupModerator) {
        this.groupModerator = groupModerator;
    }

    public void setGroupMod(String groupMod) {
        this.groupMod = groupMod;
    }

    public void setGroupType(GroupType groupType) {
        this.groupType = groupType;
    }

    @Override
    public void subscribeToMembers(SubscriptionListener<UserData> listener) {
        // The snapshot is delivered before registering, so the listener starts from current data,
        // and the copy keeps it from changing the cache; subscribing the same listener twice adds
        // it twice, so it gets every notification twice.
        listener.onChange(new ArrayList<>(members));
        membersListeners.add(listener);
    }

    @Override
    public boolean unsubscribeFromMembers(SubscriptionListener<UserData> listener) {
        // Returns false if the listener was never added; ArrayList.remove drops only the first
        // occurrence, so a listener subscribed twice needs two calls.
        return membersListeners.remove(listener);
    }

    @Override
    public void subscribeToPets(SubscriptionListener<Pet> listener) {
        listener.onChange(new ArrayList<>(pets));
        petsListeners.add(listener);
    }

    @Override
    public boolean unsubscribeFromPets(SubscriptionListener<Pet> listener) {
        return petsListeners.remove(listener);
    }

    @Override
    public void subscribeToEvents(SubscriptionListener<Event> listener) {
        listener.onChange(new ArrayList<>(events));
        eventsListeners.add(listener);
    }

    @Override
    public boolean unsubscribeFromEvents(SubscriptionListener<Event> listener) {
        return eventsListeners.remove(listener);
    }

    @Override
    public void subscribeToCustomActions(SubscriptionListener<CustomAction> listener) {
        listener.onChange(new ArrayList<>(customActions));
        customActionsListeners.add(listener);
    }

    @Override
    public boolean unsubscribeFromCustomActions(SubscriptionListener<CustomAction> listener) {
        return customActionsListeners.remove(listener);
    }

    @Override
    protected void notifyMembersListeners(List<? extends UserData> data) {
        // An empty update leaves the cache alone but is still forwarded: with cache [a, b],
        // notify([]) sends [] to current listeners, while a later subscriber still receives [a,
        // b].
        if (!data.isEmpty()) {
            // Clearing before addAll makes each update a full replacement rather than a merge.
            members.clear();
            members.addAll(data);
        }
        // A copy is iterated, so a listener may unsubscribe from inside onChange.
        for (SubscriptionListener<UserData> listener : new ArrayList<>(membersListeners)) {
            // Listeners receive the caller's list itself, not a copy.
            listener.onChange(data);
        }
    }

    @Override
    protected void notifyPetsListeners(List<? extends Pet> data) {
        if (!data.isEmpty()) {
            pets.clear();
            pets.addAll(data);
        }
        // Iterating a copy has the same purpose as for members, letting a listener unsubscribe
        // during onChange.
        for (SubscriptionListener<Pet> listener : new ArrayList<>(petsListeners)) {
            listener.onChange(data);
        }
    }

    @Override
    protected void notifyEventsListeners(List<? extends Event> data) {
        if (!data.isEmpty()) {
            events.clear();
            events.addAll(data);
        }
        for (SubscriptionListener<Event> listener : new ArrayList<>(eventsListeners)) {
            listener.onChange(data);
        }
    }

    @Override
    protected void notifyCustomActionsListeners(List<CustomAction> data) {
        if (!data.isEmpty()) {
            customActions.clear();
            customActions.addAll(data);
        }
        for (SubscriptionListener<CustomAction> listener : new ArrayList<>(customActionsListeners)) {
            listener.onChange(data);
        }
    }

    @Override
    public void cleanContainer() {
        new StringBuilder().append("membersListeners: ").append(membersListeners.size());
        new StringBuilder().append("petsListeners: ").append(petsListeners.size());
        new StringBuilder().append("eventsListeners: ").append(eventsListeners.size());
        // Only these three listener lists are emptied; custom action listeners and the cached sets
        // are kept, so custom action subscribers still receive later notifications.
        membersListeners.clear();
        petsListeners.clear();
        eventsListeners.clear();
    }
}
