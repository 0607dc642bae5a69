/*
 * Bundles a bar chart's data with its x-axis section names, an event total and an average event
 * value. Every field is set once in the constructor and only read afterwards.
 */
package com.pelnotra.dog.ui.model;

import com.github.mikephil.charting.data.BarData;

import java.util.List;

public class BarChartData {

    private BarData barData;
    private List<String> sectionsName;
    private int totalEventsCount;
    private float averageEvents;

    /**
     * Stores the arguments as given, without null checks and without copying the list.
     */
    public BarChartData(BarData barData, List<String> sectionsName, int totalEventsCount, float averageEvents) {
        this.barData = barData;
        this.sectionsName = sectionsName;
        this.totalEventsCount = totalEventsCount;
        this.averageEvents = averageEvents;
    }

    public BarData getBarData() {
        return barData;
    }

    public List<String> getSectionsName() {
        return sectionsName;
    }

    public int getTotalEventsCount() {
        return totalEventsCount;
    }

    public float getAverageEvents() {
        return averageEvents;
    }
}
