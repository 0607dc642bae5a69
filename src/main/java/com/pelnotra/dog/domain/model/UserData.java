/*
 * User profile carrying a uid, email, name, premium flag and lists of pack and pet ids. Gson
 * annotations set the JSON names of the scalar fields. The Firebase Exclude annotations on the
 * lists and their accessors keep packs and pets out of Firebase database mapping. Equality and
 * hashing cover name, email, uid, packs and pets but not premium, so two users who differ only in
 * premium status compare equal.
 */
package com.pelnotra.dog.domain.model;

import com.google.firebase.database.Exclude;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserData {

    @SerializedName("uid")
    private String uid;

    @SerializedName("email")
    private String email;

    @SerializedName("name")
    private String name;

    /**
     * Null until setPacks and setPets are called; the annotation is repeated on the getters and
     * setters so the lists stay excluded there too.
     */
    @Exclude
    private List<String> packs, pets;

    @SerializedName("premium")
    private boolean premium;

    /**
     * Leaves every reference null and premium false.
     */
    public UserData() {
    }

    /**
     * Leaves premium false; the four-argument form sets it explicitly.
     */
    @Deprecated
    public UserData(String name, String email, String uid) {
        this.name = name;
        this.email = email;
        this.uid = uid;
    }

    public UserData(String name, String email, String uid, boolean isPremium) {
        this.name = name;
        this.email = email;
        this.uid = uid;
        this.premium = isPremium;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        UserData userData = (UserData) other;

        if (name != null ? !name.equals(userData.name) : userData.name != null) return false;
        if (email != null ? !email.equals(userData.email) : userData.email != null) return false;
        if (uid != null ? !uid.equals(userData.uid) : userData.uid != null) return false;
        // Lists compare with List.equals, so the same ids in a different order make two users
        // unequal.
        if (packs != null ? !packs.equals(userData.packs) : userData.packs != null) return false;
        return pets != null ? pets.equals(userData.pets) : userData.pets == null;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    @Exclude
    public List<String> getPacks() {
        return packs;
    }

    @Exclude
    public List<String> getPets() {
        return pets;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Mirrors equals field for field, combined by multiplying by 31, so premium does not affect
     * the hash either.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (packs != null ? packs.hashCode() : 0);
        result = 31 * result + (pets != null ? pets.hashCode() : 0);
        return result;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Exclude
    public void setPacks(List<String> packs) {
        this.packs = packs;
    }

    @Exclude
    public void setPets(List<String> pets) {
        this.pets = pets;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "UserData{"
                + "name='" + name + '\'' + ", email='" + email + '\''
                + ", uid='" + uid + '\''
                + ", premium = " + premium
                + ", packs=" + packs
                + ", pets=" + pets + '}';
    }
}
