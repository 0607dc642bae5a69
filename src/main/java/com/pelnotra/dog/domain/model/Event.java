/*
 * Serializable record of one logged pet event, mapped for Gson by @SerializedName, with optional
 * readings such as temperature, weight, glucose, quantity and vaccine data. Temperature and weight
 * are each held in two units plus a measure string. The ByUnits and Display methods pick which
 * stored value to show from that string and fall back to 0.0. Identity in equals and hashCode
 * rests on eventId alone, and the displayed type comes from type, with typeV2 as a fallback.
 */
package com.pelnotra.dog.domain.model;

import app.chart.PetUnitConverter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Event implements Serializable {

  @SerializedName("user")
  private String user;
  @SerializedName("userName")
  private String userName;
  @SerializedName("petId")
  private String petId;
  @SerializedName("pet")
  private String pet;
  @SerializedName("date")
  private long date;
  /**
   * Primary type code; getDisplayType uses typeV2 only when this is 0, and typeV3 is stored but
   * read by no logic here.
   */
  @SerializedName("type")
  private int type;
  /**
   * Nullable secondary type codes; a null typeV2 means getDisplayType has no fallback and returns
   * type.
   */
  @SerializedName("typeV2")
  private Integer typeV2;
  @SerializedName("typeV3")
  private Integer typeV3;
  @SerializedName("photoevent")
  private boolean photoevent;
  /**
   * Protected, so subclasses and classes in this package can read and write these directly.
   */
  @SerializedName("customActionId")
  protected String customActionId;
  @SerializedName("customActionOneTimeTitle")
  protected String customActionOneTimeTitle;
  @SerializedName("comment")
  private String comment;
  @SerializedName("eventId")
  private String eventId;
  /**
   * Defaults to true; because the class has a no-arg constructor, Gson keeps this value when the
   * JSON lacks the key.
   */
  @SerializedName("visible")
  private boolean visible = true;
  /**
   * Each reading is stored in both units, and the setters write each unit on its own, so nothing
   * here keeps Celsius and Fahrenheit consistent.
   */
  @SerializedName("temperatureCelsius")
  private double temperatureCelsius;
  @SerializedName("temperatureFahrenheit")
  private double temperatureFahrenheit;
  /**
   * Selects which temperature field getTemperatureByUnits and the display methods report; it is
   * compared against PetInfo.TemperatureUnit values.
   */
  @SerializedName("temperatureMeasure")
  private String temperatureMeasure;
  @SerializedName("weightKg")
  private double weightKg;
  @SerializedName("weightPound")
  private double weightPound;
  @SerializedName("weightMeasure")
  private String weightMeasure;
  /**
   * Not annotated, so Gson uses the field names; both start as empty lists.
   */
  private List<Comment> comments = new ArrayList<>();
  private List<Like> likes = new ArrayList<>();
  private String avatar;
  @SerializedName("quantityUnit")
  private String quantityUnit;
  @SerializedName("quantity")
  private double quantity;
  @SerializedName("startTime")
  private long startTime;
  @SerializedName("endTime")
  private long endTime;
  @SerializedName("stoolQualityUnit")
  private String stoolQualityUnit;
  @SerializedName("medicineUnit")
  private String medicineUnit;
  @SerializedName("vaccine")
  private String vaccine;
  @SerializedName("vaccineExpirationDate")
  private long vaccineExpirationDate;
  @SerializedName("glucose")
  private double glucose;
  @SerializedName("glucoseUnit")
  private String glucoseUnit;

  /**
   * Leaves every field at its default: visible true, empty comment and like lists, and typeV2 and
   * typeV3 null.
   */
  public Event() {
  }

  /**
   * Sets only type; typeV2 and typeV3 remain null.
   */
  public Event(int type) {
    this.setDisplayType(type);
  }

  /**
   * The comments and likes lists are copied into new ArrayLists, so adding or removing entries
   * does not touch the source event, but the Comment and Like objects inside are shared. A null
   * list in other throws NullPointerException.
   */
  public Event(Event other) {
    this.user = other.user;
    this.userName = other.userName;
    this.petId = other.petId;
    this.pet = other.pet;
    this.date = other.date;
    this.type = other.type;
    this.typeV2 = other.typeV2;
    this.typeV3 = other.typeV3;
    this.photoevent = other.photoevent;
    this.customActionId = other.customActionId;
    this.customActionOneTimeTitle = other.customActionOneTimeTitle;
    this.comment = other.comment;
    this.eventId = other.eventId;
    this.visible = other.visible;
    this.temperatureCelsius = other.temperatureCelsius;
    this.temperatureFahrenheit = other.temperatureFahrenheit;
    this.temperatureMeasure = other.temperatureMeasure;
    this.weightKg = other.weightKg;
    this.weightPound = other.weightPound;
    this.weightMeasure = other.weightMeasure;
    this.comments = new ArrayList<>(other.comments);
    this.likes = new ArrayList<>(other.likes);
    this.avatar = other.avatar;
    this.quantityUnit = other.quantityUnit;
    this.quantity = other.quantity;
    this.startTime = other.startTime;
    this.endTime = other.endTime;
    this.stoolQualityUnit = other.stoolQualityUnit;
    this.medicineUnit = other.medicineUnit;
    this.vaccine = other.vaccine;
    this.vaccineExpirationDate = other.vaccineExpirationDate;
    this.glucose = other.glucose;
    this.glucoseUnit = other.glucoseUnit;
  }

  /**
   * Sets type through setDisplayType, leaving typeV2 null; petId, pet and all readings stay at
   * their defaults.
   */
  public Event(String user, long date, int type, String comment, String eventId) {
    this.user = user;
    this.date = date;
    this.comment = comment;
    this.eventId = eventId;
    this.setDisplayType(type);
  }

  /**
   * Uses PetInfo.BloodGlucoseUnit.MG's value when no unit is set; the number prints with Java's
   * double formatting, so 100 becomes "100.0".
   */
  public String bloodGlucoseDisplay() {
    return glucose + " " + (glucoseUnit != null ? glucoseUnit : PetInfo.BloodGlucoseUnit.MG.value);
  }

  /**
   * Equal only by a non-null eventId; an event with a null id equals no other object, only itself
   * through the identity check. The instanceof test lets subclass instances match too.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof Event)) return false;
    if (this.eventId == null) return false;
    Event event = (Event) obj;
    if (event.eventId == null) return false;
    return getEventId().equals(event.getEventId());
  }

  public String getAvatar() {
    return avatar;
  }

  public String getComment() {
    return comment;
  }

  public List<Comment> getComments() {
    return comments;
  }

  public String getCustomActionId() {
    return customActionId;
  }

  public String getCustomActionOneTimeTitle() {
    return customActionOneTimeTitle;
  }

  public long getDate() {
    return date;
  }

  /**
   * Falls back to typeV2 only when type is 0: type 0 with typeV2 12 gives 12, type 5 with typeV2
   * 12 gives 5, and type 0 with typeV2 null gives 0.
   */
  public int getDisplayType() {
    return this.typeV2 != null && this.type == 0 ? this.typeV2 : this.type;
  }

  public long getEndTime() {
    return endTime;
  }

  public String getEventId() {
    return eventId;
  }

  public double getGlucose() {
    return glucose;
  }

  public String getGlucoseUnit() {
    return glucoseUnit;
  }

  public List<Like> getLikes() {
    return likes;
  }

  public String getMedicineUnit() {
    return medicineUnit;
  }

  public String getPet() {
    return pet;
  }

  public String getPetId() {
    return petId;
  }

  public double getQuantity() {
    return quantity;
  }

  public String getQuantityUnit() {
    return quantityUnit;
  }

  public long getStartTime() {
    return startTime;
  }

  public String getStoolQualityUnit() {
    return stoolQualityUnit;
  }

  /**
   * Delegates with the stored measure, which the overload then uses unchanged.
   */
  public double getTemperatureByUnits() {
    return getTemperatureByUnits(temperatureMeasure);
  }

  /**
   * A non-null argument overrides the stored measure, and a null one uses it. The matching stored
   * field is returned as is, with no conversion. Asking for Fahrenheit when only
   * temperatureCelsius was set therefore returns 0.0, as does an unrecognized measure.
   */
  public double getTemperatureByUnits(String temperatureMeasure) {
    String measure = temperatureMeasure != null ? temperatureMeasure : this.temperatureMeasure;

    if (PetInfo.TemperatureUnit.CELSIUS.value.equals(measure)) {
      return temperatureCelsius;
    } else if (PetInfo.TemperatureUnit.FAHRENHEIT.value.equals(measure)) {
      return temperatureFahrenheit;
    }

    return 0.0;
  }

  public double getTemperatureCelsius() {
    return temperatureCelsius;
  }

  public double getTemperatureFahrenheit() {
    return temperatureFahrenheit;
  }

  public String getTemperatureMeasure() {
    return temperatureMeasure;
  }

  public int getType() {
    return this.type;
  }

  public Integer getTypeV2() {
    return typeV2;
  }

  public Integer getTypeV3() {
    return typeV3;
  }

  public String getUser() {
    return user;
  }

  public String getUserName() {
    return userName;
  }

  public String getVaccine() {
    return vaccine;
  }

  public long getVaccineExpirationDate() {
    return vaccineExpirationDate;
  }

  public double getWeightByUnits() {
    return getWeightByUnits(weightMeasure);
  }

  /**
   * Same selection as the temperature overload, against PetInfo.WeightUnit KG and POUNDS; unknown
   * measures give 0.0.
   */
  public double getWeightByUnits(String weightMeasure) {
    String measure = weightMeasure != null ? weightMeasure : this.weightMeasure;

    if (PetInfo.WeightUnit.KG.value.equals(measure)) {
      return weightKg;
    } else if (PetInfo.WeightUnit.POUNDS.value.equals(measure)) {
      return weightPound;
    }

    return 0.0;
  }

  public double getWeightKg() {
    return weightKg;
  }

  public String getWeightMeasure() {
    return weightMeasure;
  }

  public double getWeightPound() {
    return weightPound;
  }

  @Override
  public int hashCode() {
    // Matches equals by hashing eventId; a null id hashes to 0.
    return Objects.hashCode(getEventId());
  }

  public boolean isPhotoevent() {
    return photoevent;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  /**
   * Stores the list reference given, not a copy; a null list makes the copy constructor throw when
   * this event is copied.
   */
  public void setComments(List<Comment> comments) {
    this.comments = comments;
  }

  public void setCustomActionId(String customActionId) {
    this.customActionId = customActionId;
  }

  public void setCustomActionOneTimeTitle(String customActionOneTimeTitle) {
    this.customActionOneTimeTitle = customActionOneTimeTitle;
  }

  public void setDate(long date) {
    this.date = date;
  }

  /**
   * Writes the same field as setType; neither touches typeV2, so getDisplayType keeps preferring
   * type once it is non-zero.
   */
  public void setDisplayType(int type) {
    this.type = type;
  }

  public void setEndTime(long endTime) {
    this.endTime = endTime;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setGlucose(double glucose) {
    this.glucose = glucose;
  }

  public void setGlucoseUnit(String glucoseUnit) {
    this.glucoseUnit = glucoseUnit;
  }

  public void setLikes(List<Like> likes) {
    this.likes = likes;
  }

  public void setMedicineUnit(String medicineUnit) {
    this.medicineUnit = medicineUnit;
  }

  public void setPet(String pet) {
    this.pet = pet;
  }

  public void setPetId(String petId) {
    this.petId = petId;
  }

  public void setPhotoevent(boolean photoevent) {
    this.photoevent = photoevent;
  }

  public void setQuantity(double quantity) {
    this.quantity = quantity;
  }

  public void setQuantityUnit(String quantityUnit) {
    this.quantityUnit = quantityUnit;
  }

  public void setStartTime(long startTime) {
    this.startTime = startTime;
  }

  public void setStoolQualityUnit(String stoolQualityUnit) {
    this.stoolQualityUnit = stoolQualityUnit;
  }

  public void setTemperatureCelsius(double temperatureCelsius) {
    this.temperatureCelsius = temperatureCelsius;
  }

  public void setTemperatureFahrenheit(double temperatureFahrenheit) {
    this.temperatureFahrenheit = temperatureFahrenheit;
  }

  public void setTemperatureMeasure(String temperatureMeasure) {
    this.temperatureMeasure = temperatureMeasure;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setTypeV2(Integer typeV2) {
    this.typeV2 = typeV2;
  }

  public void setTypeV3(Integer typeV3) {
    this.typeV3 = typeV3;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setVaccine(String vaccine) {
    this.vaccine = vaccine;
  }

  public void setVaccineExpirationDate(long vaccineExpirationDate) {
    this.vaccineExpirationDate = vaccineExpirationDate;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setWeightKg(double weightKg) {
    this.weightKg = weightKg;
  }

  public void setWeightMeasure(String weightMeasure) {
    this.weightMeasure = weightMeasure;
  }

  public void setWeightPound(double weightPound) {
    this.weightPound = weightPound;
  }

  /**
   * Uses only the stored measure; when it is null or unrecognized, the result is "0.0 " plus the
   * Fahrenheit name, whatever readings are stored.
   */
  public String temperatureDisplay() {
    if (PetInfo.TemperatureUnit.CELSIUS.value.equals(temperatureMeasure)) {
      return temperatureCelsius + " " + PetUnitConverter.INSTANCE.toTemperatureName(temperatureMeasure);
    } else if (PetInfo.TemperatureUnit.FAHRENHEIT.value.equals(temperatureMeasure)) {
      return temperatureFahrenheit + " " + PetUnitConverter.INSTANCE.toTemperatureName(temperatureMeasure);
    }

    return "0.0 " + PetUnitConverter.INSTANCE.toTemperatureName(PetInfo.TemperatureUnit.FAHRENHEIT.value);
  }

  /**
   * Same choice as temperatureDisplay, with the unit symbol in place of its name.
   */
  public String temperatureDisplayShort() {
    if (PetInfo.TemperatureUnit.CELSIUS.value.equals(temperatureMeasure)) {
      return temperatureCelsius + " " + PetUnitConverter.INSTANCE.toTemperatureSymbol(temperatureMeasure);
    } else if (PetInfo.TemperatureUnit.FAHRENHEIT.value.equals(temperatureMeasure)) {
      return temperatureFahrenheit + " " + PetUnitConverter.INSTANCE.toTemperatureSymbol(temperatureMeasure);
    }

    return "0.0 " + PetUnitConverter.INSTANCE.toTemperatureSymbol(PetInfo.TemperatureUnit.FAHRENHEIT.value);
  }

  @Override
  public String toString() {
    // Lists identity and type fields only; eventId, readings and lists are left out.
    return "Event { user = " + user +
      " user name = " + userName +
      " pet id = " + petId +
      " pet name = " + pet +
      " date = " + date +
      " type = " + type +
      " typeV2 = " + typeV2 +
      " typeV3 = " + typeV3 +
      " comment = " + comment +
      " }";
  }

  /**
   * Falls back to "0.0 " plus the pounds name when weightMeasure is null or unrecognized,
   * mirroring the temperature fallback.
   */
  public String weightDisplay() {
    if (PetInfo.WeightUnit.KG.value.equals(weightMeasure)) {
      return weightKg + " " + PetUnitConverter.INSTANCE.toWeightName(weightMeasure);
    } else if (PetInfo.WeightUnit.POUNDS.value.equals(weightMeasure)) {
      return weightPound + " " + PetUnitConverter.INSTANCE.toWeightName(weightMeasure);
    }

    return "0.0 " + PetUnitConverter.INSTANCE.toWeightName(PetInfo.WeightUnit.POUNDS.value);
  }

  /**
   * Abbreviated variant of weightDisplay with the same pounds fallback.
   */
  public String weightDisplayShort() {
    if (PetInfo.WeightUnit.KG.value.equals(weightMeasure)) {
      return weightKg + " " + PetUnitConverter.INSTANCE.toWeightAbbrev(weightMeasure);
    } else if (PetInfo.WeightUnit.POUNDS.value.equals(weightMeasure)) {
      return weightPound + " " + PetUnitConverter.INSTANCE.toWeightAbbrev(weightMeasure);
    }

    return "0.0 " + PetUnitConverter.INSTANCE.toWeightAbbrev(PetInfo.WeightUnit.POUNDS.value);
  }
}
