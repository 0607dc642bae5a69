/*
 * Resolves each view of the profile layout by resource ID and stores it, cast to its declared
 * widget type, in the matching ProfileFragment field; unbind later clears every one of those
 * fields. ButterKnife.bind(this, view) in ProfileFragment.onCreateView finds this binder by the
 * fragment's class, so the fields can only be used between that call and unbind. The fragment
 * depends on this cycle: it treats a null etPetName as meaning its views are not bound yet, and
 * bind assigns that field first.
 */
package com.pelnotra.dog.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnotra.dog.R;

/**
 * The bound on T lets this binder fill any ProfileFragment subclass, because it only touches
 * fields declared on ProfileFragment. Those fields must stay non-private for the direct
 * assignments below to compile.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each of the 33 fields is filled in two steps. findRequiredView searches source for the ID
     * and throws, naming the field in the message, if the layout lacks it. castView then casts the
     * view and fails with the same description on a type mismatch. A layout missing any of these
     * IDs therefore stops binding at that field, and every field after it stays unassigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused as scratch space for each lookup; only the cast copy stored in the target field
        // survives.
        View view;
        // etPetName is assigned before any other field. ProfileFragment tests it against null to
        // decide whether its views exist.
        view = finder.findRequiredView(source, R.id.pet_name, "field 'etPetName'");
        target.etPetName = (TextView) finder.castView(view, R.id.pet_name, "field 'etPetName'");
        // pets_holder is the row that the fragment hides when there are fewer than two pets and
        // otherwise uses to open the pet chooser.
        view = finder.findRequiredView(source, R.id.pets_holder, "field 'petsHolder'");
        target.petsHolder = (LinearLayout) finder.castView(view, R.id.pets_holder, "field 'petsHolder'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
        // The ll_ rows are bound as LinearLayout so the fragment can switch their clickability and
        // attach the same picker listener to the row and to its value view.
        view = finder.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday'");
        target.llBirthday = (LinearLayout) finder.castView(view, R.id.ll_birthday, "field 'llBirthday'");
        // et_birthday, et_age, et_breed and the other values set by pickers are cast to TextView,
        // not EditText. If a cast here changes, the field type in ProfileFragment has to change
        // with it.
        view = finder.findRequiredView(source, R.id.et_birthday, "field 'etBirthday'");
        target.etBirthday = (TextView) finder.castView(view, R.id.et_birthday, "field 'etBirthday'");
        view = finder.findRequiredView(source, R.id.et_age, "field 'etAge'");
        target.etAge = (TextView) finder.castView(view, R.id.et_age, "field 'etAge'");
        view = finder.findRequiredView(source, R.id.ll_breed, "field 'llBreed'");
        target.llBreed = (LinearLayout) finder.castView(view, R.id.ll_breed, "field 'llBreed'");
        view = finder.findRequiredView(source, R.id.et_breed, "field 'etBreed'");
        target.etBreed = (TextView) finder.castView(view, R.id.et_breed, "field 'etBreed'");
        view = finder.findRequiredView(source, R.id.ll_country, "field 'llCountry'");
        target.llCountry = (LinearLayout) finder.castView(view, R.id.ll_country, "field 'llCountry'");
        view = finder.findRequiredView(source, R.id.et_country_of_residence, "field 'etCountryOfResidence'");
        target.etCountryOfResidence = (TextView) finder.castView(view, R.id.et_country_of_residence, "field 'etCountryOfResidence'");
        view = finder.findRequiredView(source, R.id.ll_zip_code, "field 'llZipCode'");
        target.llZipCode = (LinearLayout) finder.castView(view, R.id.ll_zip_code, "field 'llZipCode'");
        view = finder.findRequiredView(source, R.id.txt_zip_code, "field 'txtZipCode'");
        target.txtZipCode = (TextView) finder.castView(view, R.id.txt_zip_code, "field 'txtZipCode'");
        // et_zip_code must be an EditText because the fragment calls setSelection on it, which is
        // an EditText method.
        view = finder.findRequiredView(source, R.id.et_zip_code, "field 'etZipCode'");
        target.etZipCode = (EditText) finder.castView(view, R.id.et_zip_code, "field 'etZipCode'");
        view = finder.findRequiredView(source, R.id.et_chip, "field 'etChip'");
        target.etChip = (EditText) finder.castView(view, R.id.et_chip, "field 'etChip'");
        view = finder.findRequiredView(source, R.id.et_license, "field 'etLicense'");
        target.etLicense = (EditText) finder.castView(view, R.id.et_license, "field 'etLicense'");
        view = finder.findRequiredView(source, R.id.ll_food, "field 'llFood'");
        target.llFood = (LinearLayout) finder.castView(view, R.id.ll_food, "field 'llFood'");
        view = finder.findRequiredView(source, R.id.et_food_brand, "field 'etFoodBrand'");
        target.etFoodBrand = (TextView) finder.castView(view, R.id.et_food_brand, "field 'etFoodBrand'");
        view = finder.findRequiredView(source, R.id.ll_food_amount, "field 'llFoodAmount'");
        target.llFoodAmount = (LinearLayout) finder.castView(view, R.id.ll_food_amount, "field 'llFoodAmount'");
        view = finder.findRequiredView(source, R.id.et_food_amount_per_meal, "field 'etFoodAmountPerMeal'");
        target.etFoodAmountPerMeal = (TextView) finder.castView(view, R.id.et_food_amount_per_meal, "field 'etFoodAmountPerMeal'");
        // From here on, each contact value is a pair: an EditText for typing and a TextView that
        // shows the same value. The fragment swaps their visibility on focus changes and taps, so
        // both halves of every pair must exist in the layout.
        view = finder.findRequiredView(source, R.id.et_vet_name, "field 'etVetName'");
        target.etVetName = (EditText) finder.castView(view, R.id.et_vet_name, "field 'etVetName'");
        view = finder.findRequiredView(source, R.id.txt_vet_name, "field 'txtVetName'");
        target.txtVetName = (TextView) finder.castView(view, R.id.txt_vet_name, "field 'txtVetName'");
        view = finder.findRequiredView(source, R.id.et_vet_contact_info, "field 'etVetContactInfo'");
        target.etVetContactInfo = (EditText) finder.castView(view, R.id.et_vet_contact_info, "field 'etVetContactInfo'");
        view = finder.findRequiredView(source, R.id.txt_vet_contact_info, "field 'txtVetContactInfo'");
        target.txtVetContactInfo = (TextView) finder.castView(view, R.id.txt_vet_contact_info, "field 'txtVetContactInfo'");
        view = finder.findRequiredView(source, R.id.et_groomer_name, "field 'etGroomerName'");
        target.etGroomerName = (EditText) finder.castView(view, R.id.et_groomer_name, "field 'etGroomerName'");
        view = finder.findRequiredView(source, R.id.txt_groomer_name, "field 'txtGroomerName'");
        target.txtGroomerName = (TextView) finder.castView(view, R.id.txt_groomer_name, "field 'txtGroomerName'");
        view = finder.findRequiredView(source, R.id.et_groomer_contact_info, "field 'etGroomerContactInfo'");
        target.etGroomerContactInfo = (EditText) finder.castView(view, R.id.et_groomer_contact_info, "field 'etGroomerContactInfo'");
        view = finder.findRequiredView(source, R.id.txt_groomer_contact_info, "field 'txtGroomerContactInfo'");
        target.txtGroomerContactInfo = (TextView) finder.castView(view, R.id.txt_groomer_contact_info, "field 'txtGroomerContactInfo'");
        view = finder.findRequiredView(source, R.id.et_insurance_provider, "field 'etInsuranceProvider'");
        target.etInsuranceProvider = (EditText) finder.castView(view, R.id.et_insurance_provider, "field 'etInsuranceProvider'");
        view = finder.findRequiredView(source, R.id.txt_insurance_provider, "field 'txtInsuranceProvider'");
        target.txtInsuranceProvider = (TextView) finder.castView(view, R.id.txt_insurance_provider, "field 'txtInsuranceProvider'");
        view = finder.findRequiredView(source, R.id.et_insurance_policy_number, "field 'etInsurancePolicyNumber'");
        target.etInsurancePolicyNumber = (EditText) finder.castView(view, R.id.et_insurance_policy_number, "field 'etInsurancePolicyNumber'");
        view = finder.findRequiredView(source, R.id.txt_insurance_policy_number, "field 'txtInsurancePolicyNumber'");
        target.txtInsurancePolicyNumber = (TextView) finder.castView(view, R.id.txt_insurance_policy_number, "field 'txtInsurancePolicyNumber'");
        view = finder.findRequiredView(source, R.id.et_insurance_contact_info, "field 'etInsuranceContactInfo'");
        target.etInsuranceContactInfo = (EditText) finder.castView(view, R.id.et_insurance_contact_info, "field 'etInsuranceContactInfo'");
        view = finder.findRequiredView(source, R.id.txt_insurance_contact_info, "field 'txtInsuranceContactInfo'");
        target.txtInsuranceContactInfo = (TextView) finder.castView(view, R.id.txt_insurance_contact_info, "field 'txtInsuranceContactInfo'");
    }

    /**
     * Nulls the same 33 fields that bind assigned, in the same order, so the fragment no longer
     * holds views from a destroyed layout. Afterwards etPetName is null again, and the fragment's
     * guards read that as views being absent.
     */
    @Override
    public void unbind(T target) {
        target.etPetName = null;
        target.petsHolder = null;
        target.etName = null;
        target.llBirthday = null;
        target.etBirthday = null;
        target.etAge = null;
        target.llBreed = null;
        target.etBreed = null;
        target.llCountry = null;
        target.etCountryOfResidence = null;
        target.llZipCode = null;
        target.txtZipCode = null;
        target.etZipCode = null;
        target.etChip = null;
        target.etLicense = null;
        target.llFood = null;
        target.etFoodBrand = null;
        target.llFoodAmount = null;
        target.etFoodAmountPerMeal = null;
        target.etVetName = null;
        target.txtVetName = null;
        target.etVetContactInfo = null;
        target.txtVetContactInfo = null;
        target.etGroomerName = null;
        target.txtGroomerName = null;
        target.etGroomerContactInfo = null;
        target.txtGroomerContactInfo = null;
        target.etInsuranceProvider = null;
        target.txtInsuranceProvider = null;
        target.etInsurancePolicyNumber = null;
        target.txtInsurancePolicyNumber = null;
        target.etInsuranceContactInfo = null;
        target.txtInsuranceContactInfo = null;
    }
}
