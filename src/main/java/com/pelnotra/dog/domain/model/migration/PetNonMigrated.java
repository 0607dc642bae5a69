package com.pelnotra.dog.domain.model.migration;

import com.google.firebase.database.Exclude;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.UserData;

import java.util.HashMap;
import java.util.List;

import app.ui.eventutil.NamingUtil;

/**
 * An old single-pet group read from pets/<id> for the move into a pack. The id is the node's key
 * and the members are read from the same snapshot; both are set after reading.
 */
public class PetNonMigrated {
    private String id;
    private long dateCreated;
    private HashMap<String, Event> events;
    private List<UserData> membersList;

    public PetNonMigrated() {
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public HashMap<String, Event> getEvents() {
        return events;
    }

    @Exclude
    public String getId() {
        return id;
    }

    @Exclude
    public List<UserData> getMembersList() {
        return membersList;
    }

    /**
     * The pet's name is the part of the group id after the first underscore, as for every
     * single-pet group.
     */
    @Exclude
    public String getName() {
        return NamingUtil.afterFirstUnderscore(id);
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setEvents(HashMap<String, Event> events) {
        this.events = events;
    }

    @Exclude
    public void setId(String id) {
        this.id = id;
    }

    @Exclude
    public void setMembersList(List<UserData> membersList) {
        this.membersList = membersList;
    }
}
