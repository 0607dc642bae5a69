/*
 * Declares the operations a reminder controller offers. Most take a Context and a Reminder to set
 * up, update silently or not, re-arm through a ReminderDao, or cancel an alarm. The rest take a
 * Reminder alone and return a long alarm time, a rebuilt Reminder or a Calendar.
 */
package com.pelnotra.dog.ui.controller;

import android.content.Context;

import app.dao.ReminderDao;
import com.pelnotra.dog.domain.model.reminder.Reminder;

import java.util.Calendar;

public interface ControllerReminder {
    void setUp(Context context, Reminder reminder);
    void sync();
    void silentUpdateReminder(Context context, Reminder reminder);
    void updateReminder(Context context, Reminder reminder);
    void setUpNextReAlarm(Context context, ReminderDao dao, Reminder reminder);
    void cancelReminder(Context context, Reminder reminder);
    long calculateAlarmTime(Reminder reminder);
    Reminder rebuildCheckIfPast(Reminder reminder);
    Calendar calculateNextAlarmByRepeat(Reminder reminder);
}
