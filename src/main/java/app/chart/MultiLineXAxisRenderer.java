package app.chart;

import android.graphics.Canvas;

import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

import kotlin.text.StringsKt;

public final class MultiLineXAxisRenderer extends XAxisRenderer {

    public MultiLineXAxisRenderer(ViewPortHandler viewPortHandler,
                                  XAxis xAxis,
                                  Transformer trans
    ) {
        super(viewPortHandler, xAxis, trans);
    }

    // Draws each line of the label below the previous one
    @Override
    protected void drawLabel(Canvas c,
                     String formattedLabel,
                     float x,
                     float y,
                     MPPointF anchor,
                     float angleDegrees
    ) {
        // Each piece of formattedLabel around "\n" is drawn at the same x. y grows by this.mXAxis.getTextSize()
        // after every piece, so later pieces sit lower.
        for (String s : (List<String>) StringsKt.split(formattedLabel, new String[]{"\n"}, false, 0)) {
            super.drawLabel(c, s, x, y, anchor, angleDegrees);
            y += this.mXAxis.getTextSize();
        }
    }
}
