/*
 * Confirms a pet event before it is saved: it shows the Event passed in the arguments, lets the
 * user pick pets, date and time, an optional cropped photo and, for weight, temperature or blood
 * glucose, a measured value, then stores the event for every selected pet. Companion.newInstance
 * writes the arguments, and onViewCreated runs setupViews, which wires the debounced click
 * listeners, starts the pet and event loads and sets the toolbar. Picker and crop results write
 * into eventTime, photoUri and fields of the argument event, and each change calls
 * updateRightButtonState, which enables the finish button. The finish button runs saveEvent, which
 * fills in the event, uploads the photo if there is one, saves, schedules reminders, logs
 * analytics and, through maybeShowRatingPrompt, finishes the host activity.
 */
package com.pelnotra.dog.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.canhub.cropper.CropException;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.PetInfo;
import com.pelnotra.dog.domain.model.base.BaseGroupContainer;
import com.pelnotra.dog.domain.model.reminder.LeadTime;
import com.pelnotra.dog.domain.model.reminder.Reminder;
import com.pelnotra.dog.domain.model.reminder.ReminderType;
import com.pelnotra.dog.domain.model.reminder.TimeIntervals;
import com.pelnotra.dog.ui.fragment.dialog.NumbersAndUnitsPickerDialog;
import com.pelnotra.dog.ui.view.DogLogToolbar;

import app.adapter.PetSelectionAdapter;
import kotlin.jvm.functions.Function0;
import app.chart.PetUnitConverter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import com.pelnotra.dog.ui.activity.BaseToolbarActivity;
import com.pelnotra.dog.ui.activity.BaseActivity;
import com.bumptech.glide.Glide;
import com.pelnotra.dog.ui.controller.impl.ControllerReminderImpl;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import app.dog.sync.AppPreferences;
import app.dog.sync.AuthManager;
import app.dog.sync.DatabaseProvider;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.ImageUploader;
import com.pelnotra.dog.ui.controller.ControllerReminder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import app.ui.eventutil.AnalyticsLogger;
import app.ui.eventutil.AppVersion;
import app.ui.eventutil.CalendarUtilsKt;
import app.ui.eventutil.DateFormatter;
import app.ui.eventutil.EventUtilsKt;
import app.ui.eventutil.FragmentUtilsKt;
import app.ui.eventutil.TimeFormatHelper;
import app.ui.eventutil.ViewExtensionsKt;
import viewbinding.ConfirmEventBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class ConfirmEventFragment extends BaseToolbarFragment {

    /**
     * Holder for the factory methods that build the fragment with its argument bundle.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Schedules the vaccine expiry reminder after saveVaccineReminder has stored it.
     */
    private final ControllerReminder notifier = ControllerReminderImpl.INSTANCE;
    /**
     * Pets offered for selection after the premium filter in onPetsLoaded; each delivered list
     * replaces the old contents.
     */
    private final ArrayList<Pet> pets = new ArrayList<>();
    /**
     * Events of the current group, filled by onEventsLoaded and used only to find the latest
     * measurement for prefilling.
     */
    private final ArrayList<Event> events = new ArrayList<>();
    /**
     * Date and time given to the event; setupViews resets it to now, date pickers change only the
     * day and time pickers only hour and minute, and saveEvent stores it in seconds.
     */
    private Calendar eventTime = Calendar.getInstance();
    /**
     * Its selected pets decide whether the finish button is enabled and which pets the event is
     * saved for.
     */
    private final PetSelectionAdapter petAdapter = new PetSelectionAdapter();
    /**
     * Set only by a successful crop; when non-null, saveEvent uploads the image, and a photo post
     * can only be finished with it.
     */
    private Uri photoUri;
    private ConfirmEventBinding binding;
    /**
     * Created as a field initializer because the AndroidX result API needs callers registered
     * before the fragment is created; results are handled by onCropResult.
     */
    private final ActivityResultLauncher<CropImageContractOptions> photoPickerLauncher =
            registerForActivityResult(new CropImageContract(), result -> onCropResult(this, result));
    /**
     * Set once the user has picked a value, so an event list that loads later does not overwrite
     * it with the last logged measurement.
     */
    private boolean resultReceived;
    /**
     * Becomes true when a picked glucose value or unit differs from what the event held;
     * updateMeasureViews shows the glucose hint only after that.
     */
    private boolean glucoseChanged;

    // Metode publice


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code openUnitsPicker gives the picker dialog as target fragment;
        // results with other codes are ignored.
        if (requestCode == 1001) {
            handlePickerResult(data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding exists only between here and onDestroyView; getBinding throws outside that
        // window.
        this.binding = ConfirmEventBinding.inflate(inflater, container, false);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references when the view goes away, so any later getBinding call fails
        // instead of touching dead views.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * Copies only the hour of day and minute and keeps the chosen date. Unlike
     * onTimeSet, there is no future check here.
     */
    public final void setTime(Calendar updatedCalendar) {
        eventTime.set(Calendar.HOUR_OF_DAY, updatedCalendar.get(Calendar.HOUR_OF_DAY));
        eventTime.set(Calendar.MINUTE, updatedCalendar.get(Calendar.MINUTE));
        getBinding().timeTextView.setText(DateFormatter.formatClockTime(eventTime));
    }

    // Metode helper private


    private final void saveVaccineReminder(Event event) {
        // Runs only for vaccine events that have a positive expiration date and only while the
        // fragment has a context. The reminder is inserted into the partner DAO first and then
        // handed to the notifier, and the user gets a long toast.
        Context ctx = getContext();
        if (ctx != null && event.getDisplayType() == EventType.VACCINE.ordinal() && event.getVaccineExpirationDate() > 0L) {
            Reminder reminder = buildVaccineReminder(event);
            DatabaseProvider.instance.getPartnerDao().insert(reminder);
            notifier.setUp(ctx, reminder);
            Toast.makeText(ctx, getString(R.string.good_news_a_vaccine_exp_reminder), Toast.LENGTH_LONG).show();
            AnalyticsLogger.INSTANCE.logSimpleEvent("Save_Reminder");
        }
    }

    /**
     * On success with a content URI, the icon placeholder is swapped for the preview, the label
     * changes to "change photo", Glide loads the image and the finish button is rechecked, because
     * photo posts need a photo. A success without a URI changes nothing. A failure shows its
     * message unless it is a user cancellation.
     */
    private static final void onCropResult(final ConfirmEventFragment this$0, CropImageView.CropResult cropResult) {
        if (cropResult.isSuccessful()) {
            Uri photoUri = cropResult.getUriContent();
            if (photoUri == null) {
                return;
            }

            this$0.photoUri = photoUri;

            AppCompatImageView photoIconImageView = this$0.getBinding().photoIconImageView;
            ViewExtensionsKt.hide(photoIconImageView);

            AppCompatImageView photoImageView = this$0.getBinding().photoImageView;
            ViewExtensionsKt.show(photoImageView);

            this$0.getBinding().photoLabelTextView.setText(this$0.getString(R.string.label_change_photo));

            Glide.with(this$0.getActivity())
                    .load(photoUri)
                    .placeholder(R.drawable.ic_dog_placeholder)
                    .into(this$0.getBinding().photoImageView);

            this$0.updateRightButtonState();
            return;
        }
        Exception error = cropResult.getError();
        if (error != null && !(error instanceof CropException.Cancellation)) {
            Toast.makeText(this$0.requireContext(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Throws a NullPointerException when called before onCreateView or after onDestroyView.
     */
    private final ConfirmEventBinding getBinding() {
        ConfirmEventBinding confirmEventBinding = this.binding;
        Objects.requireNonNull(confirmEventBinding);
        return confirmEventBinding;
    }

    /**
     * Builds a one-time reminder for the vaccine expiration: the title is the vaccine name, or the
     * generic vaccine string when that is null, and it is linked to the event id, display type and
     * current group.
     */
    private final Reminder buildVaccineReminder(Event event) {
        Reminder reminder = new Reminder();
        String groupId = DogLogApplication.getGroupContainer().getGroupId();
        String vaccine = event.getVaccine();
        if (vaccine == null) {
            vaccine = getString(R.string.event_vaccine);
        }
        Calendar calendar = CalendarUtilsKt.toCalendar(event.getVaccineExpirationDate());
        reminder.setTitle(vaccine);
        reminder.setDateTimeRemid(calendar);
        reminder.setPackid(groupId);
        reminder.setDateCreatedTime(Calendar.getInstance());
        reminder.setType(ReminderType.SPECIFIC_TIME);
        reminder.setEventId(event.getEventId());
        reminder.setEventType(event.getDisplayType());
        // Remind two weeks ahead only when that moment is still in the future
        long reminderTimeInMillis = calendar.getTimeInMillis() - (TimeIntervals.WEEK.getValue() * 2);
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        if (reminderTimeInMillis > currentTimeInMillis) {
            reminder.setLeadTime(new LeadTime(2, TimeIntervals.WEEK));
        }
        return reminder;
    }

    /**
     * Returns null when there are no arguments or when ARG_EVENT holds something other than an
     * Event; callers must handle that.
     */
    private final Event getEventArg() {
        Serializable serializable;
        Bundle arguments = getArguments();
        if (arguments != null) {
            serializable = arguments.getSerializable("ARG_EVENT");
        } else {
            serializable = null;
        }
        if (serializable instanceof Event) {
            return (Event) serializable;
        }
        return null;
    }

    private final String getTitleArg() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("ARG_TITLE");
        }
        return null;
    }

    /**
     * When a bundle exists but lacks the key, getInt returns 0 rather than the cancel string;
     * newInstance always writes the key.
     */
    private final int getLeftButtonStringRes() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getInt("ARG_LEFT_BUTTON_STRING_RES");
        }
        return R.string.btn_cancel;
    }

    /**
     * A photo post is recognised only by the title argument being equal to the localized
     * photo-post string.
     */
    private final boolean isPhotoPost() {
        String titleArg = getTitleArg();
        Context context = getContext();
        return Objects.equals(titleArg, context != null ? context.getString(R.string.event_photo_post) : null);
    }

    /**
     * True when the date is now or earlier, compared to the millisecond; equal instants count as
     * not future.
     */
    private final boolean isNotFuture(Calendar date) {
        return !Calendar.getInstance().before(date);
    }

    /**
     * Opens the cropper with guidelines shown; the outcome comes back through photoPickerLauncher
     * into onCropResult.
     */
    private final void launchCropper() {
        CropImageOptions cropImageOptions = new CropImageOptions();
        cropImageOptions.guidelines = CropImageView.Guidelines.ON;
        CropImageContractOptions options = new CropImageContractOptions(null, cropImageOptions);
        this.photoPickerLauncher.launch(options);
    }

    /**
     * Skips loading when there is no group container or the group id is an empty string; a null id
     * is still passed on to the repository.
     */
    private final void loadEvents() {
        BaseGroupContainer groupContainer = DogLogApplication.getGroupContainer();
        if (groupContainer == null) {
            return;
        }
        String groupId = groupContainer.getGroupId();
        if (groupId != null && groupId.length() == 0) {
            return;
        }
        DatabaseRepository.getInstance().loadEventList(groupId, list -> onEventsLoaded(this, list));
    }

    /**
     * The result can arrive after the view is gone, so it is dropped then, before any getBinding
     * call. Otherwise the cached list is replaced, and unless the user already picked a value, the
     * latest logged measurement of the argument event's type is copied onto the event. For
     * example, a weight event takes weightKg 12.5, the pounds and the unit from the newest weight
     * entry. With no earlier entry, the unit becomes null and the values 0.0.
     */
    private static final void onEventsLoaded(ConfirmEventFragment this$0, List list) {
        if (this$0.getView() == null) {
            return;
        }
        this$0.events.clear();
        this$0.events.addAll(list);

        // Prefill the measurement from the latest logged one until the user picks a value
        if (!this$0.resultReceived) {

            PetUnitConverter converter = PetUnitConverter.INSTANCE;
            Event latestTemp = converter.latestTemperatureEvent(this$0.events);
            Event latestWeight = converter.latestWeightEvent(this$0.events);
            Event latestGlucose = converter.latestBloodGlucoseEvent(this$0.events);

            Event current = this$0.getEventArg();
            // Only weight, temperature and blood glucose events are prefilled; other types leave
            // the event untouched.
            boolean isWeight = current != null && current.getDisplayType() == EventType.WEIGHT.ordinal();
            boolean isTemperature = false;
            if (isWeight) {
                Event current2 = this$0.getEventArg();
                if (current2 != null) {
                    current2.setWeightMeasure(latestWeight != null ? latestWeight.getWeightMeasure() : null);
                }
                Event current3 = this$0.getEventArg();
                if (current3 != null) {
                    current3.setWeightPound(latestWeight != null ? latestWeight.getWeightPound() : 0.0);
                }
                Event current4 = this$0.getEventArg();
                if (current4 != null) {
                    current4.setWeightKg(latestWeight != null ? latestWeight.getWeightKg() : 0.0);
                }
            } else {
                Event current5 = this$0.getEventArg();
                if (current5 != null && current5.getDisplayType() == EventType.TEMPERATURE.ordinal()) {
                    isTemperature = true;
                }
                if (isTemperature) {
                    Event current6 = this$0.getEventArg();
                    if (current6 != null) {
                        current6.setTemperatureMeasure(latestTemp != null ? latestTemp.getTemperatureMeasure() : null);
                    }
                    Event current7 = this$0.getEventArg();
                    if (current7 != null) {
                        current7.setTemperatureFahrenheit(latestTemp != null ? latestTemp.getTemperatureFahrenheit() : 0.0);
                    }
                    Event current8 = this$0.getEventArg();
                    if (current8 != null) {
                        current8.setTemperatureCelsius(latestTemp != null ? latestTemp.getTemperatureCelsius() : 0.0);
                    }
                } else {
                    boolean isGlucose = false;
                    Event current9 = this$0.getEventArg();
                    if (current9 != null && current9.getDisplayType() == EventType.BLOOD_GLUCOSE.ordinal()) {
                        isGlucose = true;
                    }
                    if (isGlucose) {
                        Event current10 = this$0.getEventArg();
                        if (current10 != null) {
                            current10.setGlucose(latestGlucose != null ? latestGlucose.getGlucose() : 0.0);
                        }
                        Event current11 = this$0.getEventArg();
                        if (current11 != null) {
                            current11.setGlucoseUnit(latestGlucose != null ? latestGlucose.getGlucoseUnit() : null);
                        }
                    }
                }
            }
        }

        this$0.updateMeasureViews();
    }

    /**
     * Pet loading does nothing when no group container is set; otherwise each list delivered to
     * the subscription goes through onPetsLoaded.
     */
    private final void loadPets() {
        BaseGroupContainer groupContainer = DogLogApplication.getGroupContainer();
        if (groupContainer != null) {
            groupContainer.subscribeToPets(list -> onPetsLoaded(this, list));
        }
    }

    /**
     * Premium packs see every pet. Otherwise a pet is dropped only when isFree is non-null and
     * false, and null entries are skipped. Example: A free, B not free and C with isFree null
     * gives A and C.
     */
    private static final void onPetsLoaded(ConfirmEventFragment this$0, List data) {
        this$0.pets.clear();
        if (AppPreferences.instance.isPackPremiumState()) {
            this$0.pets.addAll(CollectionsKt.toList(data));
        } else {
            // Without premium, pets explicitly marked as not free are left out
            for (Pet item : (List<Pet>) data) {
                if ((item != null ? item.isFree() : null) != null && !item.isFree()) {
                    continue;
                }
                if (item != null) {
                    this$0.pets.add(item);
                }
            }
        }

        this$0.petAdapter.setPets(this$0.pets);
        // With a single pet available it is selected automatically, so the user does not have to
        // tap it.
        if (this$0.pets.size() == 1) {
            PetSelectionAdapter petAdapter = this$0.petAdapter;
            String id = ((Pet) CollectionsKt.first(this$0.pets)).getId();
            petAdapter.selectPet(id);
        }
    }

    /**
     * The picker returns the whole part as an int, the fractional part as a string and a unit
     * string, which are joined as "whole.fraction" and parsed. Example: 12, "5" and kg give 12.5
     * kg, and the pound value comes from kgToLbs. With null data the text is "null.null", which
     * does not parse, so the value becomes 0.0. resultReceived is set before the type check, so it
     * blocks prefilling for every type.
     */
    private final void handlePickerResult(Intent data) {
        Event event = getEventArg();
        if (event == null) return;
        resultReceived = true;
        Integer decimalPlaces = data != null ? Integer.valueOf(data.getIntExtra("EXTRA_FIRST_SELECTED", 0)) : null;
        String decimalWeight = data != null ? data.getStringExtra("EXTRA_SECOND_SELECTED") : null;
        String unitForDouble = data != null ? data.getStringExtra("EXTRA_UNITS_SELECTED") : null;

        if (event.getDisplayType() == EventType.WEIGHT.ordinal()) {
            PetUnitConverter converter = PetUnitConverter.INSTANCE;
            event.setWeightMeasure(converter.fromWeightAbbrev(unitForDouble));
            Double parsed = kotlin.text.StringsKt.toDoubleOrNull(decimalPlaces + "." + decimalWeight);
            double baseWeight = parsed != null ? parsed.doubleValue() : 0.0;
            // Any unit other than the KG value, including an unknown one, is treated as pounds and
            // converted to kilograms.
            if (Objects.equals(event.getWeightMeasure(), PetInfo.WeightUnit.KG.value)) {
                event.setWeightKg(baseWeight);
                event.setWeightPound(converter.kgToLbs(baseWeight));
            } else {
                event.setWeightPound(baseWeight);
                event.setWeightKg(converter.lbsToKg(baseWeight));
            }
            
        } else if (event.getDisplayType() == EventType.TEMPERATURE.ordinal()) {
            PetUnitConverter converter = PetUnitConverter.INSTANCE;
            event.setTemperatureMeasure(converter.fromTemperatureSymbol(unitForDouble));
            Double parsed = kotlin.text.StringsKt.toDoubleOrNull(decimalPlaces + "." + decimalWeight);
            double baseTemperature = parsed != null ? parsed.doubleValue() : 0.0;
            // Any unit other than Celsius is treated as Fahrenheit and converted to Celsius.
            if (Objects.equals(event.getTemperatureMeasure(), PetInfo.TemperatureUnit.CELSIUS.value)) {
                event.setTemperatureCelsius(baseTemperature);
                event.setTemperatureFahrenheit(converter.celsiusToFahrenheit(baseTemperature));
            } else {
                event.setTemperatureFahrenheit(baseTemperature);
                event.setTemperatureCelsius(converter.fahrenheitToCelsius(baseTemperature));
            }
        } else if (event.getDisplayType() == EventType.BLOOD_GLUCOSE.ordinal()) {
            Double parsed = kotlin.text.StringsKt.toDoubleOrNull(decimalPlaces + "." + decimalWeight);
            double glucoseValue = parsed != null ? parsed.doubleValue() : 0.0;
            // Example: a prefilled 5.5 with the same unit picked again leaves the flag as it was;
            // 6.0 sets it. The flag is never cleared here.
            if (event.getGlucose() != glucoseValue || !Objects.equals(event.getGlucoseUnit(), unitForDouble)) {
                glucoseChanged = true;
            }
            event.setGlucose(glucoseValue);
            event.setGlucoseUnit(unitForDouble);
        }
        updateMeasureViews();
    }

    /**
     * Opens at the current event date with today as the latest selectable day; getNextStep, which
     * may be null, runs only after a date that passes the check in onDateSet.
     */
    final DatePickerDialog showDatePicker(final Function0<Unit> getNextStep) {
        DatePickerDialog picker = new DatePickerDialog(
                requireContext(),
                (datePicker, year, month, dayOfMonth) -> onDateSet(this, getNextStep, datePicker, year, month, dayOfMonth),
                this.eventTime.get(Calendar.YEAR),
                this.eventTime.get(Calendar.MONTH),
                this.eventTime.get(Calendar.DAY_OF_MONTH));
        picker.getDatePicker().setMaxDate(System.currentTimeMillis());
        picker.show();
        return picker;
    }

    /**
     * When bit 1 of mask is set the callback is replaced with null; marker is ignored.
     * DateClickListener passes mask 1, so no follow-up step runs.
     */
    static DatePickerDialog showDatePicker$default(ConfirmEventFragment confirmEventFragment, Function0 callback, int mask, Object marker) {
        if ((mask & 1) != 0) {
            callback = null;
        }
        return confirmEventFragment.showDatePicker(callback);
    }

    /**
     * The candidate combines the picked day with the current event hour and minute, so today can
     * still be rejected. Example: at 14:00 with an event time of 23:00, picking today gives a
     * future moment, so the user gets a toast and eventTime stays unchanged. On acceptance, the
     * event view and the label are updated and the button state is rechecked.
     */
    private static final void onDateSet(ConfirmEventFragment this$0, Function0 getNextStep, DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, this$0.eventTime.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, this$0.eventTime.get(Calendar.MINUTE));
        if (this$0.isNotFuture(calendar)) {
            this$0.eventTime.set(year, month, dayOfMonth);
            this$0.getBinding().eventView.setDate(year, month, dayOfMonth);
            this$0.getBinding().dateTextView.setText(DateFormatter.formatMonthDayYear(this$0.eventTime));
            if (getNextStep != null) {
                getNextStep.invoke();
            }
            this$0.updateRightButtonState();
            return;
        }
        String string = this$0.getString(R.string.error_future_time);
        FragmentUtilsKt.showToast(this$0, string);
    }

    /**
     * Opens at the current event hour and minute, in 24-hour mode as TimeFormatHelper decides;
     * results go to onTimeSet.
     */
    final void openTimePicker(final Function0<Unit> getNextStep) {
        new TimePickerDialog(
                requireContext(),
                (timePicker, hourOfDay, minute) -> onTimeSet(this, getNextStep, timePicker, hourOfDay, minute),
                this.eventTime.get(Calendar.HOUR_OF_DAY),
                this.eventTime.get(Calendar.MINUTE),
                TimeFormatHelper.is24Hour()).show();
    }

    /**
     * Same mask rule as showDatePicker$default: with bit 1 set the time picker opens with no
     * follow-up step.
     */
    static void openTimePicker$default(ConfirmEventFragment confirmEventFragment, Function0 callback, int mask, Object marker) {
        if ((mask & 1) != 0) {
            callback = null;
        }
        confirmEventFragment.openTimePicker(callback);
    }

    /**
     * The picked hour and minute are tried on the current event date. Example: at 09:15 today,
     * picking 10:00 is rejected with a toast and leaves eventTime as it was.
     */
    private static final void onTimeSet(ConfirmEventFragment this$0, Function0 getNextStep, TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(this$0.eventTime.get(Calendar.YEAR), this$0.eventTime.get(Calendar.MONTH), this$0.eventTime.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        if (this$0.isNotFuture(calendar)) {
            this$0.eventTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            this$0.eventTime.set(Calendar.MINUTE, minute);
            this$0.getBinding().timeTextView.setText(DateFormatter.formatClockTime(this$0.eventTime));
            if (getNextStep != null) {
                getNextStep.invoke();
            }
            this$0.updateRightButtonState();
            return;
        }
        String string = this$0.getString(R.string.error_future_time);
        FragmentUtilsKt.showToast(this$0, string);
    }

    /**
     * Does nothing without an argument event. The dialog gets this fragment as target with code
     * 1001, so its result reaches onActivityResult and then handlePickerResult.
     */
    private final void openUnitsPicker() {
        Event event = getEventArg();
        if (event != null) {
            NumbersAndUnitsPickerDialog dlg = NumbersAndUnitsPickerDialog.Companion.create(EventUtilsKt.toUnitsPickerValue(event));
            dlg.setTargetFragment(this, 1001);
            dlg.show(getParentFragmentManager(), "NumbersAndUnitsPickerDialog");
        }
    }

    /**
     * Without a toolbar host nothing is set up, so no listener, adapter or load is started. Each
     * new view resets the event time to now, shows the empty photo state, binds the debounced
     * listeners, starts the pet and event loads and hands the argument event to the event view.
     */
    private final void setupViews() {
        BaseToolbarActivity activityHost = getToolbarHost();
        if (activityHost == null) return;
        this.eventTime.setTimeInMillis(System.currentTimeMillis());
        updateToolbar();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so pets scroll sideways.
        getBinding().petsRecyclerView.setLayoutManager(new LinearLayoutManager(activityHost, 0, false));
        getBinding().petsRecyclerView.setAdapter(this.petAdapter);
        // Selection callback for the pet adapter: every change in the selected pets recomputes the
        // finish button state.
        final class RefreshAction extends Lambda implements Function0 {
            RefreshAction() {
                super(0);
            }

            public final void refresh() {
                ConfirmEventFragment.updateRightButtonStateFor(ConfirmEventFragment.this);
            }

            @Override
            public Object invoke() {
                refresh();
                return Unit.INSTANCE;
            }
        }

        this.petAdapter.setSelectionCallback(new RefreshAction());

        AppCompatImageView photoIconImageView = getBinding().photoIconImageView;
        ViewExtensionsKt.show(photoIconImageView);
        AppCompatImageView photoImageView = getBinding().photoImageView;
        ViewExtensionsKt.hide(photoImageView);
        getBinding().photoLabelTextView.setText(getString(R.string.label_add_photo));
        getBinding().dateTextView.setText(DateFormatter.formatMonthDayCommaYear(this.eventTime));
        getBinding().timeTextView.setText(DateFormatter.formatClockTime(this.eventTime));

        View dateTextView = getBinding().dateTextView;
        dateTextView.setOnClickListener(new DateClickListener(new LinkedHashMap(), dateTextView, this));

        View timeTextView = getBinding().timeTextView;
        timeTextView.setOnClickListener(new TimeClickListener(new LinkedHashMap(), timeTextView, this));

        View dateEditIconImageView = getBinding().dateEditIconImageView;
        dateEditIconImageView.setOnClickListener(new DateEditClickListener(new LinkedHashMap(), dateEditIconImageView, this));

        View photoButton = getBinding().photoButton;
        photoButton.setOnClickListener(new PhotoClickListener(new LinkedHashMap(), photoButton, this));

        updateMeasureViews();

        View pickerTextView = getBinding().pickerTextView;
        pickerTextView.setOnClickListener(new PickerClickListener(new LinkedHashMap(), pickerTextView, this));

        View measuredUnitsEditIconImageView = getBinding().measuredUnitsEditIconImageView;
        measuredUnitsEditIconImageView.setOnClickListener(new MeasuredUnitsClickListener(new LinkedHashMap(), measuredUnitsEditIconImageView, this));

        loadPets();
        loadEvents();
        // The button state is computed again 300 ms later on the main thread;
        // updateRightButtonState returns early if the fragment has been detached by then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                updateRightButtonState();
            }
        }, 300L);

        Event args = getEventArg();
        if (args != null) {
            getBinding().eventView.setEvent(args);
        }
    }

    /**
     * Fills the argument event and saves it: first the progress indicator is shown, then the user
     * id and date are set and the event view's edited values and the comment are copied in. With a
     * photo, saving waits for the upload callback; without one, the reminder and the save happen
     * at once. Reminder scheduling and analytics run straight after, without waiting for the
     * upload.
     */
    private final void saveEvent() {
        try {
            Event event = getEventArg();
            if (event == null) return;
            BaseActivity baseActivity = getToolbarHost();

            if (baseActivity != null) {
                baseActivity.showProgress();
            }

            FirebaseUser currentUser = AuthManager.getInstance().getCurrentUser();
            event.setUser(currentUser != null ? currentUser.getUid() : null);
            // Milliseconds are cut down to whole seconds, for example 12345678 ms becomes 12345.
            event.setDate(this.eventTime.getTimeInMillis() / 1000);

            // UpdateEventFunction copies the times, quantity, units and vaccine fields from the
            // event view onto this event.
            getBinding().eventView.updateEvent(new UpdateEventFunction(event));
            AppCompatEditText commentEditText = getBinding().commentEditText;
            event.setComment(ViewExtensionsKt.getTextString(commentEditText));

            Uri uri = this.photoUri;
            boolean hasPhoto = false;
            if (uri != null) {
                hasPhoto = true;
            }
            if (hasPhoto) {
                // The event is saved once the photo upload has returned its address
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), this.photoUri);
                FirebaseUser authUser = FirebaseAuth.getInstance().getCurrentUser();
                // The upload name is the user id, an underscore and the current time in seconds.
                String name = ((authUser != null ? authUser.getUid() : null) + "_") + (System.currentTimeMillis() / 1000);
                ImageUploader.getInstance().uploadBitmap(bitmap, name, avatarUrl -> onPhotoUploaded(event, this, avatarUrl));
            } else {
                saveVaccineReminder(event);
                saveEventAndFinish(this, event);
            }

            // Uses the event date and type set above, and the pets selected now.
            scheduleEventReminders(event);

            // An event counts as custom when it carries a custom action id; a missing title is
            // logged as "undefined".
            boolean isCustom = event.getCustomActionId() != null;
            String nameOfAction = getTitleArg();
            if (nameOfAction == null) {
                nameOfAction = "undefined";
            }
            String comment = event.getComment();
            int commentLength = comment != null ? comment.length() : 0;
            if (isCustom) {
                AnalyticsLogger.INSTANCE.logCustomEvent(nameOfAction, isPhotoPost(), hasPhoto, commentLength);
            } else {
                AnalyticsLogger.INSTANCE.logStandardEvent(nameOfAction, isPhotoPost(), hasPhoto, commentLength);
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as those from decoding the bitmap leave this method
            // unchanged and undeclared.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Saves the event under the current group for each selected pet, then updates the rating
     * counter, which in turn runs FinishAction to hide progress and close the host activity.
     */
    private static final void saveEventAndFinish(final ConfirmEventFragment $this$saveEventAndFinish, Event event) {
        String groupId = DogLogApplication.getGroupContainer().getGroupId();
        DatabaseRepository.getInstance().saveEventForPets(groupId, $this$saveEventAndFinish.petAdapter.getSelectedPets(), event);

        // Follow-up run by maybeShowRatingPrompt: it hides the progress indicator and finishes the
        // host activity, checking for a missing host at each step.
        final class FinishAction extends Lambda implements Function0 {
            FinishAction() {
                super(0);
            }

            public final void finish() {
                BaseActivity baseActivity = $this$saveEventAndFinish.getToolbarHost();

                if (baseActivity != null) {
                    baseActivity.dismissProgress();
                }

                Activity activity = $this$saveEventAndFinish.getToolbarHost();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public Object invoke() {
                finish();
                return Unit.INSTANCE;
            }
        }

        $this$saveEventAndFinish.maybeShowRatingPrompt(new FinishAction());
    }

    /**
     * Upload callback: the returned address becomes the event avatar before the reminder and the
     * save, so both see it.
     */
    private static final void onPhotoUploaded(Event event, ConfirmEventFragment this$0, String avatar) {
        event.setAvatar(avatar);
        this$0.showUploadSuccessToast();
        this$0.saveVaccineReminder(event);
        saveEventAndFinish(this$0, event);
    }

    /**
     * Title rules: a photo post uses the photo-post string, a title of at most six characters goes
     * into the confirm format as given, and a longer or missing title uses the generic event word.
     * Example: "Walk" gives the confirm text with "Walk", while "Grooming" (8 characters) gives
     * the generic one. The buttons get their labels and debounced back and finish listeners.
     */
    private final void updateToolbar() {
        String text = isPhotoPost()
                ? getString(R.string.event_photo_post)
                : getTitleArg() != null
                ? Objects.requireNonNull(getTitleArg()).length() > 6
                ? getString(R.string.toolbar_confirm_event, getString(R.string.event_event))
                : getString(R.string.toolbar_confirm_event, getTitleArg())
                : getString(R.string.toolbar_confirm_event, getString(R.string.event_event));

        DogLogToolbar dogLogToolbar = getToolbar();
        TextView toolbarTitle = dogLogToolbar != null ? dogLogToolbar.getToolbarTitle() : null;
        if (toolbarTitle != null) {
            toolbarTitle.setText(text);
        }

        DogLogToolbar dogLogToolbar2 = getToolbar();
        TextView leftButton = dogLogToolbar2 != null ? dogLogToolbar2.getLeftButton() : null;
        if (leftButton != null) {
            leftButton.setText(getString(getLeftButtonStringRes()));
        }

        DogLogToolbar dogLogToolbar3 = getToolbar();
        TextView rightButton = dogLogToolbar3 != null ? dogLogToolbar3.getRightButton() : null;
        if (rightButton != null) {
            rightButton.setText(getString(R.string.btn_finish));
        }
        updateRightButtonState();

        DogLogToolbar dogLogToolbar4 = getToolbar();

        View leftButtonView = dogLogToolbar4 != null ? dogLogToolbar4.getLeftButton() : null;
        if (leftButtonView != null) {
            leftButtonView.setOnClickListener(new BackClickListener(new LinkedHashMap(), leftButtonView, this));
        }

        DogLogToolbar dogLogToolbar5 = getToolbar();

        View rightButtonView = dogLogToolbar5 != null ? dogLogToolbar5.getRightButton() : null;
        if (rightButtonView != null) {
            rightButtonView.setOnClickListener(new FinishClickListener(new LinkedHashMap(), rightButtonView, this));
        }
    }

    /**
     * Shows a short success toast and cancels it after 1000 ms on the main looper.
     */
    private final void showUploadSuccessToast() {
        Context ctx = getContext();
        if (ctx != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            final Toast toast = Toast.makeText(ctx, getString(R.string.t_upload_text_success), Toast.LENGTH_SHORT);
            toast.show();
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    cancelToast(toast);
                }
            }, 1000L);
        }
    }

    private static final void cancelToast(Toast toast) {
        toast.cancel();
    }

    /**
     * The finish button is enabled at full opacity only when at least one pet is selected,
     * eventTime is not in the future and, for photo posts, a photo has been chosen; otherwise it
     * is disabled at half opacity. Example: a photo post with one pet but no photo stays dimmed.
     * It does nothing while detached.
     */
    private final void updateRightButtonState() {
        if (getActivity() == null || !isAdded()) return;
        boolean hasPets = !this.petAdapter.getSelectedPets().isEmpty();
        Calendar eventTimeForValidation = this.eventTime;
        boolean isTimeValid = isNotFuture(eventTimeForValidation);
        if (hasPets && isTimeValid) {
            if (!isPhotoPost()) {
                DogLogToolbar dogLogToolbar = getToolbar();
                View rightButton = dogLogToolbar != null ? dogLogToolbar.getRightButton() : null;
                if (rightButton != null) {
                    rightButton.setAlpha(1.0f);
                }
                DogLogToolbar dogLogToolbar2 = getToolbar();
                TextView rightButton2 = dogLogToolbar2 != null ? dogLogToolbar2.getRightButton() : null;
                if (rightButton2 == null) {
                    return;
                }
                rightButton2.setEnabled(true);
                return;
            } else if (hasPets && this.photoUri != null) {
                DogLogToolbar dogLogToolbar3 = getToolbar();
                View rightButton3 = dogLogToolbar3 != null ? dogLogToolbar3.getRightButton() : null;
                if (rightButton3 != null) {
                    rightButton3.setAlpha(1.0f);
                }
                DogLogToolbar dogLogToolbar4 = getToolbar();
                TextView rightButton4 = dogLogToolbar4 != null ? dogLogToolbar4.getRightButton() : null;
                if (rightButton4 == null) {
                    return;
                }
                rightButton4.setEnabled(true);
                return;
            } else {
                DogLogToolbar dogLogToolbar5 = getToolbar();
                View rightButton5 = dogLogToolbar5 != null ? dogLogToolbar5.getRightButton() : null;
                if (rightButton5 != null) {
                    rightButton5.setAlpha(0.5f);
                }
                DogLogToolbar dogLogToolbar6 = getToolbar();
                TextView rightButton6 = dogLogToolbar6 != null ? dogLogToolbar6.getRightButton() : null;
                if (rightButton6 == null) {
                    return;
                }
                rightButton6.setEnabled(false);
                return;
            }
        }
        DogLogToolbar dogLogToolbar7 = getToolbar();
        View rightButton7 = dogLogToolbar7 != null ? dogLogToolbar7.getRightButton() : null;
        if (rightButton7 != null) {
            rightButton7.setAlpha(0.5f);
        }
        DogLogToolbar dogLogToolbar8 = getToolbar();
        TextView rightButton8 = dogLogToolbar8 != null ? dogLogToolbar8.getRightButton() : null;
        if (rightButton8 == null) {
            return;
        }
        rightButton8.setEnabled(false);
    }

    /**
     * Weight and temperature show the picker row, the info link and the formatted value. Blood
     * glucose shows the row and value but hides the info link and shows the level message only
     * when it is non-empty and glucoseChanged is set. Every other type hides the row.
     */
    private final void updateMeasureViews() {
        if (getBinding().goToInfoTextView == null || getBinding().pickerTextView == null) return;

        Event event = getEventArg();
        Integer displayType = event != null ? event.getDisplayType() : null;

        if (displayType != null && displayType.intValue() == EventType.WEIGHT.ordinal()) {
            LinearLayout pickerLayout = getBinding().pickerLayout;

            ViewExtensionsKt.show(pickerLayout);
            TextView goToInfoTextView = getBinding().goToInfoTextView;

            ViewExtensionsKt.show(goToInfoTextView);
            TextView pickerTextView = getBinding().pickerTextView;

            ViewExtensionsKt.show(pickerTextView);
            TextView textView = getBinding().pickerTextView;
            Event event2 = getEventArg();
            textView.setText(event2 != null ? event2.weightDisplay() : null);
        } else if (displayType != null && displayType.intValue() == EventType.TEMPERATURE.ordinal()) {
            LinearLayout pickerLayout2 = getBinding().pickerLayout;

            ViewExtensionsKt.show(pickerLayout2);
            TextView goToInfoTextView2 = getBinding().goToInfoTextView;

            ViewExtensionsKt.show(goToInfoTextView2);
            TextView pickerTextView2 = getBinding().pickerTextView;

            ViewExtensionsKt.show(pickerTextView2);
            TextView textView2 = getBinding().pickerTextView;
            Event event3 = getEventArg();
            textView2.setText(event3 != null ? event3.temperatureDisplay() : null);
        } else if (displayType != null && displayType.intValue() == EventType.BLOOD_GLUCOSE.ordinal()) {
            LinearLayout pickerLayout3 = getBinding().pickerLayout;

            ViewExtensionsKt.show(pickerLayout3);
            TextView pickerTextView3 = getBinding().pickerTextView;

            ViewExtensionsKt.show(pickerTextView3);
            TextView goToInfoTextView3 = getBinding().goToInfoTextView;

            ViewExtensionsKt.hide(goToInfoTextView3);
            TextView textView3 = getBinding().pickerTextView;
            Event event4 = getEventArg();
            textView3.setText(event4 != null ? event4.bloodGlucoseDisplay() : null);

            Event event5 = getEventArg();
            CharSequence glucoseMsg = event5 != null ? EventUtilsKt.glucoseLevelMessage(event5) : null;

            // The glucose hint is shown only after the user changed the value
            if (glucoseMsg == null || glucoseMsg.length() <= 0 || !glucoseChanged) {
                TextView glucoseLevelTxt = getBinding().glucoseLevelTxt;
                ViewExtensionsKt.hide(glucoseLevelTxt);
            } else {
                TextView glucoseLevelTxt = getBinding().glucoseLevelTxt;
                ViewExtensionsKt.show(glucoseLevelTxt);
                TextView glucoseLevelTxt2 = getBinding().glucoseLevelTxt;
                glucoseLevelTxt2.setText(glucoseMsg);
            }
        } else {
            LinearLayout pickerLayout4 = getBinding().pickerLayout;

            ViewExtensionsKt.hide(pickerLayout4);
            TextView goToInfoTextView4 = getBinding().goToInfoTextView;

            ViewExtensionsKt.hide(goToInfoTextView4);
            TextView pickerTextView4 = getBinding().pickerTextView;

            ViewExtensionsKt.hide(pickerTextView4);
        }
    }

    /**
     * Static entry points for the click listener classes in this package, which cannot call the
     * private methods directly.
     */
    public static final void pickPhoto(final ConfirmEventFragment confirmEventFragment) {
        confirmEventFragment.launchCropper();
    }

    public static final DatePickerDialog showDatePickerFor(final ConfirmEventFragment confirmEventFragment, final Function0 callback) {
        return confirmEventFragment.showDatePicker(callback);
    }

    public static final void openUnitsPickerFor(final ConfirmEventFragment confirmEventFragment) {
        confirmEventFragment.openUnitsPicker();
    }

    public static final void saveEventFor(final ConfirmEventFragment confirmEventFragment) {
        confirmEventFragment.saveEvent();
    }

    public static final void updateRightButtonStateFor(final ConfirmEventFragment confirmEventFragment) {
        confirmEventFragment.updateRightButtonState();
    }

    /**
     * Passes every stored reminder of the group to EventUtilsKt.rescheduleReminder with the event
     * type, date, custom action id and the ids of the selected pets. A title is passed only for
     * custom actions whose id is not empty.
     */
    private final void scheduleEventReminders(Event event) {
        String customActionID = event.getCustomActionId();
        String packId = DogLogApplication.getGroupContainer().getGroupId();
        long date = event.getDate();
        Integer type = event.getDisplayType();

        String titleArg = null;
        if (CalendarUtilsKt.isNotEmpty(customActionID)) {
            titleArg = getTitleArg();
        }

        List<Reminder> reminders = DatabaseProvider.instance.getPartnerDao().getAllForPack(packId);
        Context context = requireContext();

        Iterable<Pet> selectedPets = this.petAdapter.getSelectedPets();
        // The list is presized from the pet count, with 10 when the size is not known.
        ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedPets, 10));

        for (Pet pet : selectedPets) {
            arrayList.add(pet.getId());
        }

        EventUtilsKt.rescheduleReminder(reminders, type, titleArg, customActionID, date, context, arrayList);
    }

    /**
     * Counts saved events for the rating prompt. With no prompt time stored, reaching 30 records
     * the current time and sets RESULT_OK on the host activity. Example: a stored count of 29 just
     * becomes 30; the next save sees 30, records the time and stores 31. While a time is stored
     * the count only grows, until 30 days pass or the version code rises; then the time is cleared
     * and the count goes back to 2. getNextStep always runs last.
     */
    private final void maybeShowRatingPrompt(Function0<Unit> getNextStep) {
        AppPreferences appPreferences = AppPreferences.instance;
        int eventCount = appPreferences.getEventsCount();

        if (appPreferences.getRateAppTime() != 0) {
            // Start counting again 30 days after the last prompt or after an app update
            if (System.currentTimeMillis() - appPreferences.getRateAppTime() > 2592000000L || AppVersion.getVersionCode() > appPreferences.getAppVersion()) {
                appPreferences.setRateAppTime(0L);
                eventCount = 1;
            }
        } else if (eventCount >= 30) {
            appPreferences.setRateAppTime(System.currentTimeMillis());

            Activity activity = getToolbarHost();

            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
            }
        }

        appPreferences.setEventsCount(eventCount + 1);

        if (getNextStep != null) {
            getNextStep.invoke();
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T throws the original throwable unchanged; the RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored; it only makes this overload differ from the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Bit 4 of mask marks the third argument as absent, so the left button falls back to the
         * cancel string. Example: mask 4 with any given value still uses cancel.
         */
        public static ConfirmEventFragment newInstance$default(Companion companion, String titleArg, Event eventArg, int leftButtonStringRes, int mask, Object marker) {
            if ((mask & 4) != 0) {
                leftButtonStringRes = R.string.btn_cancel;
            }
            return companion.newInstance(titleArg, eventArg, leftButtonStringRes);
        }

        /**
         * Writes the three keys that getTitleArg, getEventArg and getLeftButtonStringRes read; the
         * event must be Serializable to fit in the bundle.
         */
        public final ConfirmEventFragment newInstance(String titleArg, Event eventArg, int leftButtonStringRes) {
            ConfirmEventFragment fragment = new ConfirmEventFragment();
            Bundle args = new Bundle();
            args.putString("ARG_TITLE", titleArg);
            args.putSerializable("ARG_EVENT", eventArg);
            args.putInt("ARG_LEFT_BUTTON_STRING_RES", leftButtonStringRes);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
