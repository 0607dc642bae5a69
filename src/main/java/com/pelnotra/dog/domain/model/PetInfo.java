/*
 * Mutable record of a pet's profile: birthday, breed, country, zip code, chip and licence
 * identifiers, weight split into whole and fractional parts, and food brand, amount and unit. The
 * food unit is kept as a display string rather than an enum; the constructor takes it from a
 * FoodUnit value, and setFoodUnit normalises it. The nested enums pair each unit constant with the
 * text shown for it.
 */
package com.pelnotra.dog.domain.model;

public class PetInfo {

    private String chip, license, country, zipCode, foodBrand, foodUnit;
    private String foodAmountFraction, breed;
    /**
     * Weight uses the same two-int split as PetWeight, where 12 and 5 print as 12.5. foodAmount is
     * the whole part of a portion, and foodAmountFraction holds its separate text part.
     */
    private int weightInt, weightFrac, foodAmount;
    private long birthday;

    public PetInfo() {
    }

    /**
     * Leaves zipCode and foodAmountFraction null. foodUnit must not be null, because its value
     * field is read.
     */
    public PetInfo(
            long birthday,
            String breed,
            String country,
            int weightInt,
            int weightFrac,
            String chip,
            String license,
            String foodBrand,
            int foodAmount,
            FoodUnit foodUnit
    ) {
        this.birthday = birthday;
        this.breed = breed;
        this.country = country;
        this.weightInt = weightInt;
        this.weightFrac = weightFrac;
        this.chip = chip;
        this.license = license;
        this.foodBrand = foodBrand;
        this.foodAmount = foodAmount;
        this.foodUnit = foodUnit.value;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getBreed() {
        return breed;
    }

    public String getChip() {
        return chip;
    }

    public String getCountry() {
        return country;
    }

    public int getFoodAmount() {
        return  foodAmount;
    }

    public String getFoodAmountFraction() {
        return  foodAmountFraction;
    }

    public String getFoodBrand() {
        return foodBrand;
    }

    public String getFoodUnit() {
        return foodUnit;
    }

    public String getLicense() {
        return license;
    }

    public int getWeightFrac() {
        return weightFrac;
    }

    public int getWeightInt() {
        return weightInt;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFoodAmount(int foodAmount) {
        this.foodAmount = foodAmount;
    }

    public void setFoodAmountFraction(String foodAmountFraction) {
        this.foodAmountFraction = foodAmountFraction;
    }

    public void setFoodBrand(String foodBrand) {
        this.foodBrand = foodBrand;
    }

    /**
     * Turns the plain code "CM" into the same text as FoodUnit.CM.value by appending the
     * superscript-three character, so both paths store one spelling. Other strings are kept as
     * given, and a null argument throws NullPointerException at the equals call.
     */
    public void setFoodUnit(String foodUnit) {
        this.foodUnit = foodUnit.equals("CM") ? "CM" + "\u00B3" : foodUnit;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setWeightFrac(int weightFrac) {
        this.weightFrac = weightFrac;
    }

    public void setWeightInt(int weightInt) {
        this.weightInt = weightInt;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * value is the text stored in foodUnit; only CM differs from its constant name.
     */
    public enum FoodUnit {
        CM("CM" + "\u00B3"),
        OZ("OZ"),
        KG("KG"),
        CUPS("CUPS");

        public String value;
        FoodUnit(String t){
            value = t;
        }
    }

    public enum TemperatureUnit {
        FAHRENHEIT("Fahrenheit"),
        CELSIUS("Celsius");

        public String value;
        TemperatureUnit(String t){
            value = t;
        }
    }

    public enum WeightUnit {
        POUNDS("Pounds"),
        KG("Kilograms");

        public String value;
        WeightUnit(String t){
            value = t;
        }
    }

    public enum  BloodGlucoseUnit {
        MG("mg/dL"),
        MMOL("mmol/L");

        public String value;
        BloodGlucoseUnit(String t){
            value = t;
        }
    }
}
