/*
 * Builds a screen of event charts for one group, loading its data step by step through the shared
 * DogDataRepository singleton. initialization wires the click listeners, reads the group id from
 * the intent and asks for the group's start time. That callback works out a day count and only
 * then asks for events and users. Those two callbacks share the dataLoaded flag, so the chart is
 * drawn only after both have answered. Picking an event type, time period or caregiver in a dialog
 * writes the choice into a TextView and calls refreshChart. refreshChart then reads those
 * TextViews back to label the chart.
 */
package com.pelnotra.dog.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.Bind;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.TimePeriod;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.UserData;

import app.chart.BarChartHelper;

import com.pelnotra.dog.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.pelnotra.dog.ui.model.BarChartData;

import app.dog.sync.CompletionCallback;
import app.dog.sync.DogDataRepository;

@Deprecated
public class GraphActivity extends BaseActivity implements View.OnClickListener
{
    @Bind(R.id.event_type_holder) RelativeLayout eventTypeHolder;
    @Bind(R.id.time_period_holder) RelativeLayout timePeriodHolder;
    @Bind(R.id.caregiver_holder) RelativeLayout caregiverHolder;

    @Bind(R.id.event_type) TextView eventType;
    @Bind(R.id.time_period_type) TextView timePeriodType;
    @Bind(R.id.caregiver_type) TextView caregiverType;
    @Bind(R.id.total_events_text) TextView totalEvents;
    @Bind(R.id.backbtn) TextView backButton;
    @Bind(R.id.nodata) TextView noDataHolder;
    @Bind(R.id.chart_description) TextView chartDescription;
    @Bind(R.id.total_event) TextView totalEvent;

    @Bind(R.id.barchart) BarChart mChart;
    @Bind(R.id.horizBar) HorizontalBarChart horizBar;
    /**
     * Holds the latest list delivered by listenEvents. It is cleared and refilled on each
     * callback, and refreshChart copies it into an array.
     */
    private List<Event>     events              = new ArrayList<>();
    private List<UserData>  users               = new ArrayList<>();
    /**
     * Maps a user's uid to a display name. It feeds only the caregiver dialog.
     */
    private Map<String, String> caregiverNames  = new HashMap<>();
    /**
     * Stays null when the intent carries no current_group_id extra. It is still passed to every
     * repository call.
     */
    private String              currentGroupId;
    /**
     * Whole days since the group's start time, counting the first day as 1. It is set in
     * loadDayCount's callback.
     */
    private float               dayCount        = 0;
    /**
     * Set by whichever of the events and users callbacks finishes first. The other callback sees
     * it set and draws the chart.
     */
    private boolean             dataLoaded      = false;

    @Override protected View getLayoutRes()
    {
        return inflater.inflate(R.layout.activity_graph, null);
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override protected void initialization()
    {
        eventTypeHolder.setOnClickListener(this);
        timePeriodHolder.setOnClickListener(this);
        caregiverHolder.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The progress indicator shown here stays up until a refresh reaches onPostExecute, which
        // dismisses it.
        showProgress();
        // Must run before loadDayCount, because that call and every later repository call use
        // currentGroupId.
        readGroupIdExtra();
        loadDayCount();
        initCharts();
    }

    private void initCharts()
    {
        BarChartHelper.styleBarChart(mChart);
        BarChartHelper.styleHorizontalBarChart(horizBar);
    }

    /**
     * A single listener serves all four clickable views. An id not listed here does nothing.
     */
    @Override public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.event_type_holder:
                showEventChooser();
                break;
            case R.id.time_period_holder:
                showTimePeriodChooser();
                break;
            case R.id.caregiver_holder:
                showCaregiverChooser();
                break;
            case R.id.backbtn:
                finish();
                break;
        }
    }


    private void readGroupIdExtra()
    {
        if (getIntent().hasExtra("current_group_id"))
            currentGroupId = getIntent().getStringExtra("current_group_id");
    }

    /**
     * The list always opens with "All" and then shows names in HashMap order. The picked row is
     * read back from the adapter by position, so the text shown always matches what was tapped.
     * Two users with the same name appear as two rows.
     */
    private void showCaregiverChooser()
    {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(GraphActivity.this, android.R.layout.simple_list_item_1);
        adapter.add("All");
        for (String key : caregiverNames.keySet())
        {
            adapter.add(caregiverNames.get(key));
        }

        new AlertDialog.Builder(GraphActivity.this)
                .setTitle(R.string.graph_caregiver_chooser_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialog, int which)
                    {
                        // The caregiver chosen is stored only as this TextView's text.
                        caregiverType.setText(adapter.getItem(which));
                        GraphActivity.this.showProgress();
                        refreshChart();
                    }
                }).show();
    }

    private void showEventChooser()
    {
        new AlertDialog.Builder(GraphActivity.this)
                .setTitle(R.string.graph_event_chooser_title)
                .setItems(R.array.graph_events, new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialog, int which)
                    {
                        // The same string array supplies the dialog items and this lookup, so
                        // which indexes the row that was tapped.
                        eventType.setText(getResources().getStringArray(R.array.graph_events)[which]);
                        GraphActivity.this.showProgress();
                        refreshChart();
                    }
                }).show();
    }

    private void showTimePeriodChooser()
    {
        new AlertDialog.Builder(GraphActivity.this)
                .setTitle(R.string.graph_time_period_chooser_title)
                .setItems(R.array.graph_time_period, new DialogInterface.OnClickListener()
                {
                    @Override public void onClick(DialogInterface dialog, int which)
                    {
                        // The text set here must match a TimePeriod constant name once
                        // upper-cased. Otherwise the valueOf call in onPostExecute throws
                        // IllegalArgumentException.
                        timePeriodType.setText(getResources().getStringArray(R.array.graph_time_period)[which]);
                        GraphActivity.this.showProgress();
                        refreshChart();
                    }
                }).show();
    }

    /**
     * The start time comes back as epoch milliseconds. Events and users are asked for only inside
     * this callback, so nothing is drawn until it arrives.
     */
    private void loadDayCount()
    {
        DogDataRepository.getInstance().loadLongValue(currentGroupId, new CompletionCallback<Long>()
        {
            @Override public void onComplete(Long startTime)
            {
                long timeDiff = System.currentTimeMillis() - startTime;
                // toDays truncates, and one is added so the current day counts. For example, a
                // start 36 hours ago gives toDays = 1, so dayCount = 2. A start within the last 24
                // hours gives 1.
                dayCount = TimeUnit.MILLISECONDS.toDays(timeDiff) + 1;
                fetchEventsAndUsers();
            }
        });
    }

    private void fetchEventsAndUsers()
    {
        // listenEvents may deliver more than once. Once dataLoaded is set, every later delivery
        // calls refreshChart again.
        DogDataRepository.getInstance().listenEvents(currentGroupId, new CompletionCallback<List<Event>>()
        {
            @Override public void onComplete(List<Event> receivedEvents)
            {
                events.clear();
                events.addAll(receivedEvents);
                totalEvents.setText(String.valueOf(events.size()));

                // The no-data label depends on the raw event count here. refreshChart hides it
                // again and shows it again only when the built bar data has no entries.
                if (events.size() == 0)
                    noDataHolder.setVisibility(View.VISIBLE);
                else
                {
                    mChart.getAxisLeft().setDrawGridLines(true);
                    noDataHolder.setVisibility(View.GONE);
                }

                // Refresh only once both events and users have arrived
                if (dataLoaded)
                    refreshChart();
                else
                    dataLoaded = true;
            }
        });
        // The order of steps matters. Users are stored and their names recorded before the
        // dataLoaded check, so the caregiver list is filled before any redraw.
        DogDataRepository.getInstance().loadUsers(currentGroupId, new CompletionCallback<List<UserData>>()
        {
            @Override public void onComplete(List<UserData> receivedUsers)
            {
                users.clear();
                users.addAll(receivedUsers);
                putCaregiverNames(users);

                if (dataLoaded)
                    refreshChart();
                else
                    dataLoaded = true;
            }
        });
    }

    /**
     * Entries are keyed by uid, so a repeated uid keeps the last name. The map is never cleared,
     * so users from earlier loads stay in the chooser.
     */
    private void putCaregiverNames(List<UserData> users)
    {
        for (UserData user : users)
        {
            caregiverNames.put(user.getUid(), user.getName());
        }
    }

    /**
     * Each call starts a new AsyncTask from the UI thread. Several quick choices can start
     * overlapping tasks, and their results are applied in the order the tasks finish.
     */
    @SuppressLint("StaticFieldLeak") public void refreshChart()
    {
        noDataHolder.setVisibility(View.INVISIBLE);

        AsyncTask<Event, Void, BarChartData> graphAsync = new AsyncTask<Event, Void, BarChartData>()
        {
            @Override protected BarChartData doInBackground(Event... params)
            {
                return null;
            }

            @Override protected void onPostExecute(BarChartData chartData)
            {
                BarChartHelper.populateChart(mChart, chartData.getBarData(), chartData.getSectionsName(), true);
                BarChartHelper.showAverage(horizBar, chartData.getAverageEvents());
                String event;
                // The chart label comes from the event-type text. "All" becomes "Events", and any
                // other label X becomes "Xs".
                if (eventType.getText().toString().equalsIgnoreCase("All"))
                    event = "Events";
                else
                    event = eventType.getText().toString() + "s";

                if (chartData.getBarData().getEntryCount() == 0)
                    noDataHolder.setVisibility(View.VISIBLE);

                totalEvents.setText(String.valueOf(chartData.getTotalEventsCount()));
                totalEvent.setText("Total " + event + " Logged");
                // The period label is upper-cased and turned into a TimePeriod constant by name.
                // The constant's description completes the chart caption, as in "Events by"
                // followed by that description.
                String groupByType = TimePeriod.valueOf(timePeriodType.getText().toString().toUpperCase()).getDescription();
                chartDescription.setText(event + " by " + groupByType);
                findViewById(R.id.average_text).setVisibility(View.VISIBLE);
                GraphActivity.this.dismissProgress();
                super.onPostExecute(chartData);
            }

            @Override protected void onPreExecute()
            {
                super.onPreExecute();
            }
        };

        // The task gets an array copy of the events as they are now, so later changes to the
        // events list don't reach a task that is already running.
        graphAsync.execute(events.toArray(new Event[events.size()]));
    }


}
