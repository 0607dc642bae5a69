/*
 * Describes a group by id, GroupType and a notifications flag; with no equals or hashCode, Group
 * objects compare by identity.
 */
package com.pelnotra.dog.domain.model;

import com.pelnotra.dog.constants.GroupType;

public class Group {
    private String id;
    private GroupType type;
    private boolean areNotificationsEnabled;

    /**
     * Leaves type null and notifications disabled; afterwards only the id can change, through
     * setId.
     */
    public Group(String id) {
        this.id = id;
    }

    public Group(String id, GroupType type, boolean areNotificationsEnabled) {
        this.id = id;
        this.type = type;
        this.areNotificationsEnabled = areNotificationsEnabled;
    }

    public boolean areNotificationsEnabled() {
        return areNotificationsEnabled;
    }

    public String getId() {
        return id;
    }

    public GroupType getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Group { "
                + "id = " + id
                + " type = " + type
                + " are notifications enabled = " + areNotificationsEnabled
                + " }";
    }
}
