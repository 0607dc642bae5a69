/*
 * Shows a list of reminders in a RecyclerView and tracks which ones the user has selected.
 * onBindViewHolder picks an icon and a date or lead-time line for each reminder, using the events
 * and custom actions supplied through setEvents and setCustomActions, and attaches click handlers
 * to each row. Radio-button clicks add a reminder to or remove it from a selection list, which is
 * reported to the listener. While that list is not empty, taps on the title, date or row do not
 * open the reminder. The status given at construction applies to every row.
 */
package com.pelnotra.dog.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.reminder.LeadTime;
import com.pelnotra.dog.domain.model.reminder.Reminder;
import com.pelnotra.dog.domain.model.reminder.ReminderStatus;
import com.pelnotra.dog.domain.model.reminder.ReminderType;

import java.util.ArrayList;
import java.util.List;

import app.chart.EventTypeLookup;

import app.ui.eventutil.DateFormatter;
import app.ui.eventutil.DurationFormatter;
import app.ui.eventutil.EventUtilsKt;

import com.pelnotra.dog.ui.controller.ControllerReminder;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.ViewHolder> {

    private Context context;
    private List<Reminder> reminders;
    /**
     * Holds the selected reminders, matched by equals. The same list instance is passed to the
     * listener on every change, so a listener that keeps it will also see later toggles.
     */
    private List<Reminder> selectedReminders = new ArrayList<>();
    private List<CustomAction> customActions = new ArrayList<>();
    private List<Event> events = new ArrayList<>();
    private ReminderActionListener listener;
    private ReminderStatus status;
    private ControllerReminder timeCalculator;


    public ReminderAdapter(Context context, List<Reminder> reminders,ReminderStatus status, ReminderActionListener listener, ControllerReminder timeCalculator) {
        this.context = context;
        this.reminders = reminders;
        this.status = status;
        this.listener = listener;
        this.timeCalculator = timeCalculator;
    }

    private void onSubscribeClick(Reminder reminder, View v) {
        listener.onSubscribeRequested(reminder);
    }

    /**
     * Adds the reminder to the selection or removes it, sets this holder's radio button to match
     * the result, then reports the whole selection.
     */
    private void toggleSelection(Reminder reminder, ViewHolder viewHolder, View v) {
        if (selectedReminders.contains(reminder)) {
            selectedReminders.remove(reminder);
        } else {
            selectedReminders.add(reminder);
        }
        viewHolder.radiobtn.setChecked(selectedReminders.contains(reminder));
        listener.onSelectionChanged(selectedReminders);
    }

    /**
     * Opens the reminder only when nothing is selected, so a tap during selection does not open
     * it. The date and row handlers below follow the same rule.
     */
    private void onTitleClick(Reminder reminder, View v) {
        if (selectedReminders.isEmpty()) {
            listener.onReminderClicked(reminder);
        }
    }

    private void onDateClick(Reminder reminder, View v) {
        if (selectedReminders.isEmpty()) {
            listener.onReminderClicked(reminder);
        }
    }

    private void onItemClick(Reminder reminder, View v) {
        if (selectedReminders.isEmpty()) {
            listener.onReminderClicked(reminder);
        }
    }

    /**
     * Empties the selection and rebinds every row so each radio button is drawn unchecked.
     */
    public void clearSelection() {
        selectedReminders.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        Reminder reminder = reminders.get(pos);

        int imageReminderId;
        if(reminder.getType().isTimeSinceEvent()) {
            imageReminderId = R.drawable.time_since_event;
        } else {
            imageReminderId = R.drawable.specific_type;
        }

        holder.imageReminderType.setImageResource(imageReminderId);
        holder.txtTitle.setText(reminder.getTitle());
        if (reminder.getType() == ReminderType.TIME_SINCE_EVENT) {

            if (reminder.getAmountTime() != null) {

                LeadTime leadTime = reminder.getAmountTime();
                // The lead time is the interval's unit value multiplied by the reminder's count.
                // For example, a unit value of 3600 and a count of 2 give 7200, which is then
                // formatted as a duration.
                long t = (leadTime.getIntervals().getValue() * leadTime.getReminderValue());
                String t1 = new DurationFormatter().formatDuration(t);
                int stringRes = EventTypeLookup.INSTANCE.fromIndex(reminder.getEventType()).getNameStringRes();
                String t2 = context.getString(R.string.afterNext);
                String t3 = context.getString(stringRes);
                holder.txtDate.setText(String.format("%s%s%s", t1, t2, t3));


                String s = null;
                // Each event whose id equals the reminder's event id rewrites the line using that
                // event's title. If several events match, the last one wins.
                for (Event event : events) {
                    if (event.getEventId().equals(reminder.getEventId())) {
                        s = String.format("%s%s%s", t1, t2, EventUtilsKt.getEventTitle(event, context, customActions));
                        holder.txtDate.setText(s);
                    }
                }

                // When no event matches, including while the events list is still empty, the line
                // ends with the reminder's custom action name instead.
                if (s == null) {
                    holder.txtDate.setText(String.format("%s%s%s", t1, t2, reminder.getCustomActionName()));
                }


            } else {
                // A time-since-event reminder without a lead time shows its computed alarm date
                // and time.
                holder.txtDate.setText(DateFormatter.formatFullDateTime(timeCalculator.calculateAlarmTime(reminder)));
            }

        } else {

            // For other reminder types, an inactive list shows a fixed no-upcoming-date text
            // instead of computing an alarm time.
            if(status.equals(ReminderStatus.INACTIVE)) {
                holder.txtDate.setText(context.getResources().getString(R.string.no_upcoming_date));
            } else {
                holder.txtDate.setText(DateFormatter.formatFullDateTime(timeCalculator.calculateAlarmTime(reminder)));
            }
        }


        // Rebinding has to restore the checked state, because a recycled holder may still show the
        // state of the row it held before.
        holder.radiobtn.setChecked(selectedReminders.contains(reminder));

        // set click listener for Subscribe button
        holder.btnSubscribe.setOnClickListener(v -> {
            onSubscribeClick(reminder, v);
        });

        // set click listener for reminder selection
        holder.radiobtn.setTag(pos);
        holder.radiobtn.setOnClickListener(v -> {
            toggleSelection(reminder, holder, v);
        });

        holder.txtTitle.setOnClickListener(v -> {
            onTitleClick(reminder, v);
        });

        holder.txtDate.setOnClickListener(v -> {
            onDateClick(reminder, v);
        });

        holder.itemLayout.setOnClickListener(v -> {
            onItemClick(reminder, v);
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reminder, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Replaces the custom actions used to build event titles and redraws all rows.
     */
    public void setCustomActions(List<CustomAction> customActions) {
        this.customActions = customActions;
        notifyDataSetChanged();
    }

    /**
     * Replaces the events searched by event id and redraws all rows. Until this is called the list
     * is empty, so rows fall back to the custom action name.
     */
    public void setEvents(List<Event> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ivReminderType)
        ImageView imageReminderType;

        @Bind(R.id.title)
        TextView txtTitle;

        @Bind(R.id.date)
        TextView txtDate;

        @Bind(R.id.radiobtn)
        RadioButton radiobtn;

        @Bind(R.id.btn_subscribe)
        Button btnSubscribe;

        @Bind(R.id.item)
        View itemLayout;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for subscribe taps, selection changes and opening a reminder. onReminderClicked is
     * called only while no reminder is selected.
     */
    public interface ReminderActionListener {
        void onSubscribeRequested(Reminder reminder);
        void onSelectionChanged(List<Reminder> selectedReminders);
        void onReminderClicked(Reminder reminder);
    }
}
