/*
 * Shows group activity statistics with four filters: pet, event type, time period and caregiver,
 * each chosen from a dialog. Once the view is bound, initialization subscribes four listeners to
 * the application's GroupContainer. These listeners keep local copies of visible events, members
 * (as a uid-to-name map), pets and enabled custom actions, and update the count, the no-data label
 * and the pet selector. The filter dialogs read those copies, write the chosen label into a
 * TextView, and call refreshData. The listeners are kept in fields so onDestroyView can
 * unsubscribe them in the same order. The host PackActivity is held in a static field set by
 * newInstance and receives the pet list and the selected pet.
 */
package com.pelnotra.dog.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Pet;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.model.base.GroupContainer;
import com.pelnotra.dog.domain.model.event.ActionCategoryType;
import com.pelnotra.dog.ui.activity.pack.PackActivity;
import com.pelnotra.dog.ui.helper.GraphHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Deprecated
public class StatisticsFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = StatisticsFragment.class.getCanonicalName();

    /**
     * Static, so it is shared by every instance and keeps the last value given to newInstance.
     * getInstance does not change it.
     */
    private static PackActivity activity;
    // views below are bound by StatisticsFragment$$ViewBinder
    RelativeLayout petsHolder;
    RelativeLayout eventTypeHolder;
    RelativeLayout timePeriodHolder;
    RelativeLayout caregiverHolder;
    TextView petName;
    TextView eventType;
    TextView timePeriodType;
    TextView caregiverType;
    TextView totalEvents;
    Disposable filterSubscription;
    TextView noDataHolder;
    TextView chartDescription;
    TextView totalEvent;
    BarChart mChart;
    HorizontalBarChart horizBar;
    private List<Event> eventsData = new ArrayList<Event>();
    private List<UserData> usersData = new ArrayList<UserData>();
    /**
     * Maps member uid to display name. It is rebuilt on each members change and feeds both the
     * caregiver dialog and getUidForName.
     */
    private Map<String, String> users = new HashMap<String, String>();
    private List<Pet> pets = new ArrayList<Pet>();
    private List<CustomAction> customActions = new ArrayList<>();
    /**
     * Number of days since the group or the chosen pet was created, counting the current day.
     */
    private float daybetween = 0;
    /**
     * Becomes true on the first events or members callback. refreshData runs only on callbacks
     * after that, so the first of those two lists to arrive does not trigger a refresh on its own.
     */
    private boolean isDataReady = false;
    private View rootView;
    // Kept so that onDestroyView can unsubscribe them from the container.
    private GroupContainer.SubscriptionListener<Event> eventsListener;
    private GroupContainer.SubscriptionListener<UserData> membersListener;
    private GroupContainer.SubscriptionListener<Pet> petsListener;
    private GroupContainer.SubscriptionListener<CustomAction> customActionsListener;

    public static StatisticsFragment getInstance() {
        return new StatisticsFragment();
    }

    /**
     * Stores the host in the static field before creating the fragment. Without this, the pets
     * listener leaves the activity's pet list and selection unchanged.
     */
    public static StatisticsFragment newInstance(PackActivity hostActivity) {
        activity = hostActivity;
        return new StatisticsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_statistics, container, false);
        // Fills the view fields through StatisticsFragment$$ViewBinder. This must happen before
        // onViewCreated, because initialization dereferences those fields immediately.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialization();
    }

    @Override
    public void onDestroyView() {
        // Each listener is unsubscribed from the same application-wide container it was registered
        // on, so no callback later touches this fragment's destroyed views.
        GroupContainer container = DogLogApplication.getGroupContainer();
        container.unsubscribeFromEvents(eventsListener);
        container.unsubscribeFromMembers(membersListener);
        container.unsubscribeFromPets(petsListener);
        container.unsubscribeFromCustomActions(customActionsListener);
        super.onDestroyView();
    }

    /**
     * Click listeners are attached first and the day count is computed before any data arrives.
     * The subscriptions are then made, and the charts are configured last.
     */
    private void initialization() {
        petsHolder.setOnClickListener(StatisticsFragment.this);
        eventTypeHolder.setOnClickListener(StatisticsFragment.this);
        timePeriodHolder.setOnClickListener(StatisticsFragment.this);
        caregiverHolder.setOnClickListener(StatisticsFragment.this);
        fetchCreatedDate();
        fetchData();
        initializeBarChart();
    }

    private void fetchCreatedDate(){
        long longDate = DogLogApplication.getGroupContainer().getDateCreated();
        calculateDaysBetween(longDate);
    }

    // longDate is in seconds
    private void calculateDaysBetween(long longDate){
        // With a creation time of 36 hours ago: 129600 seconds becomes 129600000 milliseconds,
        // toDays truncates that to 1, and adding 1 gives 2.
        long millisecond = System.currentTimeMillis()-longDate*1000;
        // The +1 makes a group or pet created today count as 1 day instead of 0.
        daybetween = TimeUnit.MILLISECONDS.toDays(millisecond)+1;
    }

    private void fetchData() {
        // The listener is stored in its field within the same expression that registers it, so
        // onDestroyView can pass the exact instance back.
        DogLogApplication.getGroupContainer().subscribeToEvents(eventsListener = new GroupContainer.SubscriptionListener<Event>() {
            @Override
            public void onChange(List<? extends Event> data) {
                eventsData.clear();
                if (!data.isEmpty()) {
                    eventsData.clear();
                    for (int i = 0; i < data.size(); i++) {
                        // Only visible events are kept, so both the total and the no-data label
                        // ignore hidden ones.
                        if (data.get(i).isVisible()) {
                            eventsData.add(data.get(i));
                        }
                    }
                }
                totalEvents.setText(String.valueOf(eventsData.size()));

                // An empty visible list shows the no-data label. Otherwise the label is hidden and
                // grid lines are turned on for the bar chart's left axis.
                if (eventsData.size() == 0) {
                    noDataHolder.setVisibility(View.VISIBLE);
                } else {
                    mChart.getAxisLeft().setDrawGridLines(true);
                    noDataHolder.setVisibility(View.GONE);
                }

                if (isDataReady) {
                    refreshData();
                } else {
                    isDataReady = true;
                }
            }
        });

        DogLogApplication.getGroupContainer().subscribeToMembers(membersListener = new GroupContainer.SubscriptionListener<UserData>() {
            @Override
            public void onChange(List<? extends UserData> data) {
                usersData.clear();
                usersData.addAll(data);
                // The caregiver map is rebuilt from the latest list, so it holds only current
                // members.
                fillUsersList(usersData);

                if (isDataReady) {
                    refreshData();
                } else {
                    isDataReady = true;
                }
            }
        });

        DogLogApplication.getGroupContainer().subscribeToPets(petsListener = new GroupContainer.SubscriptionListener<Pet>() {
            @Override
            public void onChange(List<? extends Pet> data) {
                // The local list is refreshed even when no host activity is set. Pushing the list
                // to the activity and toggling the selector visibility both need the activity, so
                // they are skipped in that case.
                pets.clear();
                pets.addAll(data);
                if(activity == null) return;
                activity.setAllPets(pets);
                if (pets != null && pets.size() > 0) {
                    // Every pets change selects the first pet again on the activity, which
                    // replaces any earlier choice from the pet dialog.
                    activity.setPetSelected(pets.get(0));
                }

                // The pet filter appears only when there is more than one pet to choose between.
                if (pets.size() > 1) {
                    petsHolder.setVisibility(View.VISIBLE);
                } else {
                    petsHolder.setVisibility(View.GONE);
                }
            }
        });

        DogLogApplication.getGroupContainer().subscribeToCustomActions(customActionsListener = new GroupContainer.SubscriptionListener<CustomAction>() {
            @Override
            public void onChange(List<? extends CustomAction> data) {
                customActions.clear();
                // Disabled custom actions are left out, so they never appear as event-type filter
                // entries.
                for (CustomAction action : data) {
                    if (action.getEnabled()) {
                        customActions.add(action);
                    }
                }
            }
        });
    }

    private void fillUsersList(List<UserData> userList) {
        // Cleared first so that removed members disappear. If two entries share a uid, the later
        // name replaces the earlier one.
        users.clear();
        for (UserData data : userList) {
            users.put(data.getUid(), data.getName());
        }
    }

    private void initializeBarChart() {
        GraphHelper.initializeBarChart(mChart);
        GraphHelper.initializeHorizontalBarChart(horizBar);
    }

    public void refreshData() {
      //TODO implement if needed
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the four filter dialogs. Clicks from views with any other id
        // are ignored.
        switch (v.getId()) {
            case R.id.pets_holder:
                choosePet();
                break;
            case R.id.event_type_holder:
                chooseEvent();
                break;
            case R.id.time_period_holder:
                chooseTimePeriod();
                break;
            case R.id.caregiver_holder:
                chooseCaregiver();
                break;
        }
    }

    private void choosePet() {
        // Index 0 is the All entry, so each pet sits one position later than in pets. For example,
        // choosing item 2 selects pets.get(1).
        final List<CharSequence> allPetName = new ArrayList<>();
        allPetName.add("All");
        for (Pet pet : pets) {
            allPetName.add(pet.getName());
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.graph_pets_chooser_title)
                .setItems(allPetName.toArray(new CharSequence[allPetName.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // All falls back to the group's creation date. A single pet uses that
                            // pet's own creation date, which is also in seconds.
                            fetchCreatedDate();
                        }else{
                            long longDate = pets.get(which-1).getDateCreated();
                            calculateDaysBetween(longDate);
                        }

                        petName.setText(allPetName.get(which));
                        // Only a specific pet is pushed to the activity. Choosing All leaves the
                        // activity's previous selection in place.
                        if (which != 0) {
                            activity.setPetSelected(pets.get(which - 1));
                        }
                        refreshData();

                    }
                })
                .show();
    }

    private void chooseEvent() {
        // The dialog labels are the map's keys in insertion order. The value stored with each
        // label is kept on the eventType view as its tag: null for the All entry and for built-in
        // types, and the CustomAction for a custom action.
        final LinkedHashMap<String, Object> eventsFilterData = getEventFilterItems();

        final CharSequence[] filterItems = eventsFilterData.keySet().toArray(new CharSequence[0]);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.graph_event_chooser_title)
                .setItems(filterItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CharSequence name = filterItems[which];
                        eventType.setText(name);
                        eventType.setTag(eventsFilterData.get(name));
                        refreshData();

                    }
                })
                .show();
    }

    /**
     * Builds an ordered label-to-filter map. The All entry comes first, then, for each category in
     * turn, that category's built-in event types (skipping SPARE and EVENT) followed by its
     * enabled custom actions. A repeated label keeps its first position but takes the later value.
     * For example, a custom action named like a built-in type stays in the built-in slot, but its
     * tag becomes the CustomAction.
     */
    private LinkedHashMap<String, Object> getEventFilterItems() {
        LinkedHashMap<String, Object> eventsFilterData = new LinkedHashMap<>();
        eventsFilterData.put(getString(R.string.graph_events_all), null);

        for (ActionCategoryType category : ActionCategoryType.values()) {
            for (EventType eventTypeItem : EventType.values()) {
                if (eventTypeItem == EventType.SPARE || eventTypeItem == EventType.EVENT) continue;

                if (eventTypeItem.getEventCategory() == category) {
                    int key = eventTypeItem.getNameStringRes();
                    eventsFilterData.put(getString(key), null);
                }
            }

            for (CustomAction action : customActions) {
                if (action.getCategoryEnum() == category) {
                    eventsFilterData.put(action.getName(), action);
                }
            }
        }

        return eventsFilterData;
    }

    private void chooseTimePeriod() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.graph_time_period_chooser_title)
                .setItems(R.array.graph_time_period, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label is read again from the same string array the dialog displayed,
                        // so the index which matches directly.
                        timePeriodType.setText(getResources().getStringArray(R.array.graph_time_period)[which]);
                        refreshData();
                    }
                })
                .show();
    }

    private void chooseCaregiver() {
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.simple_list_item_1);

        arrayAdapter.add("All");
        // Names are listed in HashMap iteration order, which is not sorted and can change between
        // rebuilds. Two members with the same name appear twice.
        for (String key : users.keySet()) {
            arrayAdapter.add(users.get(key));
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.graph_caregiver_chooser_title)
                .setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        caregiverType.setText(arrayAdapter.getItem(which));
                        refreshData();
                    }
                })
                .show();

    }

    /**
     * The literal All, compared without case, is passed back unchanged. Otherwise, the first
     * member whose name matches ignoring case wins, which is arbitrary when names repeat because
     * map order is not defined. If no member matches, an empty string is returned.
     */
    public String getUidForName(String name) {
        if (name.equalsIgnoreCase("All")) return "All";

        for (Map.Entry<String, String> member : users.entrySet()) {
            if (name.equalsIgnoreCase(member.getValue())) {
                return member.getKey();
            }
        }
        return "";
    }
}
