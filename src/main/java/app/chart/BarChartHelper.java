/*
 * Sets up MPAndroidChart bar charts: fixed styling for vertical and horizontal charts, loading bar
 * data with category labels, and drawing one average bar. The style methods are called once per
 * chart, and populateChart or showAverage are called to load data; both clear the chart first.
 * populateChart sends non-empty labels through setupLabels, which installs multi-line label
 * drawing. When animated is true it also calls setupZoom to show about five bars at a time. The
 * static barWidth field is shared by every caller of showAverage.
 */
package app.chart;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

public class BarChartHelper {
    /**
     * Shared, mutable value that showAverage passes to setValueTextSize.
     */
    public static float barWidth = 13.0F;

    /**
     * Zooms X so about five entries fit on screen, then scrolls to the last ones. Example: 20
     * entries give zoomFactor 4, a minimum visible range of 5, and a move to x=15. With five or
     * fewer entries the chart is reset to fit.
     */
    private static void setupZoom(final BarChart barChart, final BarData barChartData) {
        final float yXDataCount = barChartData.getEntryCount();
        if (yXDataCount > 5.0f) {
            final float zoomFactor = yXDataCount / 5.0f;
            barChart.setVisibleXRangeMinimum(5.0f);
            barChart.zoom(zoomFactor != 0.0f ? zoomFactor : 1.0f, 1.0f, 0.0f, 0.0f);
            barChart.moveViewToX(yXDataCount - 5.0f);
        } else {
            barChart.fitScreen();
        }
    }

    private static void setupLabels(final BarChart barChart, final List<String> labels) {
        // Bottom space is 8 per line of the first label only. For example, "Mon\n12" splits into 2
        // lines and gives 16. The labels list must be non-empty, which populateChart checks before
        // calling.
        final float extraBottomOffset = labels.get(0).split("\n").length * 8.0f;
        // This renderer splits each label on "\n" and draws the pieces one below the other.
        barChart.setXAxisRenderer(new MultiLineXAxisRenderer(barChart.getViewPortHandler(), barChart.getXAxis(), barChart.getTransformer(YAxis.AxisDependency.LEFT)));
        barChart.setExtraBottomOffset(extraBottomOffset);
        // Each whole-number x value is mapped to the label at that index.
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
    }

    /**
     * Turns off highlighting, vertical scaling and pinch zoom, so only horizontal zoom and scroll
     * remain. Granularity 1 on X keeps one label per bar index. The left axis starts at 0 and
     * steps in whole numbers.
     */
    public static void styleBarChart(final BarChart barChart) {
        barChart.getDescription().setEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);

        final XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);

        final AxisBase axisLeft = barChart.getAxisLeft();
        axisLeft.setGranularityEnabled(true);
        axisLeft.setGranularity(1.0f);
        axisLeft.setAxisMinimum(0.0f);

        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);
    }

    /**
     * In a HorizontalBarChart the X axis runs vertically, so its labels are hidden. Scaling is off
     * on both axes, and all three axes start at 0.
     */
    public static void styleHorizontalBarChart(final HorizontalBarChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setDrawValueAboveBar(true);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setHighlightPerDragEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setAxisMinimum(0.0f);

        final AxisBase axisLeft = chart.getAxisLeft();
        axisLeft.setAxisMinimum(0.0f);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawLabels(false);

        // Unlike the left axis, the right axis keeps its labels, so it is the only axis that shows
        // values.
        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(true);
        axisRight.setAxisMinimum(0.0f);
        axisRight.setDrawAxisLine(true);
        axisRight.setDrawGridLines(false);
    }

    /**
     * A null chart is a no-op. With null or empty labels, barChartData is ignored: an empty
     * BarData and an empty label list are loaded, and the bottom offset goes back to 0. Otherwise
     * the data is loaded, and zoom is applied only when animated is true. The Y animation runs in
     * both cases.
     */
    public static void populateChart(final BarChart barChart, final BarData barChartData, final List<String> labels, final boolean animated) {
        if (barChart == null) {
            return;
        }
        // Clearing first drops any earlier data and highlights before the new data set is
        // attached.
        barChart.clear();
        if (labels == null || labels.isEmpty()) {
            barChart.setExtraBottomOffset(0.0f);
            barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(new ArrayList<String>()));
            barChart.setData(new BarData(new ArrayList()));
        } else {
            setupLabels(barChart, labels);
            barChart.setData(barChartData);
            if (animated) {
                setupZoom(barChart, barChartData);
            }
        }
        barChart.animateY(1500);
        barChart.invalidate();
    }

    /**
     * Draws a single bar at x=0.5 whose height is avg. A NaN avg leaves the data set empty, so no
     * bar is drawn. A null chart is a no-op.
     */
    public static void showAverage(final HorizontalBarChart chart, final float avg) {
        if (chart == null) {
            return;
        }
        chart.clear();
        ArrayList<BarEntry> entries = new ArrayList<>();
        // The float is widened to double for the NaN test, and NaN stays NaN when widened.
        if (!Double.isNaN(avg)) {
            entries.add(new BarEntry(0.5f, avg));
        }
        BarDataSet dataSet = new BarDataSet(entries, "Avg");
        dataSet.setColor(ColorTemplate.COLORFUL_COLORS[0]);
        dataSet.setValueTextSize(barWidth);
        chart.setData(new BarData(dataSet));
        chart.animateX(1500);
        chart.animateY(1500);
    }
}
