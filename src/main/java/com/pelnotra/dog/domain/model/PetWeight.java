/*
 * Weight as whole and fractional parts plus a unit, defaulting to 1.0 pounds, with a text form for
 * display.
 */
package com.pelnotra.dog.domain.model;

public class PetWeight {

    private int weightInt = 1;
    private int weightFrac = 0;
    private PetInfo.WeightUnit unit = PetInfo.WeightUnit.POUNDS;

    public PetWeight() {
    }

    /**
     * The second argument becomes the fractional part, and a null unit keeps the POUNDS default.
     */
    public PetWeight(int weight, int total, PetInfo.WeightUnit unit) {
        weightInt = weight;
        weightFrac = total;
        if (unit != null) {
            this.unit = unit;
        }
    }

    /**
     * Copies the unit through setUnit without the null check, so a null unit is copied as null.
     */
    public PetWeight(PetWeight other) {
        weightInt = other.getWeightInt();
        weightFrac = other.getWeightFrac();
        setUnit(other.getUnit());
    }

    public PetInfo.WeightUnit getUnit() {
        return unit;
    }

    public int getWeightFrac() {
        return weightFrac;
    }

    public int getWeightInt() {
        return weightInt;
    }

    public void setUnit(PetInfo.WeightUnit unit) {
        this.unit = unit;
    }

    public void setWeightFrac(int weightFrac) {
        this.weightFrac = weightFrac;
    }

    public void setWeightInt(int weightInt) {
        this.weightInt = weightInt;
    }

    /**
     * Example: 12, 5 and POUNDS give "12.5 POUNDS", because the enum's name is printed rather than
     * its value text.
     */
    @Override
    public String toString() {
        // If no info is added display nothing
        if (weightInt == 0 && weightFrac == 0) {
            return "";
        }
        return weightInt + "." + weightFrac + " " + unit.toString();
    }
}
