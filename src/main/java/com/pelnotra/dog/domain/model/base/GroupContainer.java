/*
 * Defines the contract for a group: read-only descriptive getters, public subscribe and
 * unsubscribe pairs for members, pets, events and custom actions, and protected notify hooks.
 * Because the notify methods are protected, only subclasses and code in this package can push
 * updates, while any caller can listen. Unsubscribe returns whether the listener was actually
 * registered.
 */
package com.pelnotra.dog.domain.model.base;

import com.pelnotra.dog.constants.GroupType;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.UserData;

import java.util.List;

public abstract class GroupContainer {
    public interface CreateCompletionListener {
        void onCreateFinished();
    }

    /**
     * The wildcard lets a notify call pass a list of a subtype, such as List<SomePetSubclass>, to
     * a SubscriptionListener<Pet>.
     */
    public interface SubscriptionListener<T> {
        void onChange(List<? extends T> data);
    }

    public abstract void subscribeToMembers(SubscriptionListener<UserData> listener);
    public abstract boolean unsubscribeFromMembers(SubscriptionListener<UserData> listener);
    public abstract void subscribeToPets(SubscriptionListener<Pet> listener);
    public abstract boolean unsubscribeFromPets(SubscriptionListener<Pet> listener);
    public abstract void subscribeToEvents(SubscriptionListener<Event> listener);
    public abstract boolean unsubscribeFromEvents(SubscriptionListener<Event> listener);
    public abstract void subscribeToCustomActions(SubscriptionListener<CustomAction> listener);
    public abstract boolean unsubscribeFromCustomActions(SubscriptionListener<CustomAction> listener);

    protected abstract void notifyMembersListeners(List<? extends UserData> data);
    protected abstract void notifyPetsListeners(List<? extends Pet> data);
    protected abstract void notifyEventsListeners(List<? extends Event> data);
    /**
     * Unlike the other three hooks, this one takes exactly List<CustomAction>, not a list of a
     * subtype.
     */
    protected abstract void notifyCustomActionsListeners(List<CustomAction> data);

    public abstract String getGroupName();
    public abstract long getDateCreated();
    public abstract String getGroupMod();
    public abstract String getGroupModerator();
    public abstract GroupType getGroupType();
    public abstract String getGroupId();
}
