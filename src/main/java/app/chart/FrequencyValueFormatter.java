package app.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Bar values of the frequency chart are event counts, shown as whole numbers.
 */
final class FrequencyValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
