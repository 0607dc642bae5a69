/*
 * Pairs a group id with a pet name; there are no setters, and the empty constructor leaves both
 * null.
 */
package com.pelnotra.dog.domain.model;

public class Invite {
    private String groupId;
    private String petName;

    public Invite() {
    }

    public Invite(String groupId, String petName) {
        this.groupId = groupId;
        this.petName = petName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPetName() {
        return petName;
    }

    @Override
    public String toString() {
        return "Invite: { "
                + "Pet id = " + groupId
                + " Pet name = " + petName
                + "}";
    }
}
