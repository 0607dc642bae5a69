/*
 * Plain holder for a pet's care contacts in three groups: the veterinarian's name and contact, the
 * insurance provider with its contact and policy number, and the groomer's name and contact. Every
 * field is a String that starts null and is read and written only through its own getter and
 * setter, with no validation or formatting. With no equals, hashCode or toString, instances
 * compare by identity.
 */
package com.pelnotra.dog.domain.model;

public class PetCareProviders {

    private String vetName;
    private String vetContactInfo;

    private String insuranceProvider;
    private String insuranceContactInfo;
    private String insurancePolicyNumber;

    private String groomerName;
    private String groomerContactInfo;

    /**
     * Sets nothing; callers fill in whichever contacts they have, and the rest stay null.
     */
    public PetCareProviders() {
    }

    public String getGroomerContactInfo() {
        return groomerContactInfo;
    }

    public String getGroomerName() {
        return groomerName;
    }

    public String getInsuranceContactInfo() {
        return insuranceContactInfo;
    }

    public String getInsurancePolicyNumber() {
        return insurancePolicyNumber;
    }

    public String getInsuranceProvider() {
        return insuranceProvider;
    }

    public String getVetContactInfo() {
        return vetContactInfo;
    }

    public String getVetName() {
        return vetName;
    }

    public void setGroomerContactInfo(String groomerContactInfo) {
        this.groomerContactInfo = groomerContactInfo;
    }

    public void setGroomerName(String groomerName) {
        this.groomerName = groomerName;
    }

    public void setInsuranceContactInfo(String insuranceContactInfo) {
        this.insuranceContactInfo = insuranceContactInfo;
    }

    public void setInsurancePolicyNumber(String insurancePolicyNumber) {
        this.insurancePolicyNumber = insurancePolicyNumber;
    }

    public void setInsuranceProvider(String insuranceProvider) {
        this.insuranceProvider = insuranceProvider;
    }

    public void setVetContactInfo(String vetContactInfo) {
        this.vetContactInfo = vetContactInfo;
    }

    public void setVetName(String vetName) {
        this.vetName = vetName;
    }
}
