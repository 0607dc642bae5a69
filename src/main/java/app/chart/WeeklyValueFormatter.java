package app.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Bar values of the weekly chart are event counts per day. Days without events get no label; the
 * others show the count as a whole number.
 */
final class WeeklyValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return value == 0f ? "" : String.valueOf((int) value);
    }
}
