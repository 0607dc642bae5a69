package app.chart;

import android.graphics.Canvas;

import g4.j_2;

import java.util.List;

import me.m_2;

public final class MultiLineXAxisRenderer extends f4.h_2 {

    public MultiLineXAxisRenderer(j_2 viewPortHandler,
                                  w3.h_2 xAxis,
                                  g4.g_2 trans
    ) {
        super(viewPortHandler, xAxis, trans);
    }

    // Draws each line of the label below the previous one
    @Override
    protected void f(Canvas c,
                     String formattedLabel,
                     float x,
                     float y,
                     g4.e_2 anchor,
                     float angleDegrees
    ) {
        // Each piece of formattedLabel around "\n" is drawn at the same x. y grows by this.h.b()
        // after every piece, so later pieces sit lower.
        for (String s : (List<String>) m_2.s0(formattedLabel, new String[]{"\n"}, false, 0, 6, (Object) null)) {
            super.f(c, s, x, y, anchor, angleDegrees);
            y += this.h.b();
        }
    }
}
