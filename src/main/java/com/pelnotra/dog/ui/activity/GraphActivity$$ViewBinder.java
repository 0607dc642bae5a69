/*
 * Connects each annotated view field of GraphActivity to its view in the inflated layout, and lets
 * that link be cut again later. bind looks up all thirteen ids, casts each view to the field's
 * declared type and assigns it straight into the activity's package-visible fields. unbind later
 * nulls the same thirteen fields so the activity stops holding its views.
 */
package com.pelnotra.dog.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.pelnotra.dog.R;

@SuppressWarnings("ALL")
public class GraphActivity$$ViewBinder<T extends GraphActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source can be the activity or a view. The finder resolves each id against it, so a single
   * binder serves both cases.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup goes through findRequiredView, so a missing id fails binding at once. The
    // field-name text is there only so the failure message can say which binding broke.
    view = finder.findRequiredView(source, R.id.event_type_holder, "field 'eventTypeHolder'");
    // castView checks the view against the field's type (here RelativeLayout) and reports the id
    // and field if the layout holds some other class.
    target.eventTypeHolder = (RelativeLayout) finder.castView(view, R.id.event_type_holder, "field 'eventTypeHolder'");
    view = finder.findRequiredView(source, R.id.time_period_holder, "field 'timePeriodHolder'");
    target.timePeriodHolder = (RelativeLayout) finder.castView(view, R.id.time_period_holder, "field 'timePeriodHolder'");
    view = finder.findRequiredView(source, R.id.caregiver_holder, "field 'caregiverHolder'");
    target.caregiverHolder = (RelativeLayout) finder.castView(view, R.id.caregiver_holder, "field 'caregiverHolder'");
    view = finder.findRequiredView(source, R.id.event_type, "field 'eventType'");
    target.eventType = (TextView) finder.castView(view, R.id.event_type, "field 'eventType'");
    view = finder.findRequiredView(source, R.id.time_period_type, "field 'timePeriodType'");
    target.timePeriodType = (TextView) finder.castView(view, R.id.time_period_type, "field 'timePeriodType'");
    view = finder.findRequiredView(source, R.id.caregiver_type, "field 'caregiverType'");
    target.caregiverType = (TextView) finder.castView(view, R.id.caregiver_type, "field 'caregiverType'");
    view = finder.findRequiredView(source, R.id.total_events_text, "field 'totalEvents'");
    target.totalEvents = (TextView) finder.castView(view, R.id.total_events_text, "field 'totalEvents'");
    view = finder.findRequiredView(source, R.id.backbtn, "field 'backButton'");
    target.backButton = (TextView) finder.castView(view, R.id.backbtn, "field 'backButton'");
    view = finder.findRequiredView(source, R.id.nodata, "field 'noDataHolder'");
    target.noDataHolder = (TextView) finder.castView(view, R.id.nodata, "field 'noDataHolder'");
    view = finder.findRequiredView(source, R.id.chart_description, "field 'chartDescription'");
    target.chartDescription = (TextView) finder.castView(view, R.id.chart_description, "field 'chartDescription'");
    view = finder.findRequiredView(source, R.id.total_event, "field 'totalEvent'");
    target.totalEvent = (TextView) finder.castView(view, R.id.total_event, "field 'totalEvent'");
    // The two charts are bound like any other view. They need the matching chart classes in the
    // layout under barchart and horizBar, or the cast fails.
    view = finder.findRequiredView(source, R.id.barchart, "field 'mChart'");
    target.mChart = (BarChart) finder.castView(view, R.id.barchart, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.horizBar, "field 'horizBar'");
    target.horizBar = (HorizontalBarChart) finder.castView(view, R.id.horizBar, "field 'horizBar'");
  }

  /**
   * Clears exactly the thirteen fields that bind set and nothing else. The activity's own lists,
   * maps and flags are left as they are.
   */
  @Override public void unbind(T target) {
    target.eventTypeHolder = null;
    target.timePeriodHolder = null;
    target.caregiverHolder = null;
    target.eventType = null;
    target.timePeriodType = null;
    target.caregiverType = null;
    target.totalEvents = null;
    target.backButton = null;
    target.noDataHolder = null;
    target.chartDescription = null;
    target.totalEvent = null;
    target.mChart = null;
    target.horizBar = null;
  }
}
