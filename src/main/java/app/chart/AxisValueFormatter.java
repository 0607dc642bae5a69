/*
 * Formats each chart axis value by handing the float to EventUtilsKt.formatQuantity and returning
 * its text.
 */
package app.chart;

import app.ui.eventutil.EventUtilsKt;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class AxisValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return EventUtilsKt.formatQuantity(value);
    }

}
