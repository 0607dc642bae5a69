/*
 * Checks PetUnitConverter's arithmetic, its unit name mappings and its pick of the newest weight
 * or temperature event.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.PetInfo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The unit rules behind the weight, temperature and statistics screens. */
public class PetUnitConverterTest {

    private final PetUnitConverter converter = PetUnitConverter.INSTANCE;

    @Test
    public void conversionsRoundToOneDecimal() {
        // A delta of 0.0 demands exact values, so each result must already be rounded to one
        // decimal. For example, 37 × 9/5 + 32 = 98.6, and (100 − 32) × 5/9 = 37.77… becomes 37.8.
        assertEquals(98.6, converter.celsiusToFahrenheit(37.0), 0.0);
        assertEquals(37.8, converter.fahrenheitToCelsius(100), 0.0);
        assertEquals(22.0, converter.kgToLbs(10), 0.0);
        assertEquals(10.0, converter.lbsToKg(22.0), 0.0);
        assertEquals(5, converter.decimalPlaces(2.46));
    }

    @Test
    public void unitNamesSymbolsAndAbbreviationsMatchByPosition() {
        assertEquals("℃", converter.toTemperatureSymbol(PetInfo.TemperatureUnit.CELSIUS.value));
        assertEquals(PetInfo.TemperatureUnit.FAHRENHEIT.value, converter.fromTemperatureSymbol("℉"));
        assertEquals("KG", converter.toWeightAbbrev(PetInfo.WeightUnit.KG.value));
        assertEquals(PetInfo.WeightUnit.POUNDS.value, converter.fromWeightAbbrev("LBS"));
        assertEquals(PetInfo.WeightUnit.KG.value, converter.normalizeWeightUnit("KG"));
        assertEquals("kg", converter.normalizeWeightUnit("kg"));
    }

    @Test
    public void latestWeightIsTheNewestWeightEvent() {
        // The walk has the latest date, 500, but is not a weight event, so the newest weight event
        // (date 300) wins wherever it sits in the list. With no temperature event at all, that
        // lookup gives null.
        Event old = new Event(EventType.WEIGHT.ordinal());
        old.setDate(100);
        Event newest = new Event(EventType.WEIGHT.ordinal());
        newest.setDate(300);
        Event walk = new Event(EventType.WALK.ordinal());
        walk.setDate(500);
        assertEquals(newest, converter.latestWeightEvent(Arrays.asList(newest, walk, old)));
        assertNull(converter.latestTemperatureEvent(Collections.singletonList(walk)));
    }
}
