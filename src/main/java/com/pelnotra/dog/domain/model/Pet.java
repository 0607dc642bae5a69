/*
 * Pet record with a name, a creation date, an optional free flag and an id. Gson annotations set
 * the JSON names, so the id field is read and written as "petId". Equality and hashing use name,
 * dateCreated and id, so pets that differ only in the free flag compare equal.
 */
package com.pelnotra.dog.domain.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Pet {

    @SerializedName("name")
    private String name;

    @SerializedName("dateCreated")
    private long dateCreated;

    /**
     * Boxed so an unset value stays null rather than defaulting to false; isFree can therefore
     * return null.
     */
    @SerializedName("free")
    private Boolean free;

    @SerializedName("petId")
    private String id;

    /**
     * Fields keep their defaults: null strings, a zero date and a null free flag.
     */
    public Pet() {
        // default
    }

    /**
     * Leaves id null, so this pet equals another only if that one's id is also null.
     */
    public Pet(String name, long date) {
        this.name = name;
        this.dateCreated = date;
    }

    public Pet(String name, long date, String id) {
        this.name = name;
        this.dateCreated = date;
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Pet pet = (Pet) other;

        return (dateCreated == pet.dateCreated) && Objects.equals(name, pet.name) && Objects.equals(id, pet.id);
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, dateCreated, id);
    }

    public Boolean isFree() {
        return free;
    }

    public void setDateCreated(long date) {
        this.dateCreated = date;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Pet { "
                + "name = " + name
                + " date created = " + dateCreated
                + " is free = " + free
                + " id = " + id
                + " }";
    }
}
