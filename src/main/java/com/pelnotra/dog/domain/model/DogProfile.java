/*
 * Profile view of one pet that wraps a PetInfo and a PetCareProviders and forwards most getters
 * and setters to them, so writes go straight into those shared objects. Identity (petId) and
 * display name come from a Pet via setPet, and equals and hashCode use petId alone. Birthday and
 * food amount are converted on the way in and out: between seconds and Calendar, and between three
 * PetInfo fields and a new FoodAmount.
 */
package com.pelnotra.dog.domain.model;

import java.util.Calendar;
import java.util.Objects;

public class DogProfile {

  private String petName;

  /**
   * Flag with no effect inside this class; it starts false and is only read and written through
   * its accessors.
   */
  private boolean emptyData = false;

  private PetInfo personalDogInfo;
  private PetCareProviders petCareProviders;
  private String petId;

  public DogProfile() {
    this.personalDogInfo = new PetInfo();
    this.petCareProviders = new PetCareProviders();
  }

  /**
   * Stores the given references as they are; a null argument makes every forwarding getter or
   * setter for that part throw NullPointerException.
   */
  public DogProfile(PetInfo personalDogInfo, PetCareProviders petCareProviders) {
    this.personalDogInfo = personalDogInfo;
    this.petCareProviders = petCareProviders;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DogProfile that = (DogProfile) o;
    // Two profiles whose petId is null compare equal, since Objects.equals treats two nulls as
    // equal.
    return Objects.equals(petId, that.petId);
  }

  /**
   * PetInfo keeps the birthday in seconds, and 0 means unset, which returns the current time
   * instead. Otherwise, for example, 1,600,000,000 becomes 1,600,000,000,000 ms. A new Calendar is
   * returned on each call.
   */
  public Calendar getBirthday() {
    if (personalDogInfo.getBirthday() == 0) {
      return Calendar.getInstance();
    }

    Calendar birthdayInCalendar = Calendar.getInstance();
    birthdayInCalendar.setTimeInMillis(personalDogInfo.getBirthday() * 1000L);

    return birthdayInCalendar;
  }

  public String getBreed() {
    return personalDogInfo.getBreed();
  }

  public String getChipNumber() {
    return personalDogInfo.getChip();
  }

  public String getCountry() {
    return personalDogInfo.getCountry();
  }

  /**
   * Returns a fresh FoodAmount built from three PetInfo fields, so changing it writes nothing
   * back; call setFoodAmount to store changes.
   */
  public FoodAmount getFoodAmount() {
    FoodAmount foodAmount = new FoodAmount();
    foodAmount.setNumbers(personalDogInfo.getFoodAmount());
    foodAmount.setFraction(personalDogInfo.getFoodAmountFraction());
    foodAmount.setCapacity(personalDogInfo.getFoodUnit());
    return foodAmount;
  }

  public String getFoodBrand() {
    return personalDogInfo.getFoodBrand();
  }

  /**
   * Returns the same object as getPersonalDogInfo, and both setter pairs overwrite the same field.
   */
  public PetInfo getGlobalPersonalDogInfo() {
    return personalDogInfo;
  }

  public PetCareProviders getGlobalPetCareProviders() {
    return petCareProviders;
  }

  public String getGrommerContactInfo() {
    return petCareProviders.getGroomerContactInfo();
  }

  public String getGrommerName() {
    return petCareProviders.getGroomerName();
  }

  public String getInsuranceContantInfo() {
    return petCareProviders.getInsuranceContactInfo();
  }

  public String getInsurancePolicyNumber() {
    return petCareProviders.getInsurancePolicyNumber();
  }

  public String getInsuranceProvider() {
    return petCareProviders.getInsuranceProvider();
  }

  public String getLicenseNumber() {
    return personalDogInfo.getLicense();
  }

  public PetInfo getPersonalDogInfo() {
    return personalDogInfo;
  }

  public PetCareProviders getPetCareProviders() {
    return petCareProviders;
  }

  public String getPetId() {
    return petId;
  }

  public String getPetName() {
    return petName;
  }

  public String getVetContactInfo() {
    return petCareProviders.getVetContactInfo();
  }

  public String getVetName() {
    return petCareProviders.getVetName();
  }

  public String getZipCode() {
    return personalDogInfo.getZipCode();
  }

  @Override
  public int hashCode() {
    return Objects.hash(petId);
  }

  public boolean isEmptyData() {
    return emptyData;
  }

  /**
   * Stores seconds, truncating milliseconds: 1,600,000,000,999 ms is saved as 1,600,000,000, so a
   * round trip through getBirthday loses sub-second precision.
   */
  public void setBirthday(Calendar birthday) {
    personalDogInfo.setBirthday(birthday.getTimeInMillis() / 1000);
  }

  public void setBreed(String breed) {
    personalDogInfo.setBreed(breed);
  }

  public void setChipNumber(String chipNumber) {
    personalDogInfo.setChip(chipNumber);
  }

  public void setCountry(String country) {
    personalDogInfo.setCountry(country);
  }

  public void setEmptyData(boolean emptyData) {
    this.emptyData = emptyData;
  }

  public void setFoodAmount(FoodAmount foodAmount) {
    personalDogInfo.setFoodAmount(foodAmount.getNumbers());
    personalDogInfo.setFoodAmountFraction(foodAmount.getFraction());
    personalDogInfo.setFoodUnit(foodAmount.getCapacity());
  }

  public void setFoodBrand(String foodBrand) {
    personalDogInfo.setFoodBrand(foodBrand);
  }

  public void setGlobalPersonalDogInfo(PetInfo personalDogInfo) {
    this.personalDogInfo = personalDogInfo;
  }

  public void setGlobalPetCareProviders(PetCareProviders petCareProviders) {
    this.petCareProviders = petCareProviders;
  }

  public void setGrommerContactInfo(String groomerContactInfo) {
    petCareProviders.setGroomerContactInfo(groomerContactInfo);
  }

  public void setGrommerName(String groomerName) {
    petCareProviders.setGroomerName(groomerName);
  }

  public void setInsuranceContantInfo(String insuranceContantInfo) {
    petCareProviders.setInsuranceContactInfo(insuranceContantInfo);
  }

  public void setInsurancePolicyNumber(String insurancePolicyNumber) {
    petCareProviders.setInsurancePolicyNumber(insurancePolicyNumber);
  }

  public void setInsuranceProvider(String insuranceProvider) {
    petCareProviders.setInsuranceProvider(insuranceProvider);
  }

  public void setLicenseNumber(String licenseNumber) {
    personalDogInfo.setLicense(licenseNumber);
  }

  public void setPersonalDogInfo(PetInfo personalDogInfo) {
    this.personalDogInfo = personalDogInfo;
  }

  /**
   * Changes petId, which equals and hashCode depend on; doing this while the profile sits in a
   * HashSet or as a HashMap key leaves it unreachable by lookup.
   */
  public void setPet(Pet pet) {
    this.petId = pet.getId();
    this.petName = pet.getName();
  }

  public void setPetCareProviders(PetCareProviders petCareProviders) {
    this.petCareProviders = petCareProviders;
  }

  public void setVetContactInfo(String vetContactInfo) {
    petCareProviders.setVetContactInfo(vetContactInfo);
  }

  public void setVetName(String vetName) {
    petCareProviders.setVetName(vetName);
  }

  public void setZipCode(String zipCode) {
    personalDogInfo.setZipCode(zipCode);
  }
}
