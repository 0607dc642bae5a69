/*
 * Shows and edits the time, quantity and event-specific details of one Event inside a
 * ConstraintLayout. setEvent chooses the visible groups from the event's display type and premium
 * state, loads the Calendar fields and wires the debounced click listeners. Those listeners come
 * back in through the public static bridge methods to open time pickers, date pickers, unit popups
 * or selection sheets. Option lists for units, stool quality, medicines and vaccines arrive later
 * from ContentSync callbacks and fill the matching fields and labels. Picked values stay in the
 * Calendar fields and bound text views until updateEvent writes them into the Event, in seconds,
 * and passes it to the caller.
 */
package com.pelnotra.dog.ui.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function1;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.database.DataSnapshot;
import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Preparation;
import com.pelnotra.dog.ui.fragment.ConfirmEventFragment;
import com.pelnotra.dog.ui.fragment.PreparationSelectionFragment;
import com.pelnotra.dog.ui.fragment.dialog.EventEditDialogFragment;

import binding.TimeQuantityLayoutBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import app.ui.eventutil.CalendarUtilsKt;
import app.ui.eventutil.DateFormatter;
import app.ui.eventutil.DimenUtils;
import app.ui.eventutil.EventUtilsKt;
import app.ui.eventutil.KeyboardUtils;
import app.ui.eventutil.TimeFormatHelper;
import app.ui.eventutil.ViewExtensionsKt;

import input.TextChangeWatcher;

import kotlin.text.StringsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.dog.sync.ContentSync;
import app.dog.sync.DatabaseRepository;

import kotlin.collections.CollectionsKt;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public final class TimeAndQuantityView extends ConstraintLayout {

   /**
    * Inflated in the constructor with this view as parent. getBinding insists that it is non-null.
    */
   private TimeQuantityLayoutBinding binding;
   /**
    * Each stays null until setEvent loads it for the event kind that uses it: start, end and date
    * for plain events, expirationDate for vaccines. The pickers and setDate change these instances
    * in place, and updateEvent converts them to seconds.
    */
   private Calendar startTime, endTime, expirationDate, date;
   /**
    * Set by setEvent. The kind checks treat null as no kind, and the save paths skip their work.
    */
   private Event event;
   /**
    * Computes the group id on the first getPackId call and then reuses it. The id may be null, and
    * then favorites are neither loaded nor saved.
    */
   private final Lazy packIdProvider = LazyKt.lazy(GroupIdProvider.INSTANCE);
   /**
    * Units allowed for this event, filled by onQuantityUnitsLoaded. It is null until then, which
    * gives an empty unit popup.
    */
   private List<String> quantityUnits;

   /**
    * Medicine choices for the selection sheet. onMedicinesLoaded appends a "Not Set" entry with id
    * -1, followed by the loaded medicines.
    */
   private ArrayList<Preparation> medicines = new ArrayList<>();

   /**
    * Premium state, read on the first getHasPremium call and cached for the life of this view.
    */
   private final Lazy hasPremiumProvider = LazyKt.lazy(PremiumStatusProvider.INSTANCE);
   /**
    * Stool quality choices, with "Not Set" first. setUpUnitOptions replaces the whole list on each
    * callback.
    */
   private List<String> specificOptions;
   /**
    * Ids of favorite medicines. The set is replaced when the repository load returns and updated
    * by saveFavorite. showMedicineSelection copies it into each preparation's favorite flag.
    */
   private Set<Long> favoriteIds = new LinkedHashSet<>();
   /**
    * Vaccine choices, built like the medicines: a "Not Set" entry with id -1, then each loaded
    * name with its position as id.
    */
   private ArrayList<Preparation> vaccines = new ArrayList<>();

   /**
    * Passes mask 4, so the three-argument constructor receives this attribute set and a default
    * style attribute of 0.
    */
   public TimeAndQuantityView(Context context, AttributeSet attributeSet) {
      this(context, attributeSet, 0, 4, null);
   }

   /**
    * The binding is inflated at once. The locked-prompt listener, quantity watcher and focus
    * listener are attached only 300 ms later on the main looper, so those listeners do not handle
    * a tap or focus change that happens before then.
    */
   public TimeAndQuantityView(Context context, AttributeSet attributeSet, int defStyleAttr) {
      super(context, attributeSet, defStyleAttr);
      this.binding = TimeQuantityLayoutBinding.inflate(LayoutInflater.from(context), this);
      TimeAndQuantityView view = this;
      new Handler(Looper.getMainLooper()).postDelayed(() -> onDelayedInit(view, context), 300L);
   }

   /**
    * Bit 2 of defaultsMask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0.
    * With mask 4 the attribute set is kept and the style becomes 0. The marker is never read.
    */
   public TimeAndQuantityView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * Replaces the favorite set with a mutable copy of the loaded list, which drops any ids that
    * saveFavorite added before the load returned.
    */
   private static final void setFavorites(TimeAndQuantityView view, List favorites) {
      view.favoriteIds = CollectionsKt.toMutableSet((Iterable) favorites);
   }

   private final void setupQuantityField() {
      // Weight, temperature and blood-glucose events get a unit label from string resources and no
      // unit picker. Every other kind gets the two unit-picker listeners and waits for the
      // server's unit names.
      if (isWeightOrTemperature()) {
         Event currentEvent = this.event;
         int unitsRes = (currentEvent != null && currentEvent.getDisplayType() == EventType.WEIGHT.ordinal())
               ? com.pelnotra.dog.R.string.celsiumFahrenheit : com.pelnotra.dog.R.string.kgPounds;
         getBinding().tvQuantityName.setText(getContext().getString(unitsRes));
      } else {
         View quantityEdit = getBinding().ivQuantityEdit;
         // Each listener gets its own new map, so the 400 ms tap filter is kept separately for
         // each control.
         quantityEdit.setOnClickListener(new QuantityMenuClickListener(new LinkedHashMap<>(), quantityEdit, this));
         View quantityName = getBinding().tvQuantityName;
         quantityName.setOnClickListener(new QuantityNameClickListener(new LinkedHashMap<>(), quantityName, this));
         TimeAndQuantityView view = this;
         // The unit label keeps its layout text until this callback fills quantityUnits and picks
         // a unit.
         ContentSync.getInstance().fetchQuantityNames(snapshot -> onQuantityUnitsLoaded(view, snapshot));
      }
      AppCompatEditText quantityEditText = getBinding().etQuantity;
      final class QuantityChangedHandler extends Lambda implements Function1 {
         QuantityChangedHandler() {
            super(1);
         }

         public final void handle(String text) {
            TimeAndQuantityView.quantityChanged(TimeAndQuantityView.this, text);
         }

         @Override
         public Object invoke(Object value) {
            handle((String) value);
            return Unit.INSTANCE;
         }
      }
      // Each text change goes through quantityChanged, which switches the field between the grey
      // look and the black look.
      EventUtilsKt.addTextChangeListener(quantityEditText, new QuantityChangedHandler());
      Event currentEvent = this.event;
      // Shows the stored quantity. With no event, the field keeps whatever text it already has.
      if (currentEvent != null) {
         double quantity = currentEvent.getQuantity();
         // The pattern drops trailing zeros and keeps at most two decimals, so 2.0 shows "2" and
         // 1.257 shows "1.26". The separator is always a dot, matching how updateEvent parses it.
         String formatted = new DecimalFormat("####.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(quantity);
         getBinding().etQuantity.setText(formatted);
      }
   }

   /**
    * Keeps only the child values that are strings, filters them through isQuantityUnitAllowed and
    * stores the result. The label then shows the event's unit if it survived the filter, otherwise
    * the first allowed unit, or null text when none are left. Example: for a medicine event with
    * unit "Cups" and loaded names Cups, Pills and Grams, the list becomes Pills and Grams, and the
    * label shows Pills.
    */
   private static final void onQuantityUnitsLoaded(TimeAndQuantityView view, DataSnapshot snapshot) {
      Iterable<DataSnapshot> children = snapshot.getChildren();
      Iterable childList = (Iterable) CollectionsKt.toList(children);
      ArrayList<String> values = new ArrayList<>();
      Iterator iterator = childList.iterator();
      while (iterator.hasNext()) {
         Object value = ((DataSnapshot) iterator.next()).getValue();
         String text = value instanceof String ? (String) value : null;
         if (text != null) {
            values.add(text);
         }
      }
      ArrayList<String> allowedUnits = new ArrayList<>();
      for (String unit : values) {
         if (view.isQuantityUnitAllowed(unit)) {
            allowedUnits.add(unit);
         }
      }
      view.quantityUnits = allowedUnits;
      String selectedUnit = null;
      for (String unit : allowedUnits) {
         Event currentEvent = view.event;
         if (Objects.equals(unit, currentEvent != null ? currentEvent.getQuantityUnit() : null)) {
            selectedUnit = unit;
            break;
         }
      }
      TextView targetTextView = view.getBinding().tvQuantityName;
      if (selectedUnit == null) {
         List<String> unitList = view.quantityUnits;
         selectedUnit = unitList != null ? (String) CollectionsKt.firstOrNull(unitList) : null;
      }
      targetTextView.setText(selectedUnit);
   }

   /**
    * Titles the specific field as stool quality, fetches the option names, and lets both the edit
    * icon and the name text open the option popup.
    */
   private final void bindStoolSection() {
      getBinding().tvSpecificEventFieldTitle.setText(getContext().getString(com.pelnotra.dog.R.string.stool_quality));
      TimeAndQuantityView view = this;
      ContentSync.getInstance().fetchStoolQualityNames(snapshot -> setUpUnitOptions(view, snapshot));
      View fieldEdit = getBinding().ivSpecificEventFieldEdit;
      fieldEdit.setOnClickListener(new UnitMenuClickListener(new LinkedHashMap<>(), fieldEdit, this));
      View fieldName = getBinding().tvSpecificEventFieldName;
      fieldName.setOnClickListener(new UnitNameClickListener(new LinkedHashMap<>(), fieldName, this));
   }

   /**
    * Starts from a new list that holds only "Not Set", appends every string child, and puts the
    * result in specificOptions. The label shows the event's stool quality when it exactly matches
    * an option, and "Not Set" otherwise, so a null stored quality and an unknown one both read as
    * "Not Set".
    */
   private static final void setUpUnitOptions(TimeAndQuantityView view, DataSnapshot snapshot) {
      List options = CollectionsKt.mutableListOf(new String[]{"Not Set"});
      view.specificOptions = options;
      if (options != null) {
         Iterable<DataSnapshot> children = snapshot.getChildren();
         Iterable childList = (Iterable) CollectionsKt.toList(children);
         Collection<String> loaded = new ArrayList<>();
         for (Object child : childList) {
            Object value = ((DataSnapshot) child).getValue();
            String text = value instanceof String ? (String) value : null;
            if (text != null) {
               loaded.add(text);
            }
         }
         options.addAll(loaded);
      }
      List<String> allOptions = view.specificOptions;
      String selectedOption = null;
      if (allOptions != null) {
         for (String option : allOptions) {
            Event currentEvent = view.event;
            if (Objects.equals(option, currentEvent != null ? currentEvent.getStoolQualityUnit() : null)) {
               selectedOption = option;
               break;
            }
         }
      }
      view.getBinding().tvSpecificEventFieldName.setText(selectedOption != null ? selectedOption : "Not Set");
   }

   /**
    * Titles the specific field as vaccine name and fetches the vaccine names. It wires the name
    * and icon to the vaccine sheet, and the expiration text and image to the date picker. The
    * expiration text shows the formatted date, or "Not Set" when there is none.
    */
   private final void bindSpecificFieldVaccinesOnly() {
      getBinding().tvSpecificEventFieldTitle.setText(getContext().getString(com.pelnotra.dog.R.string.vaccine_name));
      TimeAndQuantityView view = this;
      ContentSync.getInstance().fetchVaccineValues(snapshot -> setupVaccineSelection(view, snapshot));
      View fieldEdit = getBinding().ivSpecificEventFieldEdit;
      fieldEdit.setOnClickListener(new VaccineClickListener(new LinkedHashMap<>(), fieldEdit, this));
      View fieldName = getBinding().tvSpecificEventFieldName;
      fieldName.setOnClickListener(new VaccineNameClickListener(new LinkedHashMap<>(), fieldName, this));
      TextView expDateText = getBinding().tvExpDate;
      Calendar calendar = this.expirationDate;
      String expirationText;
      if (calendar == null || (expirationText = DateFormatter.formatMonthDayCommaYear(calendar)) == null) {
         expirationText = "Not Set";
      }
      expDateText.setText(expirationText);
      View expDateView = getBinding().tvExpDate;
      expDateView.setOnClickListener(new ExpDateClickListener(new LinkedHashMap<>(), expDateView, this));
      View changeExpDate = getBinding().changeExpDateImg;
      changeExpDate.setOnClickListener(new ExpDateImageClickListener(new LinkedHashMap<>(), changeExpDate, this));
   }

   /**
    * Appends a "Not Set" entry with id -1, then one Preparation per child. Each child's id is its
    * position counted from 0, and its name is empty when the value is not a string. The label
    * shows the first entry whose value equals the event's vaccine, or "Not Set". Because entries
    * are appended, each callback adds to whatever vaccines already holds.
    */
   private static final void setupVaccineSelection(TimeAndQuantityView view, DataSnapshot snapshot) {
      view.vaccines.add(new Preparation(-1L, "Not Set", false, 4, null));
      ArrayList<Preparation> vaccineList = view.vaccines;
      Iterable<DataSnapshot> children = snapshot.getChildren();
      Iterable childList = (Iterable) CollectionsKt.toList(children);
      Collection<Preparation> loaded = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(childList, 10));
      int index = 0;
      Iterator iterator = childList.iterator();
      while (iterator.hasNext()) {
         Object child = iterator.next();
         int nextIndex = index + 1;
         // Stops the int position from wrapping past Integer.MAX_VALUE into a negative id.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }
         long id = index;
         Object value = ((DataSnapshot) child).getValue();
         String name = value instanceof String ? (String) value : null;
         loaded.add(new Preparation(id, name == null ? "" : name, false, 4, null));
         index = nextIndex;
      }
      vaccineList.addAll(loaded);
      Preparation selected = null;
      for (Preparation preparation : view.vaccines) {
         Event currentEvent = view.event;
         if (Objects.equals(preparation.getValue(), currentEvent != null ? currentEvent.getVaccine() : null)) {
            selected = preparation;
            break;
         }
      }
      TextView fieldName = view.getBinding().tvSpecificEventFieldName;
      String value;
      if (selected == null || (value = selected.getValue()) == null) {
         value = "Not Set";
      }
      fieldName.setText(value);
   }

   /**
    * Needs this view to sit inside a Fragment, because findFragment throws otherwise; the sheet is
    * shown on that fragment's parent manager. Before showing, every medicine's favorite flag is
    * set from favoriteIds, so favorites that were loaded or saved since the last opening appear.
    */
   private final void showMedicineSelection() {
      FragmentManager parentFragmentManager = FragmentManager.findFragment(this).getParentFragmentManager();
      PreparationSelectionFragment.Companion companion = PreparationSelectionFragment.Companion;
      String title = getContext().getString(EventType.MEDICINE.getNameStringRes());
      ArrayList<Preparation> medicineList = medicines;
      for (Preparation preparation : medicineList) {
         preparation.setFavorite(favoriteIds.contains(preparation.getId()));
      }
      final class PreparationSelectedHandler extends Lambda implements Function1 {
         PreparationSelectedHandler() {
            super(1);
         }

         public final void handle(Preparation preparation) {
            TimeAndQuantityView.selectPreparation(TimeAndQuantityView.this, preparation);
         }

         @Override
         public Object invoke(Object value) {
            handle((Preparation) value);
            return Unit.INSTANCE;
         }
      }
      final class PreparationFavoriteHandler extends Lambda implements Function1 {
         PreparationFavoriteHandler() {
            super(1);
         }

         public final void handle(Preparation preparation) {
            TimeAndQuantityView.toggleFavorite(TimeAndQuantityView.this, preparation);
         }

         @Override
         public Object invoke(Object value) {
            handle((Preparation) value);
            return Unit.INSTANCE;
         }
      }
      // Choosing a medicine changes only the label text. Toggling a favorite goes through
      // saveFavorite.
      companion.newInstance(title, medicineList, new PreparationSelectedHandler(), new PreparationFavoriteHandler(), true)
            .show(parentFragmentManager, "MedicineSelectionFragment");
   }

   /**
    * Shows the vaccine list in the same sheet, under the same fragment tag as the medicines, with
    * no favorite handler. A choice only sets the label.
    */
   private final void showVaccineSelection() {
      FragmentManager parentFragmentManager = FragmentManager.findFragment(this).getParentFragmentManager();
      PreparationSelectionFragment.Companion companion = PreparationSelectionFragment.Companion;
      String title = getContext().getString(EventType.VACCINE.getNameStringRes());
      final class VaccineSelectedHandler extends Lambda implements Function1 {
         VaccineSelectedHandler() {
            super(1);
         }

         public final void handle(Preparation preparation) {
            TimeAndQuantityView.selectPreparation(TimeAndQuantityView.this, preparation);
         }

         @Override
         public Object invoke(Object value) {
            handle((Preparation) value);
            return Unit.INSTANCE;
         }
      }
      companion.newInstance(title, vaccines, new VaccineSelectedHandler(), null, false)
            .show(parentFragmentManager, "MedicineSelectionFragment");
   }

   /**
    * The picker opens on the calendar's hour and minute. 12- or 24-hour
    * display comes from TimeFormatHelper.
    */
   private final void showStartTimePicker(Calendar time, Function1<? super Calendar, Unit> onTimeSelected) {
      TimeAndQuantityView view = this;
      new TimePickerDialog(getContext(), (timePicker, hourOfDay, minute) -> onStartTimeSet(time, view, onTimeSelected, timePicker, hourOfDay, minute),
            time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), TimeFormatHelper.is24Hour()).show();
   }

   /**
    * Validates a fresh Calendar carrying time's year, month and day plus the
    * chosen hour and minute. time itself is changed only if the result is not in the future. The
    * copy keeps the seconds of the moment it was created, so picking the current minute still
    * passes.
    */
   private static final void onStartTimeSet(Calendar time, TimeAndQuantityView view, Function1 onTimeSelected, TimePicker timePicker,
         int hourOfDay, int minute) {
      // Example: if it is now 14:30:20 on the event's day, picking 14:30 passes and picking 14:31
      // is refused with a toast. If time's day is yesterday, any hour passes, because only the
      // date is taken from time.
      Calendar eventTimeForValidation = Calendar.getInstance();
      eventTimeForValidation.set(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
      eventTimeForValidation.set(Calendar.HOUR_OF_DAY, hourOfDay);
      eventTimeForValidation.set(Calendar.MINUTE, minute);
      // Start times in the future are rejected
      if (view.isNotInFuture(eventTimeForValidation)) {
         time.set(Calendar.HOUR_OF_DAY, hourOfDay);
         time.set(Calendar.MINUTE, minute);
         // Stores time as startTime through the callback before the duration is recomputed. This
         // order matters because updateDurationText does nothing while startTime is null, which is
         // the case when the picker opened on a default calendar.
         onTimeSelected.invoke(time);
         view.updateDurationText();
         // Only the start picker reports the new time to a hosting ConfirmEventFragment or
         // EventEditDialogFragment; the end picker does not.
         view.updateParentFragment(time);
      } else {
         Context context = view.getContext();
         DimenUtils.showToast(context, com.pelnotra.dog.R.string.error_future_time);
      }
   }

   /**
    * Needs both times. The shift below edits endTime in place, so hasTimeChanged and updateEvent
    * see the next-day end. Once the end has been shifted, the days differ, so later calls do not
    * shift it again.
    */
   private final void updateDurationText() {
      Calendar end = this.endTime;
      if (end != null && this.startTime != null) {
         Integer endDay = end != null ? Integer.valueOf(EventUtilsKt.getDayOfMonth(end)) : null;
         Calendar start = this.startTime;
         boolean sameDay = Objects.equals(endDay, start != null ? Integer.valueOf(EventUtilsKt.getDayOfMonth(start)) : null);
         // An end time before the start on the same day means it ends on the next day
         if (this.endTime.compareTo(this.startTime) < 0 && sameDay) {
            Calendar shiftedEnd = this.endTime;
            if (shiftedEnd != null) {
               // Example: a start of 22:00 and an end of 06:00 on the same day become 22:00 to
               // 06:00 the next day, an eight-hour span.
               shiftedEnd.add(Calendar.DAY_OF_MONTH, 1);
            }
         }
         long timeInMillis = this.endTime.getTimeInMillis();
         // Equal times leave the previous duration text and its color unchanged.
         if (timeInMillis - this.startTime.getTimeInMillis() == 0L) {
            return;
         }
         TextView durationText = getBinding().tvDurationTime;
         durationText.setText(EventUtilsKt.formatDuration(this.startTime, this.endTime));
         TextView[] views = new TextView[1];
         MaterialTextView durationTime = getBinding().tvDurationTime;
         views[0] = durationTime;
         tintEnabled(views);
      }
   }

   /**
    * Keeps the given Calendar object itself, so later picks that mutate it also change endTime.
    * The button shows its time and turns black.
    */
   private final void updateEndTime(Calendar time) {
      this.endTime = time;
      MaterialButton endButton = getBinding().btnEndTime;
      updateTimeButton(time, endButton);
   }

   /**
    * Runs 300 ms after construction. The locked prompt opens the premium screen, the quantity
    * field gets a TextChangeWatcher, and focusing the field clears a lone "0" and shows the
    * keyboard.
    */
   private static final void onDelayedInit(TimeAndQuantityView view, Context context) {
      View lockedView = view.getBinding().tvTimeAndQuantityLocked;
      lockedView.setOnClickListener(new PremiumClickListener(new LinkedHashMap<>(), lockedView, context));
      TextView quantityText = view.getBinding().etQuantity;
      AppCompatEditText quantityEditText = view.getBinding().etQuantity;
      quantityText.addTextChangedListener(new TextChangeWatcher(quantityEditText));
      view.getBinding().etQuantity.setOnFocusChangeListener((focusedView, hasFocus) -> onQuantityFocusChanged(view, focusedView, hasFocus));
   }

   /**
    * Bridge that lets EndTimeClickListener reach the private picker.
    */
   public static final void pickEndTime(TimeAndQuantityView view, Calendar time, Function1 onTimeSelected) {
      view.showEndTimePicker(time, onTimeSelected);
   }

   /**
    * Requires a hosting Fragment, because findFragment throws otherwise. Fragments of any other
    * type are left untouched.
    */
   private final void updateParentFragment(Calendar time) {
      Fragment fragment = FragmentManager.findFragment(this);
      if (fragment instanceof ConfirmEventFragment) {
         ((ConfirmEventFragment) fragment).setTime(time);
      }
      if (fragment instanceof EventEditDialogFragment) {
         ((EventEditDialogFragment) fragment).setEditTime(time);
      }
   }

   /**
    * Bridge for the listeners. Each call returns a new Calendar.
    */
   public static final Calendar defaultCalendarOf(TimeAndQuantityView view) {
      return view.getDefaultCalendar();
   }

   /**
    * Does nothing without a pack id. Otherwise it writes the preparation's current favorite flag
    * through the repository and updates favoriteIds at once, without waiting for the write to
    * finish.
    */
   private final void saveFavorite(Preparation preparation) {
      String packId = getPackId();
      if (packId != null) {
         DatabaseRepository.getInstance().setEventState(packId, preparation.getId(), preparation.isFavorite(), () -> onFavoriteSaved());
         if (preparation.isFavorite()) {
            favoriteIds.add(preparation.getId());
         } else {
            favoriteIds.remove(preparation.getId());
         }
      }
   }

   /**
    * Returns the live end time, which the end picker then mutates in place.
    */
   public static final Calendar endTimeOf(TimeAndQuantityView view) {
      return view.endTime;
   }

   // Nothing to do once the favorite state is stored
   private static final void onFavoriteSaved() {
   }

   /**
    * Returns the live start time, or null before one has been loaded.
    */
   public static final Calendar startTimeOf(TimeAndQuantityView view) {
      return view.startTime;
   }

   /**
    * Only the label changes here. updateEvent later reads the label back into the event field for
    * the current kind.
    */
   private final void showPreparationValue(Preparation preparation) {
      getBinding().tvSpecificEventFieldName.setText(preparation.getValue());
   }

   /**
    * Returns the live expiration date. When it is set, onExpirationDateSet mutates it in place.
    */
   public static final Calendar expirationDateOf(TimeAndQuantityView view) {
      return view.expirationDate;
   }

   /**
    * Empty text and exactly "0" count as no quantity and get the grey border and the disabled
    * tint. Text such as "0.0" or "00" counts as entered and turns black.
    */
   private final void onQuantityChanged(String quantity) {
      if (quantity.length() == 0 || Objects.equals(quantity, "0")) {
         getBinding().etQuantity.setBackground(ContextCompat.getDrawable(getContext(), com.pelnotra.dog.R.drawable.stroke_bg_grey));
         TextView[] textViews = new TextView[1];
         AppCompatEditText quantityEditText = getBinding().etQuantity;
         textViews[0] = quantityEditText;
         tintDisabled(textViews);
      } else {
         getBinding().etQuantity.setBackground(ContextCompat.getDrawable(getContext(), com.pelnotra.dog.R.drawable.stroke_bg_black));
         TextView[] textViews = new TextView[1];
         AppCompatEditText quantityEditText = getBinding().etQuantity;
         textViews[0] = quantityEditText;
         tintEnabled(textViews);
      }
   }

   /**
    * Bridge for both quantity listeners. The popup is already showing when it returns.
    */
   public static final PopupMenu quantityMenuOf(TimeAndQuantityView view) {
      return view.createQuantityMenu();
   }

   /**
    * Wires the start and end buttons to their pickers. It then reloads both times from the event
    * as new calendars, which replace the ones set in setEvent and refresh the button labels. A
    * time missing from the event leaves that field unchanged.
    */
   private final void switchToEditMode() {
      View startButton = getBinding().btnStartTime;
      startButton.setOnClickListener(new StartTimeClickListener(new LinkedHashMap<>(), startButton, this));
      View endButton = getBinding().btnEndTime;
      endButton.setOnClickListener(new EndTimeClickListener(new LinkedHashMap<>(), endButton, this));
      Event currentEvent = this.event;
      if (currentEvent != null) {
         Calendar start = CalendarUtilsKt.toCalendarOrNull(currentEvent.getStartTime());
         if (start != null) {
            updateStartTime(start);
         }
         Calendar end = CalendarUtilsKt.toCalendarOrNull(currentEvent.getEndTime());
         if (end != null) {
            updateEndTime(end);
         }
         // Computes the first duration once both times are in place.
         updateDurationText();
      }
   }

   /**
    * Bridge for the two stool quality listeners.
    */
   public static final PopupMenu unitMenuOf(TimeAndQuantityView view) {
      return view.createUnitSelectionMenu();
   }

   /**
    * Stores the Calendar object itself and updates the start button, as updateEndTime does for the
    * end.
    */
   private final void updateStartTime(Calendar time) {
      this.startTime = time;
      MaterialButton startButton = getBinding().btnStartTime;
      updateTimeButton(time, startButton);
   }

   /**
    * Bridge for both expiration date listeners. The dialog is already showing when it returns.
    */
   public static final DatePickerDialog showDatePicker(TimeAndQuantityView view, Calendar date) {
      return view.openDatePickerDialog(date);
   }

   /**
    * A null time keeps the button's text but still applies the black look. Because of the color
    * check, the tint and black stroke are applied on the first update and skipped once the text is
    * already black.
    */
   private final void updateTimeButton(Calendar time, MaterialButton materialButton) {
      if (time != null) {
         materialButton.setText(TimeFormatHelper.formatTime(time.getTimeInMillis()));
      }
      if (materialButton.getCurrentTextColor() != ViewExtensionsKt.getColorValue(this, com.pelnotra.dog.R.color.color_black)) {
         tintEnabled(materialButton);
         materialButton.setStrokeColorResource(com.pelnotra.dog.R.color.color_black);
      }
   }

   /**
    * Bridge for the two medicine listeners.
    */
   public static final void openMedicineSelection(TimeAndQuantityView view) {
      view.showMedicineSelection();
   }

   /**
    * Bridge for the two vaccine listeners.
    */
   public static final void openVaccineSelection(TimeAndQuantityView view) {
      view.showVaccineSelection();
   }

   /**
    * Bridge for StartTimeClickListener. The callback it passes stores the picked time as
    * startTime.
    */
   public static final void openTimePicker(TimeAndQuantityView view, Calendar time, Function1 onTimeSelected) {
      view.showStartTimePicker(time, onTimeSelected);
   }

   /**
    * Target of EndTimeUpdater.
    */
   public static final void applyEndTime(TimeAndQuantityView view, Calendar time) {
      view.updateEndTime(time);
   }

   /**
    * Target of the medicine sheet's favorite handler.
    */
   public static final void toggleFavorite(TimeAndQuantityView view, Preparation preparation) {
      view.saveFavorite(preparation);
   }

   /**
    * Target of the selection handlers of both sheets.
    */
   public static final void selectPreparation(TimeAndQuantityView view, Preparation preparation) {
      view.showPreparationValue(preparation);
   }

   /**
    * Target of the quantity text listener set in setupQuantityField.
    */
   public static final void quantityChanged(TimeAndQuantityView view, String quantity) {
      view.onQuantityChanged(quantity);
   }

   /**
    * Target of StartTimeUpdater.
    */
   public static final void applyStartTime(TimeAndQuantityView view, Calendar time) {
      view.updateStartTime(time);
   }

   /**
    * Opens on time's hour and minute, with the same 12- or 24-hour setting as the start picker.
    * Unlike the start picker, it makes no future check on the result.
    */
   private final void showEndTimePicker(Calendar time, Function1<? super Calendar, Unit> onTimeSelected) {
      TimeAndQuantityView view = this;
      new TimePickerDialog(getContext(), (timePicker, hourOfDay, minute) -> onEndTimeSet(time, onTimeSelected, view, timePicker, hourOfDay, minute),
            time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), TimeFormatHelper.is24Hour()).show();
   }

   /**
    * Writes the picked hour and minute into time and stores it as endTime through the callback. It
    * then recomputes the duration, which may push the end into the next day.
    */
   private static final void onEndTimeSet(Calendar time, Function1 onTimeSelected, TimeAndQuantityView view, TimePicker timePicker,
         int hourOfDay, int minute) {
      time.set(Calendar.HOUR_OF_DAY, hourOfDay);
      time.set(Calendar.MINUTE, minute);
      onTimeSelected.invoke(time);
      view.updateDurationText();
   }

   /**
    * Returns a new Calendar with the current time of day, moved onto date's day
    * when date is set. Each call returns a fresh instance.
    */
   private final Calendar getDefaultCalendar() {
      Calendar calendar = Calendar.getInstance();
      Calendar eventDate = this.date;
      if (eventDate != null) {
         calendar.set(eventDate.get(Calendar.YEAR), eventDate.get(Calendar.MONTH), eventDate.get(Calendar.DAY_OF_MONTH));
      }
      return calendar;
   }

   /**
    * Unboxes the cached premium flag.
    */
   private final boolean getHasPremium() {
      return (Boolean) hasPremiumProvider.getValue();
   }

   /**
    * Any unit is allowed unless the event is a medicine. A medicine is limited to four exact,
    * case-sensitive names: "Pills" passes and "pills" does not.
    */
   private final boolean isQuantityUnitAllowed(String unit) {
      return !isMedicine() || Objects.equals(unit, "Milligrams") || Objects.equals(unit, "Pills") || Objects.equals(unit, "Doses")
            || Objects.equals(unit, "Grams");
   }

   /**
    * Each kind test compares the display type with the enum constant's ordinal, and returns false
    * when no event is set.
    */
   private final boolean isMedicine() {
      Event currentEvent = this.event;
      return currentEvent != null && currentEvent.getDisplayType() == EventType.MEDICINE.ordinal();
   }

   private final boolean isStool() {
      Event currentEvent = this.event;
      return currentEvent != null && currentEvent.getDisplayType() == EventType.POOP.ordinal();
   }

   private final boolean isVaccine() {
      Event currentEvent = this.event;
      return currentEvent != null && currentEvent.getDisplayType() == EventType.VACCINE.ordinal();
   }

   /**
    * True for a time equal to now as well as for earlier times. A time one millisecond after now
    * gives false.
    */
   private final boolean isNotInFuture(Calendar selectedTime) {
      return !Calendar.getInstance().before(selectedTime);
   }

   /**
    * Also true for blood-glucose events. setEvent hides the whole view for all three kinds.
    */
   private final boolean isWeightOrTemperature() {
      Event weightEvent = this.event;
      if (!(weightEvent != null && weightEvent.getDisplayType() == EventType.WEIGHT.ordinal())) {
         Event temperatureEvent = this.event;
         if (!(temperatureEvent != null && temperatureEvent.getDisplayType() == EventType.TEMPERATURE.ordinal())) {
            Event glucoseEvent = this.event;
            if (!(glucoseEvent != null && glucoseEvent.getDisplayType() == EventType.BLOOD_GLUCOSE.ordinal())) {
               return false;
            }
         }
      }
      return true;
   }

   /**
    * On focus, clears a lone "0" so that typing replaces it, then shows the keyboard. On blur,
    * only the focus is cleared.
    */
   private static final void onQuantityFocusChanged(TimeAndQuantityView view, View focusedView, boolean hasFocus) {
      if (hasFocus) {
         AppCompatEditText quantityEditText = view.getBinding().etQuantity;
         if (Objects.equals(ViewExtensionsKt.getTextString(quantityEditText), "0")) {
            view.getBinding().etQuantity.setText("");
         }
         focusedView.requestFocus();
         KeyboardUtils.INSTANCE.showKeyboard(focusedView);
      } else {
         focusedView.clearFocus();
      }
   }

   /**
    * Lists quantityUnits in order, with no items if they have not loaded yet. Choosing an item
    * goes to onQuantityMenuItemClick.
    */
   private final PopupMenu createQuantityMenu() {
      PopupMenu popupMenu = new PopupMenu(getContext(), getBinding().ivQuantityEdit);
      List<String> units = this.quantityUnits;
      if (units != null) {
         Menu menu = popupMenu.getMenu();
         for (CharSequence option : units) {
            menu.add(option);
         }
      }
      TimeAndQuantityView view = this;
      popupMenu.setOnMenuItemClickListener(item -> onQuantityMenuItemClick(view, item));
      popupMenu.show();
      return popupMenu;
   }

   /**
    * The title match ignores case, so "Repetitions" also gets whole-number input. The chosen title
    * becomes the unit label that updateEvent stores. Returning true marks the click as handled.
    */
   private static final boolean onQuantityMenuItemClick(TimeAndQuantityView view, MenuItem item) {
      // Repetitions take whole numbers only, other units allow decimals
      int inputType = StringsKt.equals(String.valueOf(item.getTitle()), "repetitions", true) ? 2 : 8194;
      view.getBinding().etQuantity.setInputType(inputType);
      view.getBinding().tvQuantityName.setText(String.valueOf(item.getTitle()));
      return true;
   }

   /**
    * Lists specificOptions, with "Not Set" first once they have loaded. The popup anchors on the
    * option icon for both stool listeners.
    */
   private final PopupMenu createUnitSelectionMenu() {
      PopupMenu popupMenu = new PopupMenu(getContext(), getBinding().ivSpecificEventFieldEdit);
      List<String> options = this.specificOptions;
      if (options != null) {
         Menu menu = popupMenu.getMenu();
         for (CharSequence option : options) {
            menu.add(option);
         }
      }
      TimeAndQuantityView view = this;
      popupMenu.setOnMenuItemClickListener(item -> onUnitMenuItemClick(view, item));
      popupMenu.show();
      return popupMenu;
   }

   /**
    * The chosen option goes only to the label. updateEvent turns "Not Set" back into null.
    */
   private static final boolean onUnitMenuItemClick(TimeAndQuantityView view, MenuItem item) {
      view.getBinding().tvSpecificEventFieldName.setText(String.valueOf(item.getTitle()));
      return true;
   }

   /**
    * Opens on date's day and forbids days before the current moment, so a past expiration date
    * cannot be picked.
    */
   private final DatePickerDialog openDatePickerDialog(Calendar date) {
      TimeAndQuantityView view = this;
      DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
            (datePicker, year, month, dayOfMonth) -> onExpirationDateSet(date, view, datePicker, year, month, dayOfMonth),
            date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
      datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
      datePickerDialog.show();
      return datePickerDialog;
   }

   /**
    * Sets only year, month and day, keeping date's time of day. When no expiration date existed,
    * the default calendar passed in becomes it. Otherwise the listeners passed expirationDate
    * itself, which has just been changed in place.
    */
   private static final void onExpirationDateSet(Calendar date, TimeAndQuantityView view, DatePicker datePicker, int year, int month,
         int dayOfMonth) {
      date.set(year, month, dayOfMonth);
      if (view.expirationDate == null) {
         view.expirationDate = date;
      }
      view.getBinding().tvExpDate.setText(DateFormatter.formatMonthDayCommaYear(date));
   }

   /**
    * Sets each view to black and returns the same array.
    */
   private final TextView[] tintEnabled(TextView... views) {
      for (TextView textView : views) {
         textView.setTextColor(ViewExtensionsKt.getColorValue(this, com.pelnotra.dog.R.color.color_black));
      }
      return views;
   }

   /**
    * Sets each view to the disabled color and returns the same array.
    */
   private final TextView[] tintDisabled(TextView... views) {
      for (TextView textView : views) {
         textView.setTextColor(ViewExtensionsKt.getColorValue(this, com.pelnotra.dog.R.color.event_time_disabled_color));
      }
      return views;
   }

   /**
    * Titles the field as medicine type and fetches the medicines. It loads favorite ids only when
    * a pack id exists, and wires the icon and name text to the medicine sheet.
    */
   private final void setupMedicineSelection() {
      getBinding().tvSpecificEventFieldTitle.setText(getContext().getString(com.pelnotra.dog.R.string.medicine_type));
      TimeAndQuantityView view = this;
      ContentSync.getInstance().fetchMedicineValues(snapshot -> onMedicinesLoaded(view, snapshot));
      String packId = getPackId();
      if (packId != null) {
         DatabaseRepository.getInstance().loadTimestamps(packId, favorites -> setFavorites(view, favorites));
      }
      View fieldEdit = getBinding().ivSpecificEventFieldEdit;
      fieldEdit.setOnClickListener(new MedicineClickListener(new LinkedHashMap<>(), fieldEdit, this));
      View fieldName = getBinding().tvSpecificEventFieldName;
      fieldName.setOnClickListener(new MedicineNameClickListener(new LinkedHashMap<>(), fieldName, this));
   }

   /**
    * Appends "Not Set" with id -1, then every child that deserializes to a Preparation; a null
    * snapshot adds nothing more. The label shows the first entry whose value equals the event's
    * medicine unit, or "Not Set" otherwise.
    */
   private static final void onMedicinesLoaded(TimeAndQuantityView view, DataSnapshot snapshot) {
      view.medicines.add(new Preparation(-1L, "Not Set", false, 4, null));
      ArrayList<Preparation> medicineList = view.medicines;
      Iterable<DataSnapshot> children;
      List childList;
      Collection<Preparation> loaded;
      if (snapshot != null && (children = snapshot.getChildren()) != null && (childList = CollectionsKt.toList(children)) != null) {
         loaded = new ArrayList<>();
         for (Object child : (Iterable) childList) {
            Preparation preparation = ((DataSnapshot) child).getValue(Preparation.class);
            if (preparation != null) {
               loaded.add(preparation);
            }
         }
      } else {
         loaded = (Collection) CollectionsKt.emptyList();
      }
      medicineList.addAll(loaded);
      Preparation selected = null;
      for (Preparation preparation : view.medicines) {
         Event currentEvent = view.event;
         if (Objects.equals(preparation.getValue(), currentEvent != null ? currentEvent.getMedicineUnit() : null)) {
            selected = preparation;
            break;
         }
      }
      TextView fieldName = view.getBinding().tvSpecificEventFieldName;
      String value;
      if (selected == null || (value = selected.getValue()) == null) {
         value = "Not Set";
      }
      fieldName.setText(value);
   }

   /**
    * Moves each set Calendar to the given day, with month counted from 0 as Calendar does, and
    * keeps its time of day. Null calendars stay null. The buttons and the duration text are not
    * refreshed here.
    */
   public final void setDate(int year, int month, int dayOfMonth) {
      if (this.startTime != null) {
         this.startTime.set(Calendar.YEAR, year);
         this.startTime.set(Calendar.MONTH, month);
         this.startTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      }
      if (this.endTime != null) {
         this.endTime.set(Calendar.YEAR, year);
         this.endTime.set(Calendar.MONTH, month);
         this.endTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      }
      if (this.date != null) {
         this.date.set(Calendar.YEAR, year);
         this.date.set(Calendar.MONTH, month);
         this.date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      }
   }

   /**
    * Writes the view's state into the event, then hands the event to updateEvent. With no event,
    * nothing is written and nothing is invoked.
    */
   public final void updateEvent(Function1<? super Event, Unit> updateEvent) {
      Calendar start = this.startTime;
      if (start != null) {
         long timeInMillis = start.getTimeInMillis();
         Event currentEvent = this.event;
         if (currentEvent != null) {
            // Milliseconds become whole seconds by truncating division, so 12345999 ms is stored
            // as 12345.
            currentEvent.setStartTime(timeInMillis / 1000);
         }
      }
      Calendar end = this.endTime;
      if (end != null) {
         long timeInMillis = end.getTimeInMillis();
         Event currentEvent = this.event;
         if (currentEvent != null) {
            currentEvent.setEndTime(timeInMillis / 1000);
         }
      }
      Calendar expiration = this.expirationDate;
      if (expiration != null) {
         long timeInMillis = expiration.getTimeInMillis();
         Event currentEvent = this.event;
         if (currentEvent != null) {
            currentEvent.setVaccineExpirationDate(timeInMillis / 1000);
         }
      }
      AppCompatEditText quantityEditText = getBinding().etQuantity;
      // Quantity and unit are written only when the text parses as a number, so an empty field or
      // "1,5" leaves both unchanged.
      Number parsed = StringsKt.toDoubleOrNull(ViewExtensionsKt.getTextString(quantityEditText));
      if (parsed != null) {
         double quantity = parsed.doubleValue();
         Event currentEvent = this.event;
         if (currentEvent != null) {
            currentEvent.setQuantity(quantity);
         }
         Event unitEvent = this.event;
         if (unitEvent != null) {
            MaterialTextView quantityName = getBinding().tvQuantityName;
            unitEvent.setQuantityUnit(ViewExtensionsKt.getTextString(quantityName));
         }
      }
      MaterialTextView fieldName = getBinding().tvSpecificEventFieldName;
      String specificField = ViewExtensionsKt.getTextString(fieldName);
      // An empty label leaves the event untouched. "Not Set" is stored as null, and the value goes
      // to the stool, medicine or vaccine field according to the event kind.
      if (specificField.length() > 0) {
         if (Objects.equals(specificField, "Not Set")) {
            specificField = null;
         }
         if (isStool()) {
            Event currentEvent = this.event;
            if (currentEvent != null) {
               currentEvent.setStoolQualityUnit(specificField);
            }
         } else if (isMedicine()) {
            Event currentEvent = this.event;
            if (currentEvent != null) {
               currentEvent.setMedicineUnit(specificField);
            }
         } else if (isVaccine()) {
            Event currentEvent = this.event;
            if (currentEvent != null) {
               currentEvent.setVaccine(specificField);
            }
         }
      }
      Event currentEvent = this.event;
      if (currentEvent != null) {
         updateEvent.invoke(currentEvent);
      }
   }

   /**
    * Throws NullPointerException if binding is null.
    */
   public final TimeQuantityLayoutBinding getBinding() {
      TimeQuantityLayoutBinding current = this.binding;
      Objects.requireNonNull(current);
      return current;
   }

   /**
    * May return null. Favorite loading and saving are skipped then.
    */
   public final String getPackId() {
      return (String) packIdProvider.getValue();
   }

   /**
    * Compares in whole seconds, so edits smaller than a second do not count. A null calendar
    * counts as unchanged. That is the case for stool, medicine and vaccine events, because
    * setEvent loads times only for other kinds.
    */
   public final boolean hasTimeChanged() {
      Calendar start = this.startTime;
      Long startSeconds = start != null ? Long.valueOf(start.getTimeInMillis() / 1000) : null;
      Calendar end = this.endTime;
      Long endSeconds = end != null ? Long.valueOf(end.getTimeInMillis() / 1000) : null;
      boolean startChanged = false;
      if (startSeconds != null) {
         Event currentEvent = this.event;
         startChanged = !Objects.equals(currentEvent != null ? Long.valueOf(currentEvent.getStartTime()) : null, startSeconds);
      }
      boolean endChanged = false;
      if (endSeconds != null) {
         Event currentEvent = this.event;
         endChanged = !Objects.equals(currentEvent != null ? Long.valueOf(currentEvent.getEndTime()) : null, endSeconds);
      }
      return startChanged || endChanged;
   }

   /**
    * True only when an expiration date is set and its whole seconds differ from the event's stored
    * value. A null date counts as unchanged.
    */
   public final boolean hasExpirationDateChanged() {
      Calendar expiration = this.expirationDate;
      Long expirationSeconds = expiration != null ? Long.valueOf(expiration.getTimeInMillis() / 1000) : null;
      if (expirationSeconds != null) {
         Event currentEvent = this.event;
         if (!Objects.equals(currentEvent != null ? Long.valueOf(currentEvent.getVaccineExpirationDate()) : null, expirationSeconds)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Chooses the layout by event kind. Weight, temperature and blood glucose hide the whole view.
    * With premium, stool shows only the quality field, medicine shows the medicine field and
    * quantity, vaccine shows the vaccine field and expiration date, and other kinds show the times
    * and quantity. Without premium, every group is hidden and a locked prompt for the kind is
    * shown.
    */
   public final void setEvent(Event event) {
      this.event = event;
      if (isWeightOrTemperature()) {
         ViewExtensionsKt.hide(this);
         return;
      }
      if (getHasPremium()) {
         if (isStool()) {
            Group durationGroup = getBinding().durationGroup;
            ViewExtensionsKt.hide(durationGroup);
            Group quantityGroup = getBinding().quantityGroup;
            ViewExtensionsKt.hide(quantityGroup);
            Group expDateGroup = getBinding().expDateGroup;
            ViewExtensionsKt.hide(expDateGroup);
            bindStoolSection();
         } else {
            if (isMedicine()) {
               Group durationGroup = getBinding().durationGroup;
               ViewExtensionsKt.hide(durationGroup);
               Group expDateGroup = getBinding().expDateGroup;
               ViewExtensionsKt.hide(expDateGroup);
               setupMedicineSelection();
            } else {
               if (isVaccine()) {
                  Group durationGroup = getBinding().durationGroup;
                  ViewExtensionsKt.hide(durationGroup);
                  Group quantityGroup = getBinding().quantityGroup;
                  ViewExtensionsKt.hide(quantityGroup);
                  // Vaccines return before setupQuantityField, so their quantity field gets no
                  // listeners and no units.
                  this.expirationDate = CalendarUtilsKt.toCalendarOrNull(event.getVaccineExpirationDate());
                  bindSpecificFieldVaccinesOnly();
                  return;
               }
               Group specificGroup = getBinding().specificGroup;
               ViewExtensionsKt.hide(specificGroup);
               Group expDateGroup = getBinding().expDateGroup;
               ViewExtensionsKt.hide(expDateGroup);
               // Times and date are loaded only for these other kinds. switchToEditMode then
               // replaces start and end with freshly converted calendars.
               this.startTime = CalendarUtilsKt.toCalendarOrNull(event.getStartTime());
               this.endTime = CalendarUtilsKt.toCalendarOrNull(event.getEndTime());
               this.date = CalendarUtilsKt.toCalendarOrNull(event.getDate());
               switchToEditMode();
            }
            // Reached for medicine events and for the other kinds.
            setupQuantityField();
         }
      } else {
         Group durationGroup = getBinding().durationGroup;
         ViewExtensionsKt.hide(durationGroup);
         Group specificGroup = getBinding().specificGroup;
         ViewExtensionsKt.hide(specificGroup);
         Group quantityGroup = getBinding().quantityGroup;
         ViewExtensionsKt.hide(quantityGroup);
         Group expDateGroup = getBinding().expDateGroup;
         ViewExtensionsKt.hide(expDateGroup);
         TextView lockedText;
         Context context;
         int messageRes;
         if (isStool()) {
            lockedText = getBinding().tvTimeAndQuantityLocked;
            context = getContext();
            messageRes = com.pelnotra.dog.R.string.trackStoolQuantity;
         } else if (isMedicine()) {
            lockedText = getBinding().tvTimeAndQuantityLocked;
            context = getContext();
            messageRes = com.pelnotra.dog.R.string.trackMedicineTypeAndQuantity;
         } else {
            lockedText = getBinding().tvTimeAndQuantityLocked;
            context = getContext();
            messageRes = com.pelnotra.dog.R.string.trackDurationAndQuantity;
         }
         lockedText.setText(context.getString(messageRes));
         MaterialTextView lockedView = getBinding().tvTimeAndQuantityLocked;
         ViewExtensionsKt.show(lockedView);
         // The locked state also hides both spacers.
         setSpacesVisible(false);
      }
   }

   /**
    * Shows or hides the top and bottom spacers together.
    */
   public final void setSpacesVisible(boolean visible) {
      View topSpacer = getBinding().topSpacer;
      ViewExtensionsKt.setVisible(topSpacer, visible);
      View bottomSpacer = getBinding().bottomSpacer;
      ViewExtensionsKt.setVisible(bottomSpacer, visible);
   }
}
