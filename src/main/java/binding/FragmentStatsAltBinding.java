/*
 * Binds the alternative statistics fragment layout. inflate creates R.layout.fragment_stats_alt
 * under a CoordinatorLayout root, and bind resolves twenty-two child views, several of them
 * MPAndroidChart BarChart instances and Material cards. One included sub-layout is wrapped in its
 * own StatsSummaryBinding and stored as the filter field. The returned object holds the only typed
 * handles to these views for the fragment. All lookups happen once in bind, which stops and throws
 * at the first id it cannot find, so a returned instance has every field set.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.pelnotra.dog.R;

public final class FragmentStatsAltBinding {
  /**
   * The fragment's top-level view; bind casts the root to CoordinatorLayout, so the layout's outer
   * element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView avgTextView;

  /**
   * The first of three separate BarChart fields; barChart, measurementAnalysisChart and
   * premiumChart each come from their own id and share no state in this class.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final TextView barChartDescriptionTextView;

  @NonNull
  public final ImageView chartPlaceholderImageView;

  @NonNull
  public final LinearLayout cvFilter;

  /**
   * Holds a nested binding rather than a View, built by StatsSummaryBinding.bind on the view found
   * under R.id.filter. Its child views are reached through this object.
   */
  @NonNull
  public final StatsSummaryBinding filter;

  /**
   * A different view from filter and cvFilter; each is looked up by its own id.
   */
  @NonNull
  public final FrameLayout filterLayout;

  @NonNull
  public final MaterialButton goPremium;

  @NonNull
  public final ImageView ivArrowFilter;

  @NonNull
  public final MaterialCardView mcvEventsByDay;

  @NonNull
  public final MaterialCardView mcvMeasurementAnalysis;

  @NonNull
  public final MaterialCardView mcvTimesOfEvents;

  @NonNull
  public final TextView measurementAnalysisAvgTextView;

  @NonNull
  public final BarChart measurementAnalysisChart;

  @NonNull
  public final TextView measurementAnalysisTitle;

  @NonNull
  public final TextView measurementLegendTextView;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final BarChart premiumChart;

  @NonNull
  public final ImageView premiumChartPlaceholderImageView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView selectMeasurementDataTextView;

  @NonNull
  public final TextView selectPerAndEventDataTextView;

  /**
   * A MaterialTextView, as opposed to mcvTimesOfEvents, which is the MaterialCardView with a
   * similar name.
   */
  @NonNull
  public final MaterialTextView timesOfEvent;

  private FragmentStatsAltBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView avgTextView, @NonNull BarChart barChart,
      @NonNull TextView barChartDescriptionTextView, @NonNull ImageView chartPlaceholderImageView,
      @NonNull LinearLayout cvFilter, @NonNull StatsSummaryBinding filter,
      @NonNull FrameLayout filterLayout, @NonNull MaterialButton goPremium,
      @NonNull ImageView ivArrowFilter, @NonNull MaterialCardView mcvEventsByDay,
      @NonNull MaterialCardView mcvMeasurementAnalysis,
      @NonNull MaterialCardView mcvTimesOfEvents,
      @NonNull TextView measurementAnalysisAvgTextView,
      @NonNull BarChart measurementAnalysisChart,
      @NonNull TextView measurementAnalysisTitle, @NonNull TextView measurementLegendTextView,
      @NonNull TextView noDataTextView, @NonNull BarChart premiumChart,
      @NonNull ImageView premiumChartPlaceholderImageView, @NonNull ScrollView scrollView,
      @NonNull TextView selectMeasurementDataTextView,
      @NonNull TextView selectPerAndEventDataTextView, @NonNull MaterialTextView timesOfEvent) {
    this.rootView = rootView;
    this.avgTextView = avgTextView;
    this.barChart = barChart;
    this.barChartDescriptionTextView = barChartDescriptionTextView;
    this.chartPlaceholderImageView = chartPlaceholderImageView;
    this.cvFilter = cvFilter;
    this.filter = filter;
    this.filterLayout = filterLayout;
    this.goPremium = goPremium;
    this.ivArrowFilter = ivArrowFilter;
    this.mcvEventsByDay = mcvEventsByDay;
    this.mcvMeasurementAnalysis = mcvMeasurementAnalysis;
    this.mcvTimesOfEvents = mcvTimesOfEvents;
    this.measurementAnalysisAvgTextView = measurementAnalysisAvgTextView;
    this.measurementAnalysisChart = measurementAnalysisChart;
    this.measurementAnalysisTitle = measurementAnalysisTitle;
    this.measurementLegendTextView = measurementLegendTextView;
    this.noDataTextView = noDataTextView;
    this.premiumChart = premiumChart;
    this.premiumChartPlaceholderImageView = premiumChartPlaceholderImageView;
    this.scrollView = scrollView;
    this.selectMeasurementDataTextView = selectMeasurementDataTextView;
    this.selectPerAndEventDataTextView = selectPerAndEventDataTextView;
    this.timesOfEvent = timesOfEvent;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers always pass a parent argument, which may
   * be null. With attachToParent true the parent must be non-null, because addView is called on
   * it. The inflater is told not to attach, so attachment happens only through that explicit
   * addView.
   */
  @NonNull
  public static FragmentStatsAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stats_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order below. If both goPremium and premiumChart are missing, the
   * exception names goPremium, because it is checked first.
   */
  @NonNull
  public static FragmentStatsAltBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.avgTextView;
      TextView avgTextView = ViewBindings.findChildViewById(rootView, id);
      if (avgTextView == null) {
        break missingId;
      }

      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.barChartDescriptionTextView;
      TextView barChartDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (barChartDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.chartPlaceholderImageView;
      ImageView chartPlaceholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (chartPlaceholderImageView == null) {
        break missingId;
      }

      id = R.id.cvFilter;
      LinearLayout cvFilter = ViewBindings.findChildViewById(rootView, id);
      if (cvFilter == null) {
        break missingId;
      }

      // The included view is fetched as a plain View, because only its presence is checked here;
      // its typed children are resolved by the nested bind call on the next step.
      id = R.id.filter;
      View filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure inside it surfaces from
      // that call before filterLayout and the later views are checked.
      StatsSummaryBinding binding_filter = StatsSummaryBinding.bind(filter);

      id = R.id.filterLayout;
      FrameLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.goPremium;
      MaterialButton goPremium = ViewBindings.findChildViewById(rootView, id);
      if (goPremium == null) {
        break missingId;
      }

      id = R.id.ivArrowFilter;
      ImageView ivArrowFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowFilter == null) {
        break missingId;
      }

      id = R.id.mcvEventsByDay;
      MaterialCardView mcvEventsByDay = ViewBindings.findChildViewById(rootView, id);
      if (mcvEventsByDay == null) {
        break missingId;
      }

      id = R.id.mcvMeasurementAnalysis;
      MaterialCardView mcvMeasurementAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (mcvMeasurementAnalysis == null) {
        break missingId;
      }

      id = R.id.mcvTimesOfEvents;
      MaterialCardView mcvTimesOfEvents = ViewBindings.findChildViewById(rootView, id);
      if (mcvTimesOfEvents == null) {
        break missingId;
      }

      id = R.id.measurementAnalysisAvgTextView;
      TextView measurementAnalysisAvgTextView = ViewBindings.findChildViewById(rootView, id);
      if (measurementAnalysisAvgTextView == null) {
        break missingId;
      }

      id = R.id.measurementAnalysisChart;
      BarChart measurementAnalysisChart = ViewBindings.findChildViewById(rootView, id);
      if (measurementAnalysisChart == null) {
        break missingId;
      }

      id = R.id.measurementAnalysisTitle;
      TextView measurementAnalysisTitle = ViewBindings.findChildViewById(rootView, id);
      if (measurementAnalysisTitle == null) {
        break missingId;
      }

      id = R.id.measurementLegendTextView;
      TextView measurementLegendTextView = ViewBindings.findChildViewById(rootView, id);
      if (measurementLegendTextView == null) {
        break missingId;
      }

      id = R.id.noDataTextView;
      TextView noDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.premiumChart;
      BarChart premiumChart = ViewBindings.findChildViewById(rootView, id);
      if (premiumChart == null) {
        break missingId;
      }

      id = R.id.premiumChartPlaceholderImageView;
      ImageView premiumChartPlaceholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (premiumChartPlaceholderImageView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectMeasurementDataTextView;
      TextView selectMeasurementDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectMeasurementDataTextView == null) {
        break missingId;
      }

      id = R.id.selectPerAndEventDataTextView;
      TextView selectPerAndEventDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectPerAndEventDataTextView == null) {
        break missingId;
      }

      id = R.id.timesOfEvent;
      MaterialTextView timesOfEvent = ViewBindings.findChildViewById(rootView, id);
      if (timesOfEvent == null) {
        break missingId;
      }

      // binding_filter, not the raw filter view, goes into the constructor. A root that is not a
      // CoordinatorLayout throws ClassCastException here, even after every lookup has succeeded.
      return new FragmentStatsAltBinding((CoordinatorLayout) rootView, avgTextView, barChart,
          barChartDescriptionTextView, chartPlaceholderImageView, cvFilter, binding_filter,
          filterLayout, goPremium, ivArrowFilter, mcvEventsByDay, mcvMeasurementAnalysis,
          mcvTimesOfEvents, measurementAnalysisAvgTextView, measurementAnalysisChart,
          measurementAnalysisTitle, measurementLegendTextView, noDataTextView, premiumChart,
          premiumChartPlaceholderImageView, scrollView, selectMeasurementDataTextView,
          selectPerAndEventDataTextView, timesOfEvent);
    }
    // Reached only through a break; id then holds the first view that could not be found, and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
