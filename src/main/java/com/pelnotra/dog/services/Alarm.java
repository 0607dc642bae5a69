/*
 * Handles a reminder alarm broadcast. The receiver reads the reminder id from the intent and
 * passes it to an AsyncTask. Off the main thread, the task loads the reminder from the DAO and
 * asks the shared reminder controller to schedule the next alarm. Back on the main thread, it
 * shows a default notification with the reminder's title and notes. The lookup must finish before
 * that step, because the step reads the reminder field the lookup sets.
 */
package com.pelnotra.dog.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.dog.sync.DatabaseProvider;
import com.pelnotra.dog.domain.manager.NotificationManagerCustom;

import app.dao.ReminderDao;

import com.pelnotra.dog.domain.model.reminder.Reminder;

import com.pelnotra.dog.ui.controller.ControllerReminder;

import com.pelnotra.dog.ui.controller.impl.ControllerReminderImpl;

public class Alarm extends BroadcastReceiver {

    private ControllerReminder scheduler = ControllerReminderImpl.INSTANCE;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Bundle.getInt returns 0 when the key is absent, so a missing id is looked up as 0.
        int reminderId = intent.getExtras().getInt("reminder_id");

        new ReminderTask(context, DatabaseProvider.instance.getPartnerDao()).execute((long) reminderId);
    }

    class ReminderTask extends AsyncTask<Long, Void, Void> {
        private final ReminderDao store;
        private Reminder reminder;
        private Context context;

        ReminderTask(Context context, ReminderDao store) {
            this.store = store;
            this.context = context;
        }

        @Override
        protected Void doInBackground(Long... params) {
            reminder = store.getByDateCreate(params[0]);
            scheduler.setUpNextReAlarm(context, store, reminder);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // No notification is posted when no reminder came back or it has no title.
            if (reminder != null && reminder.getTitle() != null)
                NotificationManagerCustom.showDefaultNotification(
                        context,
                        reminder.getTitle(),
                        reminder.getNotes(),
                        null);
        }
    }
}
