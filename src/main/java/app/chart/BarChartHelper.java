package app.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

import w3.i_2;

public class BarChartHelper {
    /**
     * Shared by every showAverage call, so changing it affects later charts everywhere.
     */
    public static float barWidth = 13.0F;

    private static void setupZoom(final BarChart barChart, final x3.a_2 barChartData) {
        // Above 5, the chart is zoomed by yXDataCount / 5 and moved to yXDataCount - 5. For
        // example, 12 gives factor 2.4 and position 7.
        final float yXDataCount = barChartData.h();
        if (yXDataCount > 5.0f) {
            final float zoomFactor = yXDataCount / 5.0f;
            barChart.setVisibleXRangeMinimum(5.0f);
            barChart.U(zoomFactor != 0.0f ? zoomFactor : 1.0f, 1.0f, 0.0f, 0.0f);
            barChart.R(yXDataCount - 5.0f);
        } else {
            barChart.C();
        }
    }

    private static void setupLabels(final BarChart barChart, final List<String> labels) {
        // Only the first label sets the extra space, at 8 per line, so "Mon\n12" gives 16. labels
        // must not be empty.
        final float extraBottomOffset = labels.get(0).split("\n").length * 8.0f;
        barChart.setXAxisRenderer(new MultiLineXAxisRenderer(barChart.getViewPortHandler(), barChart.getXAxis(), barChart.a(i_2.a_2.LEFT)));
        barChart.setExtraBottomOffset(extraBottomOffset);
        barChart.getXAxis().K(new y3.c_2(labels));
    }

    public static void styleBarChart(final BarChart barChart) {
        barChart.getDescription().g(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        final w3.h_2 xAxis = barChart.getXAxis();
        xAxis.O(w3.h_2.a_2.BOTTOM);
        xAxis.E(false);
        xAxis.G(1.0f);

        final w3.a_2 axisLeft = barChart.getAxisLeft();
        axisLeft.H(true);
        axisLeft.G(1.0f);
        axisLeft.C(0.0f);

        barChart.getAxisRight().g(false);
        barChart.getLegend().g(false);
    }

    public static void styleHorizontalBarChart(final HorizontalBarChart chart) {
        chart.getDescription().g(false);
        chart.setDrawValueAboveBar(true);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.getLegend().g(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        final w3.h_2 xAxis = chart.getXAxis();
        xAxis.O(w3.h_2.a_2.BOTTOM);
        xAxis.D(true);
        xAxis.E(false);
        xAxis.F(false);
        xAxis.C(0.0f);

        final w3.a_2 axisLeft = chart.getAxisLeft();
        axisLeft.C(0.0f);
        axisLeft.D(true);
        axisLeft.E(false);
        axisLeft.F(false);

        i_2 axisRight = chart.getAxisRight();
        axisRight.g(true);
        axisRight.C(0.0f);
        axisRight.D(true);
        axisRight.E(false);
    }

    public static void populateChart(final BarChart barChart, final x3.a_2 barChartData, final List<String> labels, final boolean animated) {
        if (barChart == null) {
            return;
        }
        barChart.j();
        // Null or empty labels reset the offset, the labels and the data, so nothing from an
        // earlier call remains.
        if (labels == null || labels.isEmpty()) {
            barChart.setExtraBottomOffset(0.0f);
            barChart.getXAxis().K(new y3.c_2(new ArrayList<String>()));
            barChart.setData(new x3.a_2(new ArrayList()));
        } else {
            setupLabels(barChart, labels);
            barChart.setData(barChartData);
            // Zoom is set up only when animated is true.
            if (animated) {
                setupZoom(barChart, barChartData);
            }
        }
        barChart.h(1500);
        barChart.invalidate();
    }

    public static void showAverage(final HorizontalBarChart chart, final float avg) {
        if (chart == null) {
            return;
        }
        chart.j();
        ArrayList<BarEntry> entries = new ArrayList<>();
        // A NaN average gives an empty data set rather than a bar at NaN.
        if (!Double.isNaN(avg)) {
            // The single bar always sits at x 0.5.
            entries.add(new BarEntry(0.5f, avg));
        }
        x3.b_2 dataSet = new x3.b_2(entries, "Avg");
        dataSet.S(g4.a_2.d[0]);
        dataSet.U(barWidth);
        chart.setData(new x3.a_2(dataSet));
        chart.g(1500);
        chart.h(1500);
    }
}
