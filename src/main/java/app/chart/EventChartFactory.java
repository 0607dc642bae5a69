/*
 * Turns a list of pet events into bar chart data, and into the unit choices a chart screen can
 * offer. Every public builder and unit lookup first narrows the events by pet name, user and event
 * type or custom action through filterEvents. The builders and unit lookups then sort with
 * WeightEventComparator, while the weekly chart filters and maps a sequence instead. The frequency
 * and measurement charts group events by a TimePeriod label built from freshly created date
 * formatters, and the weekly chart groups them by day index. Shared state is the singleton, a
 * fixed list of unit pairs and two lazily computed values.
 */
package app.chart;

import android.graphics.Color;

import com.github.mikephil.charting.data.BarEntry;
import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.constants.TimePeriod;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.PetInfo;
import com.pelnotra.dog.domain.model.criteria.AndCriteria;
import com.pelnotra.dog.domain.model.criteria.Criteria;
import com.pelnotra.dog.domain.model.criteria.EventTypeCriteria;
import com.pelnotra.dog.domain.model.criteria.PetNameCriteria;
import com.pelnotra.dog.domain.model.criteria.UserCriteria;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import com.pelnotra.dog.ui.model.BarChartData;
import timeformat.TimeFormatProvider;

public final class EventChartFactory {
    /**
     * Sole instance: the private constructor blocks other instances, and the static block fills
     * the remaining static fields when the class loads.
     */
    public static final EventChartFactory instance = new EventChartFactory();
    /**
     * Display-name and symbol pairs, in the fixed order set in the static block.
     */
    private static final List<Pair<String, String>> measurementUnits;
    /**
     * Both lazy fields are created in the static block, computed on their first getValue, and
     * reused afterwards.
     */
    private static final Lazy dayLabels;
    private static final Lazy lastTwoWeeks;

    private EventChartFactory() {
    }

    /**
     * Sets up a pet-name criterion, a user criterion and an event-type criterion, the last also
     * given the custom action as payload. It nests them in AndCriteria and returns whatever
     * meetCriteria yields for the input list. Every public builder except the weekly chart, and
     * both unit lookups, call this first, so a change here reaches all of them.
     */
    private final List<Event> filterEvents(List<? extends Event> events, String uid, String petName, String eventType, CustomAction action) {
        Criteria petNameCriteria = new PetNameCriteria();
        Criteria userCriteria = new UserCriteria();
        EventTypeCriteria eventTypeCriteria = new EventTypeCriteria();
        petNameCriteria.setFilter(petName);
        userCriteria.setFilter(uid);
        eventTypeCriteria.setFilter(eventType);
        eventTypeCriteria.setPayload(action);
        List<Event> meetCriteria = new AndCriteria(new AndCriteria(petNameCriteria, eventTypeCriteria), userCriteria).meetCriteria((List<Event>) events);
        return meetCriteria;
    }

    /**
     * Picks the bar width from the number of bars: fewer than five bars, for example 3, gives
     * 0.35, and five or more gives 0.65.
     */
    private final float barWidth(int count) {
        return count < 5 ? 0.35f : 0.65f;
    }

    /**
     * Builds a new Calendar and four formatters on each call: month/day/two-digit year,
     * month/two-digit year, week-of-year number and year. Locale.US is fixed, so labels do not
     * change with the device locale, and chart builds share no formatter instance.
     */
    private final TimeFormatProvider createDateFormatters() {
        Calendar calendar = Calendar.getInstance();
        Locale locale = Locale.US;
        return new TimeFormatProvider(calendar, new SimpleDateFormat("M/d/yy", locale), new SimpleDateFormat("M/yy", locale), new SimpleDateFormat("w", locale), new SimpleDateFormat("y", locale));
    }

    // Keeps the events that carry a value for the selected measurement and unit.
    private final List<Event> filterByUnit(List<? extends Event> events, String measurement, String unit) {
        List<Event> matching = new ArrayList<>();
        for (Event event : events) {
            int displayType = event.getDisplayType();
            boolean matches = false;
            // The ten general event types are judged by the measurement. "Duration" needs nonzero
            // start and end times that differ, "Quantity" needs the quantity unit to equal unit,
            // and any other measurement keeps nothing.
            if (displayType == EventType.FOOD.ordinal() || displayType == EventType.TREAT.ordinal() || displayType == EventType.WATER.ordinal() || displayType == EventType.WALK.ordinal() || displayType == EventType.PEE.ordinal() || displayType == EventType.TEETH_BRUSHING.ordinal() || displayType == EventType.GROOMING.ordinal() || displayType == EventType.TRAINING.ordinal() || displayType == EventType.EVENT.ordinal() || displayType == EventType.SLEEP.ordinal()) {
                if (Intrinsics.areEqual(measurement, "Duration")) {
                    matches = event.getStartTime() != 0L && event.getEndTime() != 0L && event.getStartTime() != event.getEndTime();
                } else if (Intrinsics.areEqual(measurement, "Quantity")) {
                    matches = Intrinsics.areEqual(event.getQuantityUnit(), unit);
                }
            } else if (displayType == EventType.POOP.ordinal()) {
                CharSequence stoolQualityUnit = event.getStoolQualityUnit();
                matches = stoolQualityUnit != null && stoolQualityUnit.length() != 0;
            } else if (displayType == EventType.MEDICINE.ordinal()) {
                // For medicine the measurement argument carries the medicine unit and unit carries
                // the quantity unit; both must match.
                matches = Intrinsics.areEqual(event.getMedicineUnit(), measurement) && Intrinsics.areEqual(event.getQuantityUnit(), unit);
            } else if (displayType == EventType.WEIGHT.ordinal()) {
                // Weight, temperature and glucose compare only the measurement and never consult
                // unit; display types not listed in these branches never match.
                matches = Intrinsics.areEqual(event.getWeightMeasure(), measurement);
            } else if (displayType == EventType.TEMPERATURE.ordinal()) {
                matches = Intrinsics.areEqual(event.getTemperatureMeasure(), measurement);
            } else if (displayType == EventType.BLOOD_GLUCOSE.ordinal()) {
                matches = Intrinsics.areEqual(event.getGlucoseUnit(), measurement);
            }
            if (matches) {
                matching.add(event);
            }
        }
        return matching;
    }

    /**
     * Returns the Calendar produced once by LastTwoWeeksProvider; every call gets the same
     * instance, so a change made to it is seen by later callers.
     */
    final Calendar getLastTwoWeeks() {
        Object value = lastTwoWeeks.getValue();
        return (Calendar) value;
    }

    public final BarChartData buildFrequencyChart(List<? extends Event> events, String uid, String petName, String eventType, CustomAction action, TimePeriod timePeriod, float periodLength) {
        // Only the user, pet and type filter applies here, with no unit filtering, so every
        // matching event is counted.
        List<Event> sortedEvents = CollectionsKt.sortedWith(filterEvents(events, uid, petName, eventType, action), new WeightEventComparator<>());
        Set<String> dates = new LinkedHashSet<>();
        // Each put overwrites the date's entry with the running count, so after the loop the entry
        // holds the length of the last consecutive run of that date; three events in a row with
        // the same label leave 3.
        LinkedHashMap<String, Integer> countByDate = new LinkedHashMap<>();
        TimeFormatProvider formatters = createDateFormatters();
        String previousDate = "";
        // Reset to 1 whenever the label changes from the previous event's label.
        int sameDateCount = 1;
        // Events are sorted, so events of one date follow each other.
        for (Event event : sortedEvents) {
            String formattedDate = timePeriod.getFormattedDate(event.getDate(), formatters);
            if (Intrinsics.areEqual(previousDate, formattedDate)) {
                sameDateCount++;
            } else {
                sameDateCount = 1;
            }
            dates.add(formattedDate);
            countByDate.put(formattedDate, Integer.valueOf(sameDateCount));
            previousDate = formattedDate;
        }
        // Average events per period unit: 30 events over a periodLength of 30 give 1.0, and a
        // multiplier of 7 then gives 7.0. A periodLength of zero makes the average Infinity, or
        // NaN when there are no events.
        float average = ((float) sortedEvents.size()) / periodLength;
        List<BarEntry> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        float averagePerPeriod = average * timePeriod.getMultiplier();
        float x = 0.0f;
        // dates keeps first-seen label order, so the bars run left to right at x = 0, 1, 2 in the
        // order of the sorted events.
        for (String date : dates) {
            // Never null, since every label in dates was also put in countByDate by the loop
            // above.
            Integer dateCount = countByDate.get(date);
            entries.add(new BarEntry(x, (float) dateCount.intValue()));
            labels.add(date);
            x += 1.0f;
        }
        BarDataSet dataSet = new BarDataSet(entries, "Events");
        dataSet.setValueFormatter(new FrequencyValueFormatter());
        dataSet.setValueTextSize(BarChartHelper.barWidth);
        dataSet.setColor(Color.parseColor("#1571B3"));
        BarData barData = new BarData(dataSet);
        barData.setBarWidth(barWidth(entries.size()));
        // Returns the bars, their labels, the total number of filtered events and the scaled
        // average.
        return new BarChartData(barData, labels, sortedEvents.size(), averagePerPeriod);
    }

    /**
     * Scans the filtered events of one event family and returns the measurement options that
     * appear in them, in a fixed order per family except medicine.
     */
    public final List<String> getAvailableUnits(List<? extends Event> events, String uid, String petName, String eventName, int displayType, CustomAction action) {
        List<Event> sortedEvents = CollectionsKt.sortedWith(filterEvents(events, uid, petName, eventName, action), new WeightEventComparator<>());
        List<String> units;
        // For the ten general types the result is "Duration" if some event has distinct nonzero
        // start and end times, then "Quantity" if some event has a nonzero quantity; each scan
        // stops at its first hit.
        if (displayType == EventType.FOOD.ordinal() || displayType == EventType.TREAT.ordinal() || displayType == EventType.WATER.ordinal() || displayType == EventType.WALK.ordinal() || displayType == EventType.PEE.ordinal() || displayType == EventType.TEETH_BRUSHING.ordinal() || displayType == EventType.GROOMING.ordinal() || displayType == EventType.TRAINING.ordinal() || displayType == EventType.EVENT.ordinal() || displayType == EventType.SLEEP.ordinal()) {
            units = new ArrayList<>();
            boolean hasDuration = false;
            for (Event event : sortedEvents) {
                if (event.getStartTime() != 0L && event.getEndTime() != 0L && event.getStartTime() != event.getEndTime()) {
                    hasDuration = true;
                    break;
                }
            }
            boolean hasQuantity = false;
            for (Event event : sortedEvents) {
                if (!(event.getQuantity() == 0.0d)) {
                    hasQuantity = true;
                    break;
                }
            }
            if (hasDuration) {
                units.add("Duration");
            }
            if (hasQuantity) {
                units.add("Quantity");
            }
            return units;
        } else if (displayType == EventType.MEDICINE.ordinal()) {
            // A medicine unit is kept only when it is set and not "Not Set", and only when the
            // event also has a non-empty quantity unit and a positive quantity.
            List<Event> withMedicineUnit = new ArrayList<>();
            for (Event event : sortedEvents) {
                boolean matches = false;
                CharSequence medicineUnit = event.getMedicineUnit();
                if (medicineUnit != null && medicineUnit.length() != 0 && !Intrinsics.areEqual(event.getMedicineUnit(), "Not Set")) {
                    CharSequence quantityUnit = event.getQuantityUnit();
                    matches = quantityUnit != null && quantityUnit.length() != 0 && event.getQuantity() > 0.0d;
                }
                if (matches) {
                    withMedicineUnit.add(event);
                }
            }
            Collection<String> medicineUnits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(withMedicineUnit, 10));
            for (Event event : withMedicineUnit) {
                medicineUnits.add(event.getMedicineUnit());
            }
            // toSet drops duplicates while keeping first-seen order, so units follow the sorted
            // order of the events; mg, pills, mg gives mg, pills.
            return CollectionsKt.toList(CollectionsKt.toSet(medicineUnits));
        } else if (displayType == EventType.WEIGHT.ordinal()) {
            units = new ArrayList<>();
            boolean hasKg = false;
            for (Event event : sortedEvents) {
                // Weight counts a unit only if the event records that unit and has a positive
                // value in it; kilograms is listed before pounds.
                if (Intrinsics.areEqual(event.getWeightMeasure(), PetInfo.WeightUnit.KG.value) && event.getWeightKg() > 0.0d) {
                    hasKg = true;
                    break;
                }
            }
            boolean hasPounds = false;
            for (Event event : sortedEvents) {
                if (Intrinsics.areEqual(event.getWeightMeasure(), PetInfo.WeightUnit.POUNDS.value) && event.getWeightPound() > 0.0d) {
                    hasPounds = true;
                    break;
                }
            }
            if (hasKg) {
                String value = PetInfo.WeightUnit.KG.value;
                units.add(value);
            }
            if (hasPounds) {
                String value2 = PetInfo.WeightUnit.POUNDS.value;
                units.add(value2);
            }
        } else if (displayType == EventType.TEMPERATURE.ordinal()) {
            units = new ArrayList<>();
            boolean hasFahrenheit = false;
            for (Event event : sortedEvents) {
                // Temperature lists Fahrenheit before Celsius when both appear with a positive
                // reading in their own unit.
                if (Intrinsics.areEqual(event.getTemperatureMeasure(), PetInfo.TemperatureUnit.FAHRENHEIT.value) && event.getTemperatureFahrenheit() > 0.0d) {
                    hasFahrenheit = true;
                    break;
                }
            }
            boolean hasCelsius = false;
            for (Event event : sortedEvents) {
                if (Intrinsics.areEqual(event.getTemperatureMeasure(), PetInfo.TemperatureUnit.CELSIUS.value) && event.getTemperatureCelsius() > 0.0d) {
                    hasCelsius = true;
                    break;
                }
            }
            if (hasFahrenheit) {
                String value3 = PetInfo.TemperatureUnit.FAHRENHEIT.value;
                units.add(value3);
            }
            if (hasCelsius) {
                String value4 = PetInfo.TemperatureUnit.CELSIUS.value;
                units.add(value4);
            }
        } else if (displayType != EventType.BLOOD_GLUCOSE.ordinal()) {
            units = CollectionsKt.emptyList();
        } else {
            units = new ArrayList<>();
            boolean hasFirstUnit = false;
            for (Event event : sortedEvents) {
                // Blood glucose checks only the first and the last entry of getGlucoseUnits and
                // requires a positive reading; the first is listed before the last.
                if (event.getGlucose() > 0.0d && Intrinsics.areEqual(event.getGlucoseUnit(), CollectionsKt.first(PetUnitConverter.INSTANCE.getGlucoseUnits()))) {
                    hasFirstUnit = true;
                    break;
                }
            }
            boolean hasLastUnit = false;
            for (Event event : sortedEvents) {
                if (event.getGlucose() > 0.0d && Intrinsics.areEqual(event.getGlucoseUnit(), CollectionsKt.last(PetUnitConverter.INSTANCE.getGlucoseUnits()))) {
                    hasLastUnit = true;
                    break;
                }
            }
            if (hasFirstUnit) {
                units.add(CollectionsKt.first(PetUnitConverter.INSTANCE.getGlucoseUnits()));
            }
            if (hasLastUnit) {
                units.add(CollectionsKt.last(PetUnitConverter.INSTANCE.getGlucoseUnits()));
            }
        }
        return units;
    }

    /**
     * Returns the shared list of 19 display-name and symbol pairs built in the static block.
     */
    public final List<Pair<String, String>> getMeasurementUnits() {
        return measurementUnits;
    }

    /**
     * Lists the distinct quantity units for the chosen metric, in the first-seen order of the
     * sorted events.
     */
    public final List<String> getQuantityUnits(List<? extends Event> events, String uid, String petName, String eventName, int displayType, String metric, CustomAction action) {
        List<Event> sortedEvents = CollectionsKt.sortedWith(filterEvents(events, uid, petName, eventName, action), new WeightEventComparator<>());
        if (displayType == EventType.FOOD.ordinal() || displayType == EventType.TREAT.ordinal() || displayType == EventType.WATER.ordinal() || displayType == EventType.WALK.ordinal() || displayType == EventType.PEE.ordinal() || displayType == EventType.TEETH_BRUSHING.ordinal() || displayType == EventType.GROOMING.ordinal() || displayType == EventType.TRAINING.ordinal() || displayType == EventType.EVENT.ordinal() || displayType == EventType.SLEEP.ordinal()) {
            // General types answer only for "Quantity"; any other metric falls through to the
            // empty list at the end.
            if (Intrinsics.areEqual(metric, "Quantity")) {
                List<Event> withQuantity = new ArrayList<>();
                for (Event event : sortedEvents) {
                    CharSequence quantityUnit = event.getQuantityUnit();
                    if (quantityUnit != null && quantityUnit.length() != 0 && event.getQuantity() > 0.0d) {
                        withQuantity.add(event);
                    }
                }
                Collection<String> quantityUnits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(withQuantity, 10));
                for (Event event : withQuantity) {
                    quantityUnits.add(event.getQuantityUnit());
                }
                return CollectionsKt.toList(CollectionsKt.toSet(quantityUnits));
            }
        } else if (displayType == EventType.MEDICINE.ordinal()) {
            List<Event> withQuantity = new ArrayList<>();
            for (Event event : sortedEvents) {
                boolean matches = false;
                // For medicine, metric is the medicine unit. An event counts only if it matches
                // and also has a non-empty quantity unit and a positive quantity.
                if (Intrinsics.areEqual(event.getMedicineUnit(), metric)) {
                    CharSequence quantityUnit = event.getQuantityUnit();
                    matches = quantityUnit != null && quantityUnit.length() != 0 && event.getQuantity() > 0.0d;
                }
                if (matches) {
                    withQuantity.add(event);
                }
            }
            Collection<String> quantityUnits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(withQuantity, 10));
            for (Event event : withQuantity) {
                quantityUnits.add(event.getQuantityUnit());
            }
            return CollectionsKt.toList(CollectionsKt.toSet(quantityUnits));
        }
        // Also reached by every type other than the general ones and medicine.
        return CollectionsKt.emptyList();
    }

    /**
     * Charts one bar per period label, and each bar's height is the sum of the chosen measurement
     * over that period.
     */
    public final BarChartData buildMeasurementChart(List<? extends Event> events, String uid, String petName, String eventType, CustomAction action, TimePeriod timePeriod, String selectedMeasurement, String selectedUnits, List<String> stoolQualityNames) {
        // filterByUnit runs before sorting, so only events with data for the selected measurement
        // and unit reach the loop.
        List<Event> sortedEvents = CollectionsKt.sortedWith(filterByUnit(filterEvents(events, uid, petName, eventType, action), selectedMeasurement, selectedUnits), new WeightEventComparator<>());
        LinkedHashMap<String, List<Float>> valuesByDate = new LinkedHashMap<>();
        TimeFormatProvider formatters = createDateFormatters();
        for (Event event : sortedEvents) {
            String formattedDate = timePeriod.getFormattedDate(event.getDate(), formatters);
            double value;
            int displayType = event.getDisplayType();
            if (displayType == EventType.FOOD.ordinal() || displayType == EventType.TREAT.ordinal() || displayType == EventType.WATER.ordinal() || displayType == EventType.WALK.ordinal() || displayType == EventType.PEE.ordinal() || displayType == EventType.TEETH_BRUSHING.ordinal() || displayType == EventType.GROOMING.ordinal() || displayType == EventType.TRAINING.ordinal() || displayType == EventType.EVENT.ordinal() || displayType == EventType.SLEEP.ordinal()) {
                if (Intrinsics.areEqual(selectedMeasurement, "Duration")) {
                    // Start and end are read as seconds and truncated to whole minutes: 1000 to
                    // 1150 is 150 seconds and gives 2. A span under 60 seconds gives 0, and the
                    // event is then dropped.
                    value = (double) TimeUnit.SECONDS.toMinutes(event.getEndTime() - event.getStartTime());
                } else if (Intrinsics.areEqual(selectedMeasurement, "Quantity")) {
                    value = event.getQuantity();
                } else {
                    value = 0.0d;
                }
            } else if (displayType == EventType.POOP.ordinal()) {
                // Stool quality is charted by its 1-based position in the list of names.
                int position = stoolQualityNames.indexOf(event.getStoolQualityUnit()) + 1;
                // A name missing from stoolQualityNames makes indexOf return -1, so the position
                // is 0 and the event is dropped below; with three names, the second gives 2.
                value = position > 0 ? (double) position : 0.0d;
            } else if (displayType != EventType.MEDICINE.ordinal()) {
                if (displayType == EventType.WEIGHT.ordinal()) {
                    // Weight and temperature are read through getWeightByUnits and
                    // getTemperatureByUnits, with the selected measurement as argument.
                    value = event.getWeightByUnits(selectedMeasurement);
                } else if (displayType == EventType.TEMPERATURE.ordinal()) {
                    value = event.getTemperatureByUnits(selectedMeasurement);
                } else if (displayType == EventType.BLOOD_GLUCOSE.ordinal()) {
                    value = event.getGlucose();
                } else {
                    value = 0.0d;
                }
            } else {
                // Medicine events chart their quantity.
                value = event.getQuantity();
            }
            // Only positive values are stored, so a label whose events all give 0 or less gets
            // neither a bar nor a label.
            if (value > 0.0d) {
                List<Float> dateValues = valuesByDate.get(formattedDate);
                if (dateValues == null) {
                    dateValues = new ArrayList<>();
                    valuesByDate.put(formattedDate, dateValues);
                }
                dateValues.add(Float.valueOf((float) value));
            }
        }
        // The fourth result value is the mean of every stored value, or 0 when none were stored.
        // Values 2 and 4 on one date and 6 on another give 4, while the two bars are 6 and 6.
        double maxValue = 0.0d;
        List allValues = CollectionsKt.flatten(valuesByDate.values());
        if (!(!((Collection) allValues).isEmpty())) {
            allValues = null;
        }
        if (allValues != null) {
            maxValue = CollectionsKt.averageOfFloat(allValues);
        }
        Set<Map.Entry<String, List<Float>>> entrySet = valuesByDate.entrySet();
        List<BarEntry> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entrySet, 10));
        int index = 0;
        for (Map.Entry<String, List<Float>> entry : entrySet) {
            int nextIndex = index + 1;
            // index only goes negative after int overflow, which throwIndexOverflow reports.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            List<Float> dateValues = entry.getValue();
            // Bar height is the sum of that date's values, and x is the date's position in
            // insertion order.
            entries.add(new BarEntry((float) index, CollectionsKt.sumOfFloat(dateValues)));
            index = nextIndex;
        }
        BarDataSet dataSet = new BarDataSet(entries, null);
        dataSet.setValueFormatter(new AxisValueFormatter());
        dataSet.setValueTextSize(BarChartHelper.barWidth);
        // Fifteen fixed colors are handed to the data set for its bars.
        dataSet.setColors(CollectionsKt.listOf(new Integer[]{Integer.valueOf(Color.parseColor("#5c8bbd")), Integer.valueOf(Color.parseColor("#adc5de")), Integer.valueOf(Color.parseColor("#709ac5")), Integer.valueOf(Color.parseColor("#c2d3e6")), Integer.valueOf(Color.parseColor("#85a8cd")), Integer.valueOf(Color.parseColor("#d6e2ee")), Integer.valueOf(Color.parseColor("#99b7d6")), Integer.valueOf(Color.parseColor("#eaf0f6")), Integer.valueOf(Color.parseColor("#adc5de")), Integer.valueOf(Color.parseColor("#5c8bbd")), Integer.valueOf(Color.parseColor("#c2d3e6")), Integer.valueOf(Color.parseColor("#709ac5")), Integer.valueOf(Color.parseColor("#d6e2ee")), Integer.valueOf(Color.parseColor("#85a8cd")), Integer.valueOf(Color.parseColor("#eaf0f6"))}));
        BarData barData = new BarData(dataSet);
        barData.setBarWidth(barWidth(entries.size()));
        // Labels are read from the same LinkedHashMap in the same order as the bars, so label i
        // belongs to bar i.
        List<String> labels = new ArrayList<>(valuesByDate.size());
        for (Map.Entry<String, List<Float>> entry : valuesByDate.entrySet()) {
            labels.add(entry.getKey());
        }
        // The event count passed on includes events whose value was dropped as non-positive.
        return new BarChartData(barData, labels, sortedEvents.size(), (float) maxValue);
    }

    // Counts the matching events for each index of the day labels.
    public final BarChartData buildWeeklyChart(List<? extends Event> eventsData, String uidForName, String pet, String event, List<CustomAction> customActions) {
        // The sequence stays lazy until toList. Events pass PetFilter, RecentEventFilter,
        // UserFilter and CustomActionFilter in that order, then EventDayMapper turns each
        // remaining event into a number that is compared with the day indices.
        List eventDays = SequencesKt.toList(SequencesKt.map(SequencesKt.filter(SequencesKt.filter(SequencesKt.filter(SequencesKt.filter(CollectionsKt.asSequence(eventsData), new PetFilter(pet)), RecentEventFilter.instance), new UserFilter(uidForName)), new CustomActionFilter(customActions, event)), EventDayMapper.instance));
        // One bar per day label, at x equal to the label's index.
        Iterable<Integer> dayIndices = CollectionsKt.getIndices((Collection) getDayLabels());
        List<BarEntry> entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dayIndices, 10));
        for (int dayIndex : dayIndices) {
            float x = (float) dayIndex;
            int dayCount = 0;
            // The inner count is skipped when there are no event days, which leaves every bar at
            // 0.
            if (!(eventDays instanceof Collection) || !((Collection) eventDays).isEmpty()) {
                for (Number eventDay : (Iterable<Number>) eventDays) {
                    // Each day rescans all event days, so the work grows with days times events; a
                    // value that matches no index adds to no bar.
                    if (eventDay.intValue() == dayIndex && ++dayCount < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
            entries.add(new BarEntry(x, (float) dayCount));
        }
        BarDataSet dataSet = new BarDataSet(entries, "Events");
        dataSet.setValueFormatter(new WeeklyValueFormatter());
        dataSet.setValueTextSize(BarChartHelper.barWidth);
        dataSet.setColor(Color.parseColor("#1571B3"));
        BarData barData = new BarData(dataSet);
        barData.setBarWidth(barWidth(entries.size()));
        // eventDays.size() counts every mapped event, and -1.0f fills the average slot for this
        // chart.
        return new BarChartData(barData, getDayLabels(), eventDays.size(), -1.0f);
    }

    /**
     * Computed once by DayLabelsProvider on first use and shared afterwards.
     */
    public final List<String> getDayLabels() {
        return (List) dayLabels.getValue();
    }

    static {
        // This order is the order getMeasurementUnits returns. Most pairs map a name to a short
        // symbol, while stool quality and both glucose units use the same text for both.
        Pair<String, String>[] pairs = new Pair[19];
        pairs[0] = new Pair<>("Duration", "min");
        pairs[1] = new Pair<>("Miles", "mi");
        pairs[2] = new Pair<>("Kilometers", "km");
        pairs[3] = new Pair<>("Repetitions", "reps");
        pairs[4] = new Pair<>("Doses", "doses");
        pairs[5] = new Pair<>("Milligrams", "mg");
        pairs[6] = new Pair<>("Pills", "pills");
        pairs[7] = new Pair<>("Pieces", "pieces");
        pairs[8] = new Pair<>("Quality", "quality");
        pairs[9] = new Pair<>("Grams", "g");
        pairs[10] = new Pair<>("Cups", "cups");
        pairs[11] = new Pair<>("Milliliters", "mL");
        pairs[12] = new Pair<>("Stool Quality", "Stool Quality");
        pairs[13] = new Pair<>("Pounds", "lbs");
        pairs[14] = new Pair<>("Kilograms", "kg");
        pairs[15] = new Pair<>("Fahrenheit", "°F");
        pairs[16] = new Pair<>("Celsius", "°C");
        pairs[17] = new Pair<>("mg/dL", "mg/dL");
        pairs[18] = new Pair<>("mmol/L", "mmol/L");
        measurementUnits = CollectionsKt.listOf(pairs);
        // Kotlin's lazy uses synchronized initialization by default, so each provider runs at most
        // once, even when first accessed from several threads.
        dayLabels = LazyKt.lazy(DayLabelsProvider.instance);
        lastTwoWeeks = LazyKt.lazy(LastTwoWeeksProvider.instance);
    }
}
