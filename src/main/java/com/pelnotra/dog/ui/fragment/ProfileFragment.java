/*
 * Shows and edits the profile of the pet selected in a PackActivity, keeps edited profiles in a
 * map keyed by pet ID, and hands that map back to the activity. Visibility changes drive the flow:
 * setUserVisibleHint loads the selected pet's profile, either from the activity's map or, on a
 * miss, asynchronously from DogDataRepository, and populateFields then copies the model into the
 * views. Breed and food-brand lists arrive from DAO subscriptions, and each arrival calls
 * bindListeners. That wires up TextWatchers that write each edit straight into dogProfile, plus
 * click handlers that open pickers. The activity's edit and save buttons call editToggleListener
 * and saveListener, which flip editMode; save also stores the profile and passes the map to the
 * repository.
 */
package com.pelnotra.dog.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.Dialogs;

import com.pelnotra.dog.R;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.DogProfile;
import com.pelnotra.dog.domain.model.FoodAmount;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.database.BreedValues;
import com.pelnotra.dog.domain.model.database.FoodValues;
import com.pelnotra.dog.ui.activity.pack.PackActivity;
import com.pelnotra.dog.ui.fragment.dialog.NumbersAndUnitsPickerDialog;

import org.threeten.bp.Period;

import app.dog.sync.DatabaseProvider;
import app.dog.sync.DogDataRepository;

import kotlin.Unit;

import app.ui.eventutil.CountryNames;
import app.ui.eventutil.DateFormatter;
import app.ui.eventutil.DateRangeUtils;
import app.ui.eventutil.EventUtilsKt;
import app.ui.eventutil.KeyboardUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ProfileFragment extends Fragment {

    /**
     * These IDs must match the lookups in the binder, which assigns the fields directly; that is
     * why they are package-visible.
     */
    @Bind(R.id.pet_name)
    TextView etPetName;
    @Bind(R.id.pets_holder)
    LinearLayout petsHolder;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.ll_birthday)
    LinearLayout llBirthday;
    @Bind(R.id.et_birthday)
    TextView etBirthday;
    @Bind(R.id.et_age)
    TextView etAge;
    @Bind(R.id.ll_breed)
    LinearLayout llBreed;
    @Bind(R.id.et_breed)
    TextView etBreed;
    @Bind(R.id.ll_country)
    LinearLayout llCountry;
    @Bind(R.id.et_country_of_residence)
    TextView etCountryOfResidence;
    @Bind(R.id.ll_zip_code)
    LinearLayout llZipCode;
    @Bind(R.id.txt_zip_code)
    TextView txtZipCode;
    @Bind(R.id.et_zip_code)
    EditText etZipCode;
    @Bind(R.id.et_chip)
    EditText etChip;
    @Bind(R.id.et_license)
    EditText etLicense;
    @Bind(R.id.ll_food)
    LinearLayout llFood;
    @Bind(R.id.et_food_brand)
    TextView etFoodBrand;
    @Bind(R.id.ll_food_amount)
    LinearLayout llFoodAmount;
    @Bind(R.id.et_food_amount_per_meal)
    TextView etFoodAmountPerMeal;
    @Bind(R.id.et_vet_name)
    EditText etVetName;
    @Bind(R.id.txt_vet_name)
    TextView txtVetName;
    @Bind(R.id.et_vet_contact_info)
    EditText etVetContactInfo;
    @Bind(R.id.txt_vet_contact_info)
    TextView txtVetContactInfo;
    @Bind(R.id.et_groomer_name)
    EditText etGroomerName;
    @Bind(R.id.txt_groomer_name)
    TextView txtGroomerName;
    @Bind(R.id.et_groomer_contact_info)
    EditText etGroomerContactInfo;
    @Bind(R.id.txt_groomer_contact_info)
    TextView txtGroomerContactInfo;
    @Bind(R.id.et_insurance_provider)
    EditText etInsuranceProvider;
    @Bind(R.id.txt_insurance_provider)
    TextView txtInsuranceProvider;
    @Bind(R.id.et_insurance_policy_number)
    EditText etInsurancePolicyNumber;
    @Bind(R.id.txt_insurance_policy_number)
    TextView txtInsurancePolicyNumber;
    @Bind(R.id.et_insurance_contact_info)
    EditText etInsuranceContactInfo;
    @Bind(R.id.txt_insurance_contact_info)
    TextView txtInsuranceContactInfo;

    /**
     * Mirrors the activity's edit flag. It is read from the activity when the page becomes
     * visible, written back after each toggle, and applied to the views by setFieldsEditable.
     */
    private boolean editMode = false;
    /**
     * Set when the page is reported visible before its views are bound, so that onCreateView can
     * replay setUserVisibleHint(true) once they exist.
     */
    private boolean showWhenViewCreated = false;
    private static PackActivity activity;

    /**
     * The profile currently shown. TextWatchers and pickers change it in place, and it stays null
     * until the first loadProfile.
     */
    private DogProfile dogProfile;
    /**
     * The order of this list matches the chooser dialog's items, so a tapped position maps
     * directly to a Pet.
     */
    private List<Pet> pets = new ArrayList<>();
    /**
     * The current profile is put here before switching pets, when the page is hidden, and on save,
     * so edits to one pet survive selecting another. This same map object is handed to the
     * activity and to the repository.
     */
    private Map<String, DogProfile> profilesByPetId = new HashMap<>();

    /**
     * Filled in place by the DAO callbacks and by CountryNames. The search dialogs receive these
     * list objects, so clearing and refilling them keeps the same instance.
     */
    private List<String> breedNames = new ArrayList<>();
    private List<String> foodBrandNames = new ArrayList<>();
    private List<String> countryNames = new ArrayList<>();


    /**
     * The activity is stored in a static field shared by every instance, so the most recent call
     * or attach decides which activity all instances use. Nearly every method below dereferences
     * this field.
     */
    public static ProfileFragment newInstance(PackActivity packActivity) {
        activity = packActivity;
        return new ProfileFragment();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        // A visible hint that arrives before the views are bound is remembered; any later call,
        // including a hidden one, overwrites it. For example: visible with no views gives true.
        // Then onCreateView calls setUserVisibleHint(true), etPetName is now non-null, and the
        // flag becomes false.
        showWhenViewCreated = isVisibleToUser && etPetName == null;
        if (activity == null)
            return;

        // Hand the save and edit listeners to the activity
        activity.setSaveClickListener(saveListener);
        activity.setEditClickListener(editToggleListener);

        activity.setNeedsEditRefresh(isVisibleToUser);

        // On leaving the page it closes the keyboard and the save controls, then pushes the
        // current profile into the shared map so the activity keeps edits that have not been
        // saved.
        if (!isVisibleToUser) {
            hideKeyboardAndClearFocus();
            activity.hideSaveControls();

            if (dogProfile != null) {
                profilesByPetId.put(dogProfile.getPetId(), dogProfile);
                activity.setPetProfiles(profilesByPetId);
            }

        } else {
            // Becoming visible without bound views stops here; showWhenViewCreated has already
            // recorded the request.
            if (etPetName == null)
                return;
            pets = activity.getPets();

            // The header starts with the first pet's name. populateFields overwrites it with the
            // profile's pet name when that is set.
            if (pets != null && !pets.isEmpty())
                etPetName.setText(pets.get(0).getName());
            editMode = activity.getEditMode();

            // With no selected pet, the previously loaded profile and the field contents stay as
            // they were.
            if (activity.getSelectedPet() != null)
                loadProfile(activity.getPetProfiles(), activity.getSelectedPet().getId());

            setFieldsEditable(editMode);

            // With zero or one pet there is nothing to switch to, so the pet switcher row is
            // hidden.
            if (this.pets == null || this.pets.size() < 2)
                petsHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the date picker opened in onBirthdayClick. It writes the date to the model before
     * showing it, so the model and the view match.
     */
    private void onBirthdaySelected(Calendar calendar) {
        hideKeyboardAndClearFocus();
        dogProfile.setBirthday(calendar);
        showBirthdayAndAge(calendar);
    }

    /**
     * The dialog items are built from pets in list order, so the tapped index `which` indexes pets
     * directly.
     */
    private void showPetsChooser() {
        List<String> petNames = new ArrayList<>();
        for (Pet pet : pets)
            petNames.add(pet.getName());
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.graph_pets_chooser_title).setItems(petNames.toArray(new CharSequence[petNames.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideKeyboardAndClearFocus();
                // Stores the outgoing pet's profile, including unsaved edits, before loading the
                // newly chosen one. If the user switches back, loadProfile finds it again in the
                // map.
                profilesByPetId.put(dogProfile.getPetId(), dogProfile);
                etPetName.setText(pets.get(which).getName());
                activity.setSelectedPet(pets.get(which));
                activity.setPetProfiles(profilesByPetId);
                loadProfile(activity.getPetProfiles(), activity.getSelectedPet().getId());
                activity.setSelectedPet(pets.get(which));
            }
        }).show();
    }

    /**
     * Blanks every value view. The name views and the txt_ display copies are not touched and keep
     * their previous text.
     */
    private void clearFields() {
        etAge.setText("");
        etBirthday.setText("");
        etBreed.setText("");
        etCountryOfResidence.setText("");
        etZipCode.setText("");
        etChip.setText("");
        etLicense.setText("");
        etFoodBrand.setText("");
        etFoodAmountPerMeal.setText("");
        etVetName.setText("");
        etVetContactInfo.setText("");
        etGroomerName.setText("");
        etGroomerContactInfo.setText("");
        etInsuranceProvider.setText("");
        etInsurancePolicyNumber.setText("");
        etInsuranceContactInfo.setText("");
    }

    /**
     * Only flips the flag. Callers must apply it themselves with setFieldsEditable and
     * activity.setEditMode.
     */
    private void toggleEditMode() {
        editMode = !editMode;

    }

    private void hideKeyboardAndClearFocus() {
        // setUserVisibleHint can reach this on a hidden page before any view exists, so it returns
        // early there.
        if (etPetName == null)
            return;
        KeyboardUtils2.hideKeyboardInActivity(activity);
        // Clears focus on etPetName, etLicense and the seven contact EditTexts. Losing focus fires
        // the contact fields' focus listeners, which swap each one back to its TextView display.
        etPetName.clearFocus();
        etLicense.clearFocus();
        etVetName.clearFocus();
        etVetContactInfo.clearFocus();
        etGroomerName.clearFocus();
        etGroomerContactInfo.clearFocus();
        etInsuranceProvider.clearFocus();
        etInsurancePolicyNumber.clearFocus();
        etInsuranceContactInfo.clearFocus();
    }

    /**
     * A map hit fills the views at once. A miss creates a placeholder profile holding the selected
     * pet's ID and name, and the repository fills it in asynchronously through onProfileLoaded.
     * Requires activity.getSelectedPet() to be non-null.
     */
    private void loadProfile(Map<String, DogProfile> profiles, String selectedPetId) {
        dogProfile = profiles.get(selectedPetId);
        if (dogProfile != null) {
            populateFields();
        } else {
            // The placeholder becomes dogProfile immediately, so edits or a save made before the
            // load finishes go into it. onProfileLoaded later replaces it with the loaded profile.
            dogProfile = new DogProfile();
            final Pet pet = new Pet();
            pet.setId(activity.getSelectedPet().getId());
            pet.setName(activity.getSelectedPet().getName());
            dogProfile.setPet(pet);

            //load the profile if exists
            DogDataRepository.getInstance()
                    .loadDogProfile(DogLogApplication.getGroupContainer().getGroupId(), dogProfile.getPetId(),
                            profile -> onProfileLoaded(pet, profile));
        }
    }

    /**
     * etName and etAge are disabled whatever the flag says; the age is derived from the birthday.
     * The rows are switched only through clickable, the value views through enabled, and the
     * activity updates its buttons to match.
     */
    private void setFieldsEditable(boolean enabled) {
        etName.setEnabled(false);
        etBirthday.setEnabled(enabled);
        etAge.setEnabled(false);
        etBreed.setEnabled(enabled);
        etBreed.setClickable(enabled);
        etCountryOfResidence.setEnabled(enabled);
        etCountryOfResidence.setClickable(enabled);
        etZipCode.setEnabled(enabled);
        etZipCode.setClickable(enabled);
        etChip.setEnabled(enabled);
        etLicense.setEnabled(enabled);
        etFoodBrand.setEnabled(enabled);
        etFoodAmountPerMeal.setEnabled(enabled);
        llBirthday.setClickable(enabled);
        llBreed.setClickable(enabled);
        llFoodAmount.setClickable(enabled);
        llFood.setClickable(enabled);
        llCountry.setClickable(enabled);
        etVetName.setEnabled(enabled);
        etVetContactInfo.setEnabled(enabled);
        etGroomerName.setEnabled(enabled);
        etGroomerContactInfo.setEnabled(enabled);
        etInsuranceProvider.setEnabled(enabled);
        etInsurancePolicyNumber.setEnabled(enabled);
        etInsuranceContactInfo.setEnabled(enabled);

        activity.updateEditButtons(enabled);
    }

    private void showBirthdayAndAge(Calendar birthday) {
        etBirthday.setText(DateFormatter.formatMonthDayYear(birthday));
        // The age is the Period from birthday to now. For a Period of 2 years, 3 months and 4
        // days, the text is "2" + s_year + ", 3" + s_month + ", 4 " + s_day, with a space only
        // before the day unit.
        Period ageParts = DateRangeUtils.createInterval(birthday.getTime(), Calendar.getInstance().getTime());
        etAge.setText(String.valueOf(ageParts.getYears() + getResources().getString(R.string.s_year)
                + ", " + ageParts.getMonths()
                + getResources().getString(R.string.s_month)
                + ", " + ageParts.getDays() + " "
                + getResources().getString(R.string.s_day)));
    }

    private void populateFields() {

        // Header and name are set before the emptiness check, so an empty profile still shows its
        // pet name while the other fields are cleared.
        if (dogProfile.getPetName() != null) {
            etName.setText(dogProfile.getPetName());
            etPetName.setText(dogProfile.getPetName());
        }

        // A profile missing either info section, or reporting empty data, clears the value fields
        // instead of showing partial values.
        if (dogProfile == null || dogProfile.getGlobalPersonalDogInfo() == null || dogProfile.getGlobalPetCareProviders() == null || dogProfile
                .isEmptyData()) {
            clearFields();
            return;
        }


        // Compares millisecond timestamps after dividing each by 10. A birthday in the same 10 ms
        // bucket as now shows a blank birthday and age. For example, 12345 and 12349 both give
        // 1234, so they are blank; 12345 and 12350 give 1234 and 1235, so the date is shown.
        if (dogProfile.getBirthday().getTimeInMillis() / 10 != Calendar.getInstance().getTimeInMillis() / 10) {
            showBirthdayAndAge(dogProfile.getBirthday());
        } else {
            etBirthday.setText("");
            etAge.setText("");
        }
        etBreed.setText(dogProfile.getBreed());
        etCountryOfResidence.setText(dogProfile.getCountry());
        etZipCode.setText(dogProfile.getZipCode());
        etChip.setText(dogProfile.getChipNumber());
        etLicense.setText(dogProfile.getLicenseNumber());
        etFoodBrand.setText(dogProfile.getFoodBrand());
        // The food amount is shown only when it has a capacity. Its toString is parsed as HTML, so
        // any markup in it is rendered rather than shown literally.
        etFoodAmountPerMeal.setText((dogProfile.getFoodAmount() != null && dogProfile.getFoodAmount().getCapacity() != null) ? (Html.fromHtml(dogProfile
                .getFoodAmount()
                .toString()))
                : "");
        // Each contact value goes to both its EditText and its display TextView, so whichever one
        // is visible shows it.
        etVetName.setText(dogProfile.getVetName());
        txtVetName.setText(dogProfile.getVetName());
        etVetContactInfo.setText(dogProfile.getVetContactInfo());
        txtVetContactInfo.setText(dogProfile.getVetContactInfo());
        etGroomerName.setText(dogProfile.getGrommerName());
        txtGroomerName.setText(dogProfile.getGrommerName());
        etGroomerContactInfo.setText(dogProfile.getGrommerContactInfo());
        txtGroomerContactInfo.setText(dogProfile.getGrommerContactInfo());
        etInsuranceProvider.setText(dogProfile.getInsuranceProvider());
        txtInsuranceProvider.setText(dogProfile.getInsuranceProvider());
        etInsurancePolicyNumber.setText(dogProfile.getInsurancePolicyNumber());
        txtInsurancePolicyNumber.setText(dogProfile.getInsurancePolicyNumber());
        etInsuranceContactInfo.setText(dogProfile.getInsuranceContantInfo());
        txtInsuranceContactInfo.setText(dogProfile.getInsuranceContantInfo());
    }

    private void onPetsHolderClick(View v) {
        showPetsChooser();
    }

    private void onBirthdayClick(View view) {
        // Opens the picker at the current birthday; the chosen date goes through
        // onBirthdaySelected.
        Dialogs.showDatePicker(activity, dogProfile.getBirthday(), calendar -> onBirthdaySelected(calendar));
    }

    private void onBreedClick(View view) {
        // breedNames stays empty until the breed DAO emits. The current breed is passed along with
        // it.
        Dialogs.showSearchDialog(activity, breedNames, dogProfile.getBreed(), name -> onBreedSelected(name));
    }

    private void onCountryClick(View view) {
        Dialogs.showSearchDialog(activity, countryNames, dogProfile.getCountry(), name -> onCountrySelected(name));
    }

    private static void onZipCodeFocusChanged(View view, boolean focused) {
    }

    private void showZipCodeEditor(View view) {
        etZipCode.setFocusable(true);
        etZipCode.setSelection(etZipCode.getText().length());
        // Hiding and then showing etZipCode leaves it visible with the cursor at the end;
        // txtZipCode itself stays visible.
        etZipCode.setVisibility(View.GONE);
        etZipCode.setVisibility(View.VISIBLE);
    }

    private void onChipFocusChanged(View view, boolean focused) {
        // Runs only when focus is lost. A length from 6 through 15 is accepted. With 5 or 16
        // characters, a toast appears and chipNumber in the model is cleared, while the typed text
        // stays in the field.
        if (!focused) {
            if (etChip.getText().length() < 6 || etChip.getText().length() > 15) {
                Toast.makeText(activity, getString(R.string.tost_small_lenght), Toast.LENGTH_LONG).show();
                dogProfile.setChipNumber("");
            }
        }
    }

    private void onFoodBrandClick(View view) {
        Dialogs.showSearchDialog(activity, foodBrandNames, dogProfile.getFoodBrand(), name -> onFoodBrandSelected(name));
    }

    /**
     * Opens the picker seeded from the current amount, or with null, 0 and null when none is set.
     * Request code 1001 must match the check in onActivityResult, where the result arrives.
     */
    View.OnClickListener foodAmountClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FoodAmount foodAmount = dogProfile.getFoodAmount();
            String units = null;
            String type = null;
            int numbers = 0;

            if (foodAmount != null) {
                type = foodAmount.getCapacity();
                numbers = foodAmount.getNumbers();
                units = foodAmount.getFraction();
            }

            NumbersAndUnitsPickerDialog.Factory.SecondaryListInitModel initModel = new NumbersAndUnitsPickerDialog.Factory.SecondaryListInitModel(type, numbers, units);
            NumbersAndUnitsPickerDialog dialog = NumbersAndUnitsPickerDialog.Companion.create(initModel);
            // The target fragment and request code are how the picker's result gets back to
            // onActivityResult here.
            dialog.setTargetFragment(ProfileFragment.this, 1001);

            dialog.show(getParentFragmentManager(), "NumbersAndUnitsPickerDialog");
        }
    };

    private void onVetNameFocusChanged(View view, boolean focused) {
        // On focus loss it switches back to the TextView, refreshed from the model that the
        // TextWatcher already updated, and moves the cursor to the start. The next four contact
        // pairs follow the same pattern.
        if (!focused) {
            txtVetName.setText(dogProfile.getVetName());
            etVetName.setVisibility(View.GONE);
            txtVetName.setVisibility(View.VISIBLE);
            etVetName.setSelection(0);
        }
    }

    private void showVetNameEditor(View view) {
        // The reverse of the focus-loss swap: cursor to the end, TextView hidden, EditText shown.
        // It does not request focus.
        etVetName.setFocusable(true);
        etVetName.setSelection(etVetName.getText().length());
        txtVetName.setVisibility(View.GONE);
        etVetName.setVisibility(View.VISIBLE);
    }

    private void onVetContactFocusChanged(View view, boolean focused) {
        if (!focused) {
            txtVetContactInfo.setText(dogProfile.getVetContactInfo());
            etVetContactInfo.setVisibility(View.GONE);
            txtVetContactInfo.setVisibility(View.VISIBLE);
            etVetContactInfo.setSelection(0);
        }
    }

    private void showVetContactEditor(View view) {
        etVetContactInfo.setFocusable(true);
        etVetContactInfo.setSelection(etVetContactInfo.getText().length());
        txtVetContactInfo.setVisibility(View.GONE);
        etVetContactInfo.setVisibility(View.VISIBLE);
    }

    private void onGroomerNameFocusChanged(View view, boolean focused) {
        if (!focused) {
            txtGroomerName.setText(dogProfile.getGrommerName());
            etGroomerName.setVisibility(View.GONE);
            txtGroomerName.setVisibility(View.VISIBLE);
            etGroomerName.setSelection(0);
        }
    }

    private void showGroomerNameEditor(View view) {
        etGroomerName.setFocusable(true);
        etGroomerName.setSelection(etGroomerName.getText().length());
        txtGroomerName.setVisibility(View.GONE);
        etGroomerName.setVisibility(View.VISIBLE);
    }

    private void onGroomerContactFocusChanged(View view, boolean focused) {
        if (!focused) {
            txtGroomerContactInfo.setText(dogProfile.getGrommerContactInfo());
            etGroomerContactInfo.setVisibility(View.GONE);
            txtGroomerContactInfo.setVisibility(View.VISIBLE);
            etGroomerContactInfo.setSelection(0);
        }
    }

    private void showGroomerContactEditor(View view) {
        etGroomerContactInfo.setFocusable(true);
        etGroomerContactInfo.setSelection(etGroomerContactInfo.getText().length());
        txtGroomerContactInfo.setVisibility(View.GONE);
        etGroomerContactInfo.setVisibility(View.VISIBLE);
    }

    private void onInsuranceProviderFocusChanged(View view, boolean focused) {
        if (!focused) {
            txtInsuranceProvider.setText(dogProfile.getInsuranceProvider());
            etInsuranceProvider.setVisibility(View.GONE);
            txtInsuranceProvider.setVisibility(View.VISIBLE);
            etInsuranceProvider.setSelection(0);
        }
    }

    private void showInsuranceProviderEditor(View view) {
        etInsuranceProvider.setFocusable(true);
        etInsuranceProvider.setSelection(etInsuranceProvider.getText().length());
        txtInsuranceProvider.setVisibility(View.GONE);
        etInsuranceProvider.setVisibility(View.VISIBLE);
    }

    private void onInsurancePolicyFocusChanged(View view, boolean focused) {
        if (!focused) {
            txtInsurancePolicyNumber.setText(dogProfile.getInsurancePolicyNumber());
            etInsurancePolicyNumber.setVisibility(View.GONE);
            txtInsurancePolicyNumber.setVisibility(View.VISIBLE);
            etInsurancePolicyNumber.setSelection(0);
        }
    }

    private void showInsurancePolicyEditor(View view) {
        etInsurancePolicyNumber.setFocusable(true);
        etInsurancePolicyNumber.setSelection(etInsurancePolicyNumber.getText().length());
        txtInsurancePolicyNumber.setVisibility(View.GONE);
        etInsurancePolicyNumber.setVisibility(View.VISIBLE);
    }

    private void onInsuranceContactFocusChanged(View view, boolean focused) {
        // Makes the same swap as the other contact fields, but leaves the cursor where it was.
        if (!focused) {
            txtInsuranceContactInfo.setText(dogProfile.getInsuranceContantInfo());
            etInsuranceContactInfo.setVisibility(View.GONE);
            txtInsuranceContactInfo.setVisibility(View.VISIBLE);
        }
    }

    private void showInsuranceContactEditor(View view) {
        etInsuranceContactInfo.setFocusable(true);
        etInsuranceContactInfo.setSelection(etInsuranceContactInfo.getText().length());
        txtInsuranceContactInfo.setVisibility(View.GONE);
        etInsuranceContactInfo.setVisibility(View.VISIBLE);
    }

    View.OnClickListener editToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // When the offline helper returns true, the toggle is dropped and editMode stays
            // unchanged. The callback returns Unit.INSTANCE because the helper's callback type
            // returns kotlin.Unit.
            if (EventUtilsKt.showNoInternetIfOffline(requireContext(), () -> {
                return Unit.INSTANCE;
            }))
                return;

            toggleEditMode();

            activity.setEditMode(editMode);
            setFieldsEditable(editMode);
        }

    };
    /**
     * These method references capture this instance when the fields are initialized. Each of the
     * birthday, breed, country and food-brand listeners is shared by a row and its value view.
     */
    View.OnClickListener saveListener = this::onSaveClick;
    View.OnClickListener birthdayClickListener = this::onBirthdayClick;
    View.OnClickListener breedClickListener = this::onBreedClick;
    View.OnClickListener countryClickListener = this::onCountryClick;
    View.OnClickListener foodBrandClickListener = this::onFoodBrandClick;

    private void loadLookupValues() {
        // Breeds and food brands come from DAO subscriptions, and each emission calls
        // bindListeners. Until a DAO emits, none of the click, focus or text listeners from
        // bindListeners are attached.
        final DatabaseProvider dbProvider = DatabaseProvider.instance;
        dbProvider.getBreedDao().getAll().subscribe(breeds -> onBreedsLoaded(breeds));
        dbProvider.getFoodDao().getAll().subscribe(foodBrands -> onFoodBrandsLoaded(foodBrands));

        // This local list shadows the field. The field is refilled in place so the country
        // dialog's reference stays valid.
        List<String> countryNames = CountryNames.loadCountryNames();
        this.countryNames.clear();
        this.countryNames.addAll(countryNames);
    }

    private void onBreedSelected(String breed) {
        hideKeyboardAndClearFocus();
        dogProfile.setBreed(breed);
        etBreed.setText(breed);
    }

    private void onProfileLoaded(Pet pet, DogProfile profile) {
        // Drops the result if it belongs to a pet that is no longer current, for example when the
        // chooser switched pets while the load ran. Otherwise the loaded profile replaces the
        // placeholder and gets back the pet object built in loadProfile.
        if (dogProfile == null || !Objects.equals(pet.getId(), dogProfile.getPetId()))
            return;
        dogProfile = profile;
        dogProfile.setPet(pet);

        populateFields();
        activity.supportInvalidateOptionsMenu();
    }

    private void onCountrySelected(String name) {
        hideKeyboardAndClearFocus();
        dogProfile.setCountry(name);
        etCountryOfResidence.setText(name);
    }

    private void onBreedsLoaded(List<BreedValues> breeds) {
        // Each emission replaces the names in place and then binds the listeners.
        breedNames.clear();
        for (int i = 0; i < breeds.size(); i++) {
            breedNames.add(breeds.get(i).getValue());
        }
        bindListeners();
    }

    private void onFoodBrandsLoaded(List<FoodValues> foodBrands) {
        foodBrandNames.clear();
        for (int i = 0; i < foodBrands.size(); i++) {
            foodBrandNames.add(foodBrands.get(i).getValue());
        }
        bindListeners();
    }

    private void onFoodBrandSelected(String foodBrand) {
        hideKeyboardAndClearFocus();
        dogProfile.setFoodBrand(foodBrand);
        etFoodBrand.setText(foodBrand);
    }

    private void onSaveClick(View view) {

        // Taps are ignored while the profile has no pet ID. Otherwise it flips editMode, stores
        // the profile, and passes the whole map, not just this profile, to listenProfiles with the
        // current group ID.
        if (dogProfile.getPetId() == null) {
            return;
        }

        toggleEditMode();

        setFieldsEditable(editMode);
        activity.setEditMode(editMode);

        profilesByPetId.put(dogProfile.getPetId(), dogProfile);

        DogDataRepository.getInstance().listenProfiles(DogLogApplication.getGroupContainer().getGroupId(), profilesByPetId);

    }

    /**
     * The handlers read dogProfile when they fire, not when they are attached, so they always act
     * on whichever profile is current.
     */
    private void bindListeners() {
        petsHolder.setOnClickListener(this::onPetsHolderClick);

        llBirthday.setOnClickListener(birthdayClickListener);
        etBirthday.setOnClickListener(birthdayClickListener);
        llBreed.setOnClickListener(breedClickListener);
        etBreed.setOnClickListener(breedClickListener);

        llCountry.setOnClickListener(countryClickListener);
        etCountryOfResidence.setOnClickListener(countryClickListener);

        etZipCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every watcher writes the full text into the current dogProfile on each change.
                // That includes setText calls from populateFields, which write back the value just
                // read.
                dogProfile.setZipCode(s.toString());
            }
        });

        // The zip code gets a focus listener with an empty body.
        etZipCode.setOnFocusChangeListener(ProfileFragment::onZipCodeFocusChanged);

        txtZipCode.setOnClickListener(this::showZipCodeEditor);

        llFoodAmount.setOnClickListener(foodAmountClickListener);
        etFoodAmountPerMeal.setOnClickListener(foodAmountClickListener);

        etChip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dogProfile.setChipNumber(s.toString());
            }
        });

        etChip.setOnFocusChangeListener((view, focused) -> {
            onChipFocusChanged(view, focused);
        });

        etLicense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dogProfile.setLicenseNumber(s.toString());
            }
        });

        llFood.setOnClickListener(foodBrandClickListener);
        etFoodBrand.setOnClickListener(foodBrandClickListener);

        etVetName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dogProfile.setVetName(s.toString());
            }
        });

        etVetName.setOnFocusChangeListener((view, focused) -> {
            onVetNameFocusChanged(view, focused);
        });

        txtVetName.setOnClickListener(this::showVetNameEditor);


        etVetContactInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dogProfile.setVetContactInfo(s.toString());
            }
        });

        etVetContactInfo.setOnFocusChangeListener((view, focused) -> {
            onVetContactFocusChanged(view, focused);
        });

        txtVetContactInfo.setOnClickListener(this::showVetContactEditor);

        etGroomerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dogProfile.setGrommerName(s.toString());
            }
        });

        etGroomerName.setOnFocusChangeListener((view, focused) -> {
            onGroomerNameFocusChanged(view, focused);
        });

        txtGroomerName.setOnClickListener(this::showGroomerNameEditor);


        etGroomerContactInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dogProfile.setGrommerContactInfo(s.toString());
            }
        });

        etGroomerContactInfo.setOnFocusChangeListener((view, focused) -> {
            onGroomerContactFocusChanged(view, focused);
        });

        txtGroomerContactInfo.setOnClickListener(this::showGroomerContactEditor);

        etInsuranceProvider.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dogProfile.setInsuranceProvider(s.toString());
            }
        });

        etInsuranceProvider.setOnFocusChangeListener((view, focused) -> {
            onInsuranceProviderFocusChanged(view, focused);
        });

        txtInsuranceProvider.setOnClickListener(this::showInsuranceProviderEditor);

        etInsurancePolicyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dogProfile.setInsurancePolicyNumber(s.toString());
            }
        });

        etInsurancePolicyNumber.setOnFocusChangeListener((view, focused) -> {
            onInsurancePolicyFocusChanged(view, focused);
        });

        txtInsurancePolicyNumber.setOnClickListener(this::showInsurancePolicyEditor);

        etInsuranceContactInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                dogProfile.setInsuranceContantInfo(s.toString());
            }
        });

        etInsuranceContactInfo.setOnFocusChangeListener((view, focused) -> {
            onInsuranceContactFocusChanged(view, focused);
        });

        txtInsuranceContactInfo.setOnClickListener(this::showInsuranceContactEditor);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 from the food-amount picker is handled. Any non-null data builds a
        // FoodAmount from the three extras, with capacity 0 if missing, and updates both the model
        // and the view. resultCode is not checked.
        if ((requestCode == 1001)) {
            if (data != null) {
                int capacity = data.getIntExtra("EXTRA_FIRST_SELECTED", 0);
                String type = data.getStringExtra("EXTRA_SECOND_SELECTED");
                String units = data.getStringExtra("EXTRA_UNITS_SELECTED");

                FoodAmount foodAmount = new FoodAmount(capacity, type, units);
                dogProfile.setFoodAmount(foodAmount);
                etFoodAmountPerMeal.setText(Html.fromHtml(dogProfile.getFoodAmount().toString()));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a PackActivity.
        activity = (PackActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: bind the views first, then start the lookups that attach listeners
        // once data arrives, then replay a visibility hint that came before the views existed.
        View view = inflater.inflate(R.layout.profile_fragment, container, false);
        ButterKnife.bind(this, view);
        loadLookupValues();
        if (showWhenViewCreated)
            setUserVisibleHint(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
