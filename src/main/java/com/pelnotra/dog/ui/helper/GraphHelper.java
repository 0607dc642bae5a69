/*
 * Sets up MPAndroidChart scatter, bar and horizontal bar charts for read-only display and loads
 * data into them. A caller first prepares a chart with one of the init methods. These turn off
 * highlighting, vertical scaling, pinch zoom, the description and the legend. The caller then
 * calls the matching showData overload whenever the data changes. Each showData call clears the
 * chart, pairs the data with an index-based x-axis label formatter built from the section names,
 * and animates the result in over 1500 ms.
 */
package com.pelnotra.dog.ui.helper;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class GraphHelper {

    /**
     * Text size for the value drawn on the average bar. It is a mutable static, so changing it
     * affects every later horizontal-chart showData call.
     */
    public static float TEXT_VALUE_SIZE = 11f;

    /**
     * X granularity 1 keeps x labels on whole indices, so each label lines up with one entry of
     * the IndexAxisValueFormatter that showData sets later. The left axis starts at 0 and steps by
     * 1, so counts show as integers.
     */
    public static void initScatterChart(ScatterChart mChart) {

        mChart.getDescription().setEnabled(false);

        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);

        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);

        YAxis yAxisLeft = mChart.getAxisLeft();
        yAxisLeft.setGranularityEnabled(true);
        yAxisLeft.setGranularity(1f);
        yAxisLeft.setAxisMinimum(0);

        YAxis yAxisRight = mChart.getAxisRight();
        yAxisRight.setEnabled(false);

        Legend leg = mChart.getLegend();
        leg.setEnabled(false);
    }

    /**
     * Applies the same settings as initScatterChart to a bar chart, including the left axis fixed
     * to start at 0.
     */
    public static void initializeBarChart(BarChart mChart) {

        mChart.getDescription().setEnabled(false);

        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);

        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);

        YAxis yAxisLeft = mChart.getAxisLeft();
        yAxisLeft.setGranularityEnabled(true);
        yAxisLeft.setGranularity(1f);
        yAxisLeft.setAxisMinimum(0);

        YAxis yAxisRight = mChart.getAxisRight();
        yAxisRight.setEnabled(false);

        Legend leg = mChart.getLegend();
        leg.setEnabled(false);
    }

    /**
     * Same as initializeBarChart except that no left-axis minimum is set, so the axis range can
     * extend below zero to fit negative bars.
     */
    public static void initializeBarChartWithNegativeValues(BarChart mChart) {

        mChart.getDescription().setEnabled(false);

        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);

        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);

        YAxis yAxisLeft = mChart.getAxisLeft();
        yAxisLeft.setGranularityEnabled(true);
        yAxisLeft.setGranularity(1f);

        YAxis yAxisRight = mChart.getAxisRight();
        yAxisRight.setEnabled(false);

        Legend leg = mChart.getLegend();
        leg.setEnabled(false);
    }

    /**
     * Prepares the chart that shows the single average bar. Both scaling directions are off and
     * labels are hidden on the x axis and left axis, so only the right axis shows a scale. All
     * axes start at 0, and the value is drawn above the bar.
     */
    public static void initializeHorizontalBarChart(HorizontalBarChart mChart) {
        mChart.getDescription().setEnabled(false);

        mChart.setDrawValueAboveBar(true);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setHighlightPerDragEnabled(false);

        mChart.getLegend().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setAxisMinimum(0);

        YAxis yAxisLeft = mChart.getAxisLeft();
        yAxisLeft.setAxisMinimum(0);
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawLabels(false);

        YAxis yAxisRight = mChart.getAxisRight();
        yAxisRight.setEnabled(true);
        yAxisRight.setAxisMinimum(0);
        yAxisRight.setDrawAxisLine(true);
        yAxisRight.setDrawGridLines(false);

    }

    /**
     * A null chart is ignored. With null or empty sections, both the labels and barChartData are
     * dropped and an empty BarData is set, so the chart shows nothing. Otherwise label i of
     * sections names the bar at x = i.
     */
    public static void showData(BarChart mChart, BarData barChartData, List<String> sections) {
        if(mChart == null) {
            return;
        }

        mChart.clear();

        if(sections == null || sections.isEmpty()) {
            mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(new ArrayList<>()));
            mChart.setData(new BarData(new ArrayList<IBarDataSet>()));
        } else {
            mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(sections));
            mChart.setData(barChartData);
        }

        mChart.animateY(1500);
        mChart.invalidate();
    }

    /**
     * Unlike the bar overload, mChart must not be null. The x range is padded by half a unit on
     * each side so edge points do not sit on the border: x values 0 to 3 give an axis from -0.5 to
     * 3.5. If scatterData is null, the exception from reading its range is caught and printed, and
     * the axis bounds stay as they were.
     */
    public static void showData(ScatterChart mChart, ScatterData scatterData, List<String> sections) {
        mChart.clear();

        if(sections == null || sections.isEmpty()) {
            mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(new ArrayList<>()));
            mChart.setData(new ScatterData(new ArrayList<IScatterDataSet>()));
        } else {
            mChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(sections));
            mChart.setData(scatterData);
        }

        try {
            mChart.getXAxis().setAxisMaximum(scatterData.getXMax() + .5f);
            mChart.getXAxis().setAxisMinimum(scatterData.getXMin() - .5f);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mChart.animateY(1500);
        mChart.invalidate();
    }

    /**
     * Shows one bar at x 0.5 whose length is the average. A NaN average gives an empty data set,
     * so no bar is drawn. The bar uses the first COLORFUL_COLORS color and TEXT_VALUE_SIZE for its
     * value text.
     */
    public static void showData(HorizontalBarChart horizontalBarChart, float average) {
        if(horizontalBarChart == null) {
            return;
        }

        horizontalBarChart.clear();

        ArrayList<BarEntry> entries = new ArrayList<>();

        if (!Double.isNaN(average)) {
            entries.add(new BarEntry(.5f, average));
        }

        BarDataSet barDataSet = new BarDataSet(entries, "Avg");
        barDataSet.setColor(ColorTemplate.COLORFUL_COLORS[0]);
        barDataSet.setValueTextSize(TEXT_VALUE_SIZE);

        BarData data = new BarData(barDataSet);

        horizontalBarChart.setData(data);
        horizontalBarChart.animateX(1500);
        horizontalBarChart.animateY(1500);
    }

}
