/*
 * Connects each view field of StatisticsFragment to its view in the inflated layout, and clears
 * those fields again. bind looks up fourteen ids in the source, casts each view to its field's
 * type, and assigns it directly to the target's package-visible fields. unbind sets the same
 * fourteen fields to null. ButterKnife.bind, called from the fragment's onCreateView, selects this
 * class for the fragment and runs bind.
 */
package com.pelnotra.dog.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.pelnotra.dog.R;

public class StatisticsFragment$$ViewBinder<T extends StatisticsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast in two steps. findRequiredView fails with the quoted field
   * description when the id is absent from the layout, and castView fails with the same
   * description when the view is of another type. A layout edit that renames or retypes one of
   * these views therefore fails here at bind time, not later in the fragment.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local variable is reused for every lookup; only the typed field keeps a reference.
    view = finder.findRequiredView(source, R.id.pets_holder, "field 'petsHolder'");
    target.petsHolder = (RelativeLayout) finder.castView(view, R.id.pets_holder, "field 'petsHolder'");
    view = finder.findRequiredView(source, R.id.event_type_holder, "field 'eventTypeHolder'");
    target.eventTypeHolder = (RelativeLayout) finder.castView(view, R.id.event_type_holder, "field 'eventTypeHolder'");
    view = finder.findRequiredView(source, R.id.time_period_holder, "field 'timePeriodHolder'");
    target.timePeriodHolder = (RelativeLayout) finder.castView(view, R.id.time_period_holder, "field 'timePeriodHolder'");
    view = finder.findRequiredView(source, R.id.caregiver_holder, "field 'caregiverHolder'");
    target.caregiverHolder = (RelativeLayout) finder.castView(view, R.id.caregiver_holder, "field 'caregiverHolder'");
    view = finder.findRequiredView(source, R.id.pet_name, "field 'petName'");
    target.petName = (TextView) finder.castView(view, R.id.pet_name, "field 'petName'");
    view = finder.findRequiredView(source, R.id.event_type, "field 'eventType'");
    target.eventType = (TextView) finder.castView(view, R.id.event_type, "field 'eventType'");
    view = finder.findRequiredView(source, R.id.time_period_type, "field 'timePeriodType'");
    target.timePeriodType = (TextView) finder.castView(view, R.id.time_period_type, "field 'timePeriodType'");
    view = finder.findRequiredView(source, R.id.caregiver_type, "field 'caregiverType'");
    target.caregiverType = (TextView) finder.castView(view, R.id.caregiver_type, "field 'caregiverType'");
    view = finder.findRequiredView(source, R.id.total_events_text, "field 'totalEvents'");
    target.totalEvents = (TextView) finder.castView(view, R.id.total_events_text, "field 'totalEvents'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'noDataHolder'");
    target.noDataHolder = (TextView) finder.castView(view, R.id.nodata, "field 'noDataHolder'");
    view = finder.findRequiredView(source, R.id.chart_description, "field 'chartDescription'");
    target.chartDescription = (TextView) finder.castView(view, R.id.chart_description, "field 'chartDescription'");
    view = finder.findRequiredView(source, R.id.total_event, "field 'totalEvent'");
    target.totalEvent = (TextView) finder.castView(view, R.id.total_event, "field 'totalEvent'");
    // The two chart fields use different chart classes, so the layout must declare a plain
    // BarChart under barchart and a HorizontalBarChart under horizBar for the casts to succeed.
    view = finder.findRequiredView(source, R.id.barchart, "field 'mChart'");
    target.mChart = (BarChart) finder.castView(view, R.id.barchart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.horizBar, "field 'horizBar'");
    target.horizBar = (HorizontalBarChart) finder.castView(view, R.id.horizBar, "field 'horizBar'");
  }

  /**
   * Clears every field that bind set, so the fragment stops holding views from a destroyed layout.
   * After this, any fragment code that touches these fields throws a NullPointerException until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.petsHolder = null;
    target.eventTypeHolder = null;
    target.timePeriodHolder = null;
    target.caregiverHolder = null;
    target.petName = null;
    target.eventType = null;
    target.timePeriodType = null;
    target.caregiverType = null;
    target.totalEvents = null;
    target.noDataHolder = null;
    target.chartDescription = null;
    target.totalEvent = null;
    target.mChart = null;
    target.horizBar = null;
  }
}
