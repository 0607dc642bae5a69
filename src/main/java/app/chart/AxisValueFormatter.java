package app.chart;

import app.ui.eventutil.EventUtilsKt;

public final class AxisValueFormatter extends y3.d_2 {

    @Override
    public String d(float value) {
        return EventUtilsKt.formatQuantity(value);
    }

}
