/*
 * Schedules, re-arms and cancels reminder alarms through AlarmManager as broadcast PendingIntents
 * to Alarm, keyed by the reminder's creation time in seconds, so setUp, updateReminder and
 * cancelReminder all reach the same pending alarm. calculateAlarmTime turns dateTimeRemid and an
 * optional lead time into the trigger instant. rebuildCheckIfPast and setUpNextReAlarm move
 * repeating reminders forward before re-arming. Changes are made on the reminder objects and
 * written back through partnerDao or a passed ReminderDao.
 */
package com.pelnotra.dog.ui.controller.impl

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.pelnotra.dog.core.DogLogApplication
import app.dao.ReminderDao
import app.dog.sync.DatabaseProvider
import com.pelnotra.dog.domain.model.reminder.Reminder
import com.pelnotra.dog.domain.model.reminder.ReminderStatus
import com.pelnotra.dog.domain.model.reminder.RepeatType
import com.pelnotra.dog.services.Alarm
import com.pelnotra.dog.ui.controller.ControllerReminder
import app.ui.eventutil.alarmManager
import java.util.Calendar

object ControllerReminderImpl : ControllerReminder {

    override fun setUp(context: Context, reminder: Reminder) {
        val intent = Intent(context, Alarm::class.java)
        // Creation time in seconds, cast to Int, is both the request code and the reminder_id
        // extra; cancelReminder and updateReminder compute it the same way.
        val code = (reminder.dateCreatedTime.timeInMillis / 1000).toInt()
        intent.putExtra("reminder_id", code)
        val pi = PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_IMMUTABLE)
        val timeForAlarm = calculateAlarmTime(reminder)
        val now = Calendar.getInstance().timeInMillis
        // A trigger time already in the past is not scheduled: the reminder becomes INACTIVE and
        // is stored, and the updateReminder call inside silentUpdateReminder then returns at once
        // because of that status.
        if (now > timeForAlarm) {
            reminder.status = ReminderStatus.INACTIVE
            silentUpdateReminder(context, reminder)
        } else {
            val am = context.alarmManager
            am.setExact(AlarmManager.RTC_WAKEUP, timeForAlarm, pi)
        }
    }

    override fun silentUpdateReminder(context: Context, reminder: Reminder) {
        val date = reminder.dateCreatedTime?.timeInMillis?.div(1000)
        // The stored row is found by creation time in seconds and its id is copied onto the
        // reminder so that update writes to that row; the lookup result is used directly, so the
        // row must exist.
        reminder.id = DatabaseProvider.instance.partnerDao.getByDateCreate(date).id
        DatabaseProvider.instance.partnerDao.update(reminder)
        updateReminder(context, reminder)
    }

    override fun cancelReminder(context: Context, reminder: Reminder?) {
        if (reminder == null) {
            return
        }
        val intent = Intent(context, Alarm::class.java)
        val code = (reminder.dateCreatedTime.timeInMillis / 1000).toInt()
        // Extras take no part in PendingIntent matching, so this intent without reminder_id still
        // matches the one armed with the same request code.
        val pi = PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val am: AlarmManager = context.alarmManager
        am.cancel(pi)
    }

    override fun updateReminder(context: Context, reminder: Reminder) {
        // Inactive reminders are never armed; FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing PendingIntent with this code, and setExact replaces its earlier alarm.
        if (reminder.status == ReminderStatus.INACTIVE) return
        val intent = Intent(context, Alarm::class.java)
        val code = (reminder.dateCreatedTime.timeInMillis / 1000).toInt()
        intent.putExtra("reminder_id", code)
        val pi = PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val am: AlarmManager = context.alarmManager
        am.setExact(AlarmManager.RTC_WAKEUP, calculateAlarmTime(reminder), pi)
    }

    override fun calculateNextAlarmByRepeat(reminder: Reminder): Calendar {
        val repeat = reminder.repeatType
        val result = repeat.getValue(reminder.dateTimeRemid)
        return result
    }

    override fun calculateAlarmTime(reminder: Reminder): Long {
        // With no lead time or a reminderValue of 0, the alarm fires at dateTimeRemid; otherwise
        // reminderValue times intervals.value is subtracted, e.g. 2 × 60000 fires 120000 ms
        // earlier.
        val leadTime = reminder.leadTime ?: return reminder.dateTimeRemid.timeInMillis
        val calendar = reminder.dateTimeRemid
        if (leadTime.reminderValue == 0) return calendar.timeInMillis
        val value = leadTime.reminderValue * leadTime.intervals.value
        return calendar.timeInMillis - value
    }

    override fun setUpNextReAlarm(context: Context, reminderDao: ReminderDao, reminder: Reminder?) {
        // Null reminders, missing or NEVER repeats and time-since-event types are ended by marking
        // them INACTIVE and cancelling them, and cancelReminder ignores null; the rest move one
        // repeat step and are re-armed.
        if (reminder?.repeatType == null || reminder.repeatType == RepeatType.NEVER || reminder.type.isTimeSinceEvent) {
            reminder?.status = ReminderStatus.INACTIVE
            cancelReminder(context, reminder)
        } else {
            reminder.dateTimeRemid = calculateNextAlarmByRepeat(reminder)
            updateReminder(context, reminder)
        }
        if (reminder == null) {
            return
        }
        reminderDao.update(reminder)
    }

    override fun rebuildCheckIfPast(inReminder: Reminder): Reminder {
        if (inReminder.type.isTimeSinceEvent) return inReminder
        val newCalendar = Calendar.getInstance()
        newCalendar.setTimeInMillis(calculateAlarmTime(inReminder))
        val nowCalendar = Calendar.getInstance()
        // Only ACTIVE reminders whose alarm time is before now change: one-off ones become
        // INACTIVE and repeating ones advance and are checked again. The same instance is
        // returned.
        if (newCalendar.before(nowCalendar)) {
            if (inReminder.status != null && inReminder.status == ReminderStatus.ACTIVE) {
                if (inReminder.repeatType == RepeatType.NEVER) {
                    inReminder.status = ReminderStatus.INACTIVE
                } else {
                    // Advance by the repeat interval until the alarm lies in the future
                    inReminder.dateTimeRemid = calculateNextAlarmByRepeat(inReminder)
                    rebuildCheckIfPast(inReminder)
                }
            }
        }
        return inReminder
    }

    override fun sync() {
        // Every ACTIVE reminder is re-evaluated, stored and re-armed; if rebuildCheckIfPast made
        // it INACTIVE, it is stored but updateReminder arms no alarm. The application context must
        // not be null.
        val reminders = DatabaseProvider.instance.partnerDao.all
        val activeOnly = reminders?.filter { it -> it.status == ReminderStatus.ACTIVE }
        activeOnly?.forEach { it ->
            val modified = rebuildCheckIfPast(it)
            DatabaseProvider.instance.partnerDao.update(modified)
            updateReminder(DogLogApplication.getAppContext()!!, modified)
        }
    }

}
