/*
 * Singleton that converts between weight and temperature unit values, display names, abbreviations
 * and symbols, and picks the newest weight, temperature or blood glucose event from a list. The
 * lists built in the static block are matched to the enums by position: entry i of weightUnitNames
 * and weightUnitAbbrevs pairs with PetInfo.WeightUnit.values()[i], and the temperature lists pair
 * with TemperatureUnit the same way. Each lookup finds the index of the first equal value and
 * reads the other list or enum at that index. A value that is not found gives index -1, and the
 * following get or array access throws. The numeric conversions round to one decimal place.
 */
package app.chart;

import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.PetInfo;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class PetUnitConverter {
    public static final PetUnitConverter INSTANCE;

    private static final List<String> weightUnitNames;
    private static final List<String> weightUnitAbbrevs;
    private static final List<String> temperatureUnitNames;
    private static final List<String> temperatureSymbols;
    private static final List<String> glucoseUnits;
    private static final List<String> foodUnitValues;
    private static final List<String> fractionSuffixes;

    private PetUnitConverter() {
    }

    static {

        PetUnitConverter converter = new PetUnitConverter();
        INSTANCE = converter;

        // Food unit strings are collected in the enum's declaration order into a plain mutable
        // ArrayList.
        PetInfo.FoodUnit[] foodUnits = PetInfo.FoodUnit.values();
        Collection foodUnitValuesCollection = new ArrayList<>(foodUnits.length);
        for (PetInfo.FoodUnit unit : foodUnits) {
            foodUnitValuesCollection.add(unit.value);
        }
        foodUnitValues = (List) foodUnitValuesCollection;
        fractionSuffixes = CollectionsKt.listOf(new String[]{".0", ".25", ".33", ".5", ".66", ".75"});
        // Each list here has two entries, for indexes 0 and 1. A unit constant at index 2 or
        // higher would have no entry, and looking it up would throw IndexOutOfBoundsException.
        weightUnitNames = CollectionsKt.listOf(new String[]{"Pounds", "Kilograms"});
        weightUnitAbbrevs = CollectionsKt.listOf(new String[]{"LBS", "KG"});
        temperatureUnitNames = CollectionsKt.listOf(new String[]{"Fahrenheit", "Celsius"});
        temperatureSymbols = CollectionsKt.listOf(new String[]{"℉", "℃"});
        glucoseUnits = CollectionsKt.listOf(new String[]{"mg/dL", "mmol/L"});
    }

    /**
     * Uses F = C × 1.8 + 32 and rounds to one decimal by formatting with "%.1f" and parsing the
     * result back. Example: 37 gives 98.6.
     */
    public final double celsiusToFahrenheit(double celsius) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Locale.US keeps "." as the decimal separator, so Double.parseDouble can read the text
        // back under any device locale.
        String formatted = String.format(Locale.US, "%.1f", celsius * 1.8d + 32.0d);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(locale, format, *args)");
        return Double.parseDouble(formatted);
    }

    /**
     * Example: 100 gives 68 / 1.8 = 37.777…, which formats as "37.8" and returns 37.8.
     */
    public final double fahrenheitToCelsius(double fahrenheit) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String formatted = String.format(Locale.US, "%.1f", (fahrenheit - 32) / 1.8d);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(locale, format, *args)");
        return Double.parseDouble(formatted);
    }

    /**
     * Example: 10 kg gives 22.046…, which returns 22.0.
     */
    public final double kgToLbs(double kg) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String formatted = String.format(Locale.US, "%.1f", kg * 2.20462262185d);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(locale, format, *args)");
        return Double.parseDouble(formatted);
    }

    /**
     * Example: 10 lbs gives 4.5359…, which returns 4.5.
     */
    public final double lbsToKg(double lbs) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String formatted = String.format(Locale.US, "%.1f", lbs / 2.20462262185d);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(locale, format, *args)");
        return Double.parseDouble(formatted);
    }

    /**
     * The list of TemperatureUnit values is rebuilt on each call. The index of unitValue in it
     * selects the display name, so the first unit's value returns "Fahrenheit". An unknown value
     * gives get(-1), which throws IndexOutOfBoundsException.
     */
    public final String toTemperatureName(String unitValue) {
        PetInfo.TemperatureUnit[] temperatureUnits = PetInfo.TemperatureUnit.values();
        Collection unitValues = new ArrayList<>(temperatureUnits.length);
        for (PetInfo.TemperatureUnit unit : temperatureUnits) {
            unitValues.add(unit.value);
        }
        int index = 0;

        Iterator iterator = ((List) unitValues).iterator();

        int resultIndex;
        while (true) {
            if (!iterator.hasNext()) {
                resultIndex = -1;
                break;
            }

            if (Intrinsics.areEqual(iterator.next(), unitValue)) {
                resultIndex = index;
                break;
            }

            ++index;
        }

        return INSTANCE.temperatureUnitNames.get(resultIndex);
    }

    /**
     * The reverse lookup: "℃" is at index 1, so it returns TemperatureUnit.values()[1].value. An
     * unknown symbol gives values()[-1], which throws ArrayIndexOutOfBoundsException.
     */
    public final String fromTemperatureSymbol(String symbol) {
        int index = 0;
        Iterator iterator = INSTANCE.temperatureSymbols.iterator();

        int resultIndex;
        while (true) {
            if (!iterator.hasNext()) {
                resultIndex = -1;
                break;
            }

            if (Intrinsics.areEqual(iterator.next(), symbol)) {
                resultIndex = index;
                break;
            }

            ++index;
        }

        // checkNotNullExpressionValue throws if the enum constant's value field is null.
        String value = PetInfo.TemperatureUnit.values()[resultIndex].value;
        Intrinsics.checkNotNullExpressionValue(value, "PetInfo.TemperatureUnit.values()[index].value");
        return value;
    }

    /**
     * Uses the same index scan as toTemperatureName but returns the symbol at the matching index,
     * e.g. "℉" for index 0.
     */
    public final String toTemperatureSymbol(String unitValue) {
        PetInfo.TemperatureUnit[] temperatureUnits = PetInfo.TemperatureUnit.values();
        Collection unitValues = new ArrayList(temperatureUnits.length);

        for (PetInfo.TemperatureUnit value : temperatureUnits) {
            unitValues.add(value.value);
        }

        int index = 0;

        Iterator unitValuesIterator = ((List) unitValues).iterator();

        int resultIndex;
        while (true) {
            if (!unitValuesIterator.hasNext()) {
                resultIndex = -1;
                break;
            }

            if (Intrinsics.areEqual(unitValuesIterator.next(), unitValue)) {
                resultIndex = index;
                break;
            }

            ++index;
        }

        return INSTANCE.temperatureSymbols.get(resultIndex);
    }

    /**
     * Returns "Pounds" or "Kilograms" for the matching WeightUnit index. An unknown value throws
     * at get(-1).
     */
    public final String toWeightName(String unitValue) {
        PetInfo.WeightUnit[] weightUnits = PetInfo.WeightUnit.values();
        Collection valuesList = new ArrayList<>(weightUnits.length);

        for (PetInfo.WeightUnit unit : weightUnits) {
            valuesList.add(unit.value);
        }

        int index = 0;

        Iterator iterator = ((List) valuesList).iterator();

        int resultIndex;
        while (true) {
            if (!iterator.hasNext()) {
                resultIndex = -1;
                break;
            }

            if (Intrinsics.areEqual(iterator.next(), unitValue)) {
                resultIndex = index;
                break;
            }

            ++index;
        }

        return INSTANCE.weightUnitNames.get(resultIndex);
    }

    /**
     * The match is exact and case-sensitive: "KG" is found but "kg" is not. If nothing matches,
     * resultIndex stays -1 and the array access throws.
     */
    public final String fromWeightAbbrev(String abbrev) {
        int resultIndex = -1;
        int index = 0;

        for (Iterator iterator = INSTANCE.weightUnitAbbrevs.iterator(); iterator.hasNext(); ++index) {
            Object next = iterator.next();
            if (Intrinsics.areEqual(next, abbrev)) {
                resultIndex = index;
                break;
            }
        }

        String value = PetInfo.WeightUnit.values()[resultIndex].value;
        Intrinsics.checkNotNullExpressionValue(value, "PetInfo.WeightUnit.values()[index].value");
        return value;
    }

    /**
     * Same scan as toWeightName, but it returns "LBS" or "KG".
     */
    public final String toWeightAbbrev(String unitValue) {
        PetInfo.WeightUnit[] weightUnits = PetInfo.WeightUnit.values();
        Collection alertArrayList = new ArrayList(weightUnits.length);

        for (PetInfo.WeightUnit unit : weightUnits) {
            alertArrayList.add(unit.value);
        }

        int index = 0;

        Iterator iterator = ((List) alertArrayList).iterator();

        int resultIndex;
        while (true) {
            if (!iterator.hasNext()) {
                resultIndex = -1;
                break;
            }

            if (Intrinsics.areEqual(iterator.next(), unitValue)) {
                resultIndex = index;
                break;
            }

            ++index;
        }

        return INSTANCE.weightUnitAbbrevs.get(resultIndex);
    }

    /**
     * Each getter returns the shared static list itself, not a copy. foodUnitValues is an
     * ArrayList, so a caller that modifies it changes it for every later caller.
     */
    public final List<String> getWeightAbbrevs() {
        return weightUnitAbbrevs;
    }

    public final List<String> getTemperatureSymbols() {
        return temperatureSymbols;
    }

    public final List<String> getGlucoseUnits() {
        return glucoseUnits;
    }

    public final List<String> getFractionSuffixes() {
        return fractionSuffixes;
    }

    public final List<String> getFoodUnitValues() {
        return foodUnitValues;
    }

    /**
     * Returns the tenths digit after rounding to one decimal place. Examples: 2.37 → "2.4" → 4,
     * and 5.0 → 0. NaN or Infinity formats without a ".", so there is no second part and the
     * result is 0.
     */
    public final int decimalPlaces(double value) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String formatted = String.format(Locale.US, "%.1f", value);
        Intrinsics.checkNotNullExpressionValue(formatted, "format(locale, format, *args)");

        String rawSuffix = CollectionsKt.getOrNull(StringsKt.split(formatted, new String[]{"."}, false, 0), 1);


        Integer result = rawSuffix != null ? StringsKt.toIntOrNull(rawSuffix) : null;
        return result != null ? result.intValue() : 0;
    }

    /**
     * Only the exact string "KG" is mapped to WeightUnit.KG.value. "kg" and any other string come
     * back unchanged, and a null measure throws.
     */
    public final String normalizeWeightUnit(String measure) {
        Intrinsics.checkNotNullParameter(measure, "measure");

        if (Intrinsics.areEqual(measure, "KG")) {
            return PetInfo.WeightUnit.KG.value;
        }
        return measure;
    }

    /**
     * Keeps events whose displayType equals EventType.WEIGHT.ordinal(), so reordering EventType
     * constants changes which events match. The kept events are sorted oldest first and the last
     * one is returned; null if none match. Null dates sort first, and sortedWith is stable, so
     * among events with equal dates the one later in the input wins.
     */
    public final Event latestWeightEvent(List<? extends Event> events) {
        Intrinsics.checkNotNullParameter(events, "events");

        Event event;
        Iterable event1 = (Iterable) events;

        Collection arrayList = new ArrayList();
        for (Object element : event1) {

            boolean matches = ((Event) element).getDisplayType() == EventType.WEIGHT.ordinal();

            if (matches) {
                arrayList.add(element);
            }
        }

        Iterable filtered = (Iterable) arrayList;
        event = (Event) CollectionsKt.lastOrNull(CollectionsKt.sortedWith(filtered, new WeightEventComparator()));
        return event;
    }

    /**
     * Uses the same filter, sort and take-last steps as latestWeightEvent, matching TEMPERATURE
     * events instead.
     */
    public final Event latestTemperatureEvent(List<? extends Event> events) {
        Intrinsics.checkNotNullParameter(events, "events");
        Event event;
        Iterable event1 = (Iterable) events;

        Collection arrayList = new ArrayList();
        for (Object element : event1) {

            boolean matches = ((Event) element).getDisplayType() == EventType.TEMPERATURE.ordinal();

            if (matches) {
                arrayList.add(element);
            }
        }

        Iterable filtered = (Iterable) arrayList;
        event = (Event) CollectionsKt.lastOrNull(CollectionsKt.sortedWith(filtered, new TemperatureEventComparator()));
        return event;
    }

    /**
     * Uses the same filter, sort and take-last steps, matching BLOOD_GLUCOSE events; returns null
     * when there is none.
     */
    public final Event latestBloodGlucoseEvent(List<? extends Event> events) {
        Intrinsics.checkNotNullParameter(events, "events");

        Event event;
        Iterable event1 = (Iterable) events;

        Collection arrayList = new ArrayList();
        for (Object element : event1) {

            boolean matches = ((Event) element).getDisplayType() == EventType.BLOOD_GLUCOSE.ordinal();

            if (matches) {
                arrayList.add(element);
            }
        }

        Iterable filtered = (Iterable) arrayList;
        event = (Event) CollectionsKt.lastOrNull(CollectionsKt.sortedWith(filtered, new BloodGlucoseEventComparator()));
        return event;
    }
}
