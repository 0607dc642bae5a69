/*
 * Mutable holder pairing a record id with two integer version numbers, one for food data and one
 * for breed data; the constructor sets all three and each has a plain getter and setter. No equals
 * or hashCode override exists, so two instances with identical numbers still compare by identity.
 */
package com.pelnotra.dog.domain.model.database;

public class VersionContent {

    private int id;
    private int foodVersion;
    private int breedVersion;

    public VersionContent(int id, int foodVersion, int breedVersion) {
        this.id = id;
        this.foodVersion = foodVersion;
        this.breedVersion = breedVersion;
    }

    public int getBreedVersion() {
        return breedVersion;
    }

    public int getFoodVersion() {
        return foodVersion;
    }

    public int getId() {
        return id;
    }

    public void setBreedVersion(int breedVersion) {
        this.breedVersion = breedVersion;
    }

    public void setFoodVersion(int foodVersion) {
        this.foodVersion = foodVersion;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "VesionContent{" +
                "id=" + id +
                ", foodVersion=" + foodVersion +
                ", breedVersion=" + breedVersion +
                '}';
    }
}
