/*
 * Robolectric tests for reminders: creating them from the pack's reminders tab, storing them in
 * the local reminder table, arming exact alarms, firing them, and re-arming them after boot or
 * after a pushed pack event. They also cover deleting reminders and the notifications that pushes
 * post. Most tests walk the screens from splash into the pack, then check three places: the
 * reminders the DAO returns for pack p1, the alarms held by the shadow alarm manager and, for
 * time-since reminders, the reminderData node in the database. Work runs on AsyncTasks and IO
 * coroutines, so settle alternates real sleeps with idle until the results reach the main thread.
 */
package com.pelnotra.dog;

import static com.pelnotra.dog.AppTestSupport.follow;
import static com.pelnotra.dog.AppTestSupport.idle;
import static com.pelnotra.dog.AppTestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnotra.dog.domain.model.reminder.LeadTime;
import com.pelnotra.dog.domain.model.reminder.Reminder;
import com.pelnotra.dog.domain.model.reminder.ReminderStatus;
import com.pelnotra.dog.domain.model.reminder.ReminderType;
import com.pelnotra.dog.domain.model.reminder.RepeatType;
import com.pelnotra.dog.domain.model.reminder.TimeIntervals;
import com.pelnotra.dog.services.Alarm;
import com.pelnotra.dog.services.fcm.DogLogMessagingService;
import com.pelnotra.dog.ui.activity.CreateReminderActivity;
import com.pelnotra.dog.ui.activity.HelpActivity;
import com.pelnotra.dog.ui.activity.HomeActivity;
import com.pelnotra.dog.ui.activity.PremiumActivity;
import com.pelnotra.dog.ui.activity.SplashActivity;
import com.pelnotra.dog.ui.activity.pack.PackActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dog.sync.AppPreferences;
import app.dog.sync.DatabaseProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Jobs of issue 14: reminders, alarms and notifications. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private String uid;
    /**
     * Kept by openRemindersTab, so a later step can click home's help button.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetServer();
        uid = AppTestSupport.signIn("token-ann");
        AppTestSupport.seedUserWithPack(uid, "p1", "Rex pack");
    }

    /** From the app's start into the pack, then onto its reminders tab. */
    private PackActivity openRemindersTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        home = follow(splash, HomeActivity.class);
        idle(2000);
        PackActivity pack = follow(home, PackActivity.class);
        idle(500);
        pack.findViewById(R.id.nav_reminders).performClick();
        idle(500);
        return pack;
    }

    /** Toolbar "+", a title, a date (null keeps now) and a repeat (index of repeats_array), Save. */
    private void createReminder(PackActivity pack, String title, Calendar date, int repeat) {
        pack.findViewById(R.id.addReminderButton).performClick();
        CreateReminderActivity create = follow(pack, CreateReminderActivity.class);
        ((EditText) create.findViewById(R.id.et_reminder_title)).setText(title);
        // With a null date the form keeps now, which has passed by the time Save runs, so the
        // reminder lands in the past.
        if (date != null) {
            create.findViewById(R.id.txt_date).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(500);
        }
        // Index 0 is the default and needs no dialog. A positive index is clicked in the repeats
        // list; 1 gives EVERY_DAY in the tests below.
        if (repeat > 0) {
            create.findViewById(R.id.ll_repeats).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getListView().performItemClick(null, repeat, repeat);
            idle(500);
        }
        create.findViewById(R.id.save_button).performClick();
        settle();
        // Save must close the form; if settle did not wait long enough, the assertion fails here.
        assertTrue(create.isFinishing());
    }

    private static Calendar tomorrow() {
        Calendar c = Calendar.getInstance();
        // Tomorrow at the current clock time, so the reminder lies ahead of now and gets armed.
        c.add(Calendar.DATE, 1);
        return c;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static List<Reminder> saved() {
        // Reads reminders straight from the local database for p1, the pack seeded in setUp.
        return DatabaseProvider.instance.getPartnerDao().getAllForPack("p1");
    }

    /** Lets AsyncTasks and IO coroutines finish and their results reach the main thread. */
    private static void settle() {
        // 20 rounds of a 20 ms sleep plus idle(50) give a little over 400 ms of real time for
        // background threads to finish and post back.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            idle(50);
        }
    }

    @Test
    public void createdReminderIsSavedAndArmedAsExactAlarm() throws Exception {
        createReminder(openRemindersTab(), "Pills", tomorrow(), 1);

        Reminder reminder = saved().get(0);
        assertEquals("Pills", reminder.getTitle());
        assertEquals(ReminderStatus.ACTIVE, reminder.getStatus());
        assertEquals(RepeatType.EVERY_DAY, reminder.getRepeatType());
        // The earliest alarm, here the only one, must wake the device exactly at the reminder's
        // time, and its PendingIntent must target the Alarm receiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(reminder.getDateTimeRemid().getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(Alarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void reminderWithPastTimeIsSavedInactiveAndNotArmed() {
        createReminder(openRemindersTab(), "Too late", null, 0);

        // With no date chosen, the time has already passed, so the reminder is stored inactive and
        // no alarm is set.
        assertEquals(ReminderStatus.INACTIVE, saved().get(0).getStatus());
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void listShowsRemindersAndRowOpensReadOnlyThenEdits() throws Exception {
        PackActivity pack = openRemindersTab();
        createReminder(pack, "Pills", tomorrow(), 0);
        // The app finds a reminder's row and alarm by its creation second; a user is never faster.
        Thread.sleep(1000);
        createReminder(pack, "Too late", null, 0);
        idle(500);

        RecyclerView active = pack.findViewById(R.id.rvActive);
        RecyclerView inactive = pack.findViewById(R.id.rvInactive);
        // The future reminder sits in the active list and the past one in the inactive list.
        assertEquals(1, active.getAdapter().getItemCount());
        assertEquals(1, inactive.getAdapter().getItemCount());
        TextView row = active.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Pills", row.getText().toString());

        // Opening a row shows the reminder read-only, with the title disabled, until Edit is
        // pressed.
        active.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        CreateReminderActivity view = follow(pack, CreateReminderActivity.class);
        settle();
        EditText title = view.findViewById(R.id.et_reminder_title);
        assertEquals("Pills", title.getText().toString());
        assertFalse(title.isEnabled());

        view.findViewById(R.id.edit_button).performClick();
        title.setText("Pills at noon");
        view.findViewById(R.id.save_button).performClick();
        idle(500);
        assertEquals("Pills at noon", saved().get(0).getTitle());
    }

    @Test
    public void timeSinceReminderWritesReminderDataAndDeletingItCancelsAndCleansUp() {
        // A logged event of type 2 for pet1, dated now in seconds, for the time-since reminder to
        // follow.
        Map<String, Object> walk = new HashMap<>();
        walk.put("user", uid);
        walk.put("pet", "Rex");
        walk.put("petId", "pet1");
        walk.put("type", 2L);
        walk.put("date", System.currentTimeMillis() / 1000);
        FirebaseDatabase.getInstance().getReference().child("packs/p1/events/e1").setValue(walk);
        PackActivity pack = openRemindersTab();
        pack.findViewById(R.id.addReminderButton).performClick();
        CreateReminderActivity create = follow(pack, CreateReminderActivity.class);
        ((EditText) create.findViewById(R.id.et_reminder_title)).setText("Walk again");
        // Choosing time since event brings in the event type and amount rows used next.
        create.findViewById(R.id.rbTimeSinceEvent).performClick();
        idle(500);
        create.findViewById(R.id.llEventType).performClick();
        AlertDialog events = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first entry in the event list maps to type 2, as the assertion below checks.
        events.getListView().performItemClick(null, 0, 0);
        create.findViewById(R.id.llTimeSince).performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        // The hour control opens a second dialog. Its save is pressed first, then the amount
        // dialog's own save.
        amount.findViewById(R.id.tvTimeValueHour).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        amount.findViewById(R.id.btn_save).performClick();
        idle(500);
        create.findViewById(R.id.save_button).performClick();
        settle();

        Reminder reminder = saved().get(0);
        assertEquals(ReminderType.TIME_SINCE_EVENT, reminder.getType());
        assertEquals(2, reminder.getEventType());
        // One hour is stored as 60, so the amount counts minutes.
        assertEquals(60, reminder.getAmountTime().getReminderValue());
        assertEquals(reminder.getDateTimeRemid().getTimeInMillis(), alarms().getNextScheduledAlarm().getTriggerAtMs());
        // Saving a time-since reminder also writes one entry under reminderData for the pack,
        // holding the pet id.
        Map<?, ?> data = (Map<?, ?>) read("reminderData/p1");
        assertEquals(1, data.size());
        assertEquals("pet1", ((Map<?, ?>) data.values().iterator().next()).get("petId"));

        RecyclerView active = pack.findViewById(R.id.rvActive);
        // The row's radio button selects it for removal. Remove then deletes it from the table,
        // cancels its alarm and clears reminderData for the pack.
        active.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radiobtn).performClick();
        pack.findViewById(R.id.removeButton).performClick();
        settle();

        assertTrue(saved().isEmpty());
        assertNull(alarms().getNextScheduledAlarm());
        assertNull(read("reminderData/p1"));
    }

    @Test
    public void firedAlarmPostsNotificationAndReArmsByRepeat() throws Exception {
        // Repeat index 1 makes the reminder daily.
        createReminder(openRemindersTab(), "Pills", tomorrow(), 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        long first = alarm.getTriggerAtMs();

        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // The receiver named in the alarm's intent is built by reflection and called directly, as
        // the system would call it when the alarm fires.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(broadcast.getComponent().getClassName()).newInstance();
        receiver.onReceive(app(), broadcast);
        settle();

        assertEquals("Pills", shadowOf(notifications().get(0)).getContentTitle().toString());
        // Firing posts a notification with the title and re-arms one day later: first plus 24 *
        // 3600 * 1000, which is 86 400 000 ms. The reminder stays active.
        assertEquals(first + 24 * 3600 * 1000L, alarms().getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(ReminderStatus.ACTIVE, saved().get(0).getStatus());
    }

    @Test
    public void bootReArmsActiveReminders() {
        // Splash is built first so that the app start has run before the DAO is used directly.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Reminder reminder = new Reminder();
        reminder.setTitle("Walk");
        reminder.setPackid("p1");
        reminder.setType(ReminderType.SPECIFIC_TIME);
        reminder.setRepeatType(RepeatType.EVERY_DAY);
        reminder.setStatus(ReminderStatus.ACTIVE);
        reminder.setDateCreatedTime(Calendar.getInstance());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // An active daily reminder whose time passed yesterday.
        reminder.setDateTimeRemid(yesterday);
        DatabaseProvider.instance.getPartnerDao().insert(reminder);

        // After boot the reminder is re-armed at a future time, and that same time is stored back
        // on it.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(100);

        long next = alarms().getNextScheduledAlarm().getTriggerAtMs();
        assertTrue(next > System.currentTimeMillis());
        assertEquals(next, saved().get(0).getDateTimeRemid().getTimeInMillis());
    }

    @Test
    public void pushWithPackEventMovesTimeSinceReminder() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Reminder reminder = new Reminder();
        reminder.setTitle("Water again");
        reminder.setPackid("p1");
        reminder.setType(ReminderType.TIME_SINCE_EVENT);
        // Inactive, following event type 1 for pet1, with an amount of 90 in the first interval
        // unit.
        reminder.setRepeatType(RepeatType.EVERY_TIME);
        reminder.setStatus(ReminderStatus.INACTIVE);
        reminder.setEventType(1);
        reminder.setPetId("pet1");
        reminder.setAmountTime(new LeadTime(90, TimeIntervals.values()[0]));
        reminder.setDateCreatedTime(Calendar.getInstance());
        reminder.setDateTimeRemid(Calendar.getInstance());
        DatabaseProvider.instance.getPartnerDao().insert(reminder);

        // The push carries its date in seconds.
        long logged = System.currentTimeMillis() / 1000;
        Bundle data = new Bundle();
        data.putString("packId", "p1");
        data.putString("userId", uid);
        data.putString("eventType", "1");
        data.putString("petId", "pet1");
        data.putString("date", String.valueOf(logged));
        // A push for a matching event in p1 moves the reminder to the logged time plus the amount,
        // then activates and arms it. The result is (logged + 90 * 60) * 1000 ms, so a logged time
        // of 1000 gives 6 400 000 ms.
        Robolectric.setupService(DogLogMessagingService.class).onMessageReceived(new RemoteMessage(data));
        settle();

        Reminder moved = saved().get(0);
        assertEquals(ReminderStatus.ACTIVE, moved.getStatus());
        assertEquals((logged + 90 * 60) * 1000, moved.getDateTimeRemid().getTimeInMillis());
        assertEquals(moved.getDateTimeRemid().getTimeInMillis(), alarms().getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void pushNotificationsOpenTheirScreensAndTheHelpSwitchTogglesTheTopic() throws Exception {
        openRemindersTab();
        DogLogMessagingService service = Robolectric.setupService(DogLogMessagingService.class);
        // A push with a premium data key yields a notification that opens PremiumActivity with the
        // premium extra; a plain push opens SplashActivity.
        Bundle premium = new Bundle();
        premium.putString("gcm.notification.title", "Go premium");
        premium.putString("premium", "true");
        service.onMessageReceived(new RemoteMessage(premium));
        Bundle plain = new Bundle();
        plain.putString("gcm.notification.title", "Hello");
        service.onMessageReceived(new RemoteMessage(plain));

        List<Notification> posted = notifications();
        assertEquals(2, posted.size());
        // Index 0 is read as the premium notification and index 1 as the plain one.
        Intent opensPremium = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(PremiumActivity.class.getName(), opensPremium.getComponent().getClassName());
        assertTrue(opensPremium.getBooleanExtra("premium", false));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(posted.get(1).contentIntent).getSavedIntent().getComponent().getClassName());

        // Help is opened from home, which openRemindersTab kept.
        home.findViewById(R.id.help_button).performClick();
        HelpActivity help = follow(home, HelpActivity.class);
        Switch toggle = help.findViewById(R.id.notificationsSwitch);
        // The switch's start state is read rather than assumed, so the check holds either way:
        // both the preferences flag and the presence of the user's id among active notifications
        // must flip.
        boolean wasOn = toggle.isChecked();
        toggle.performClick();
        assertEquals(!wasOn, AppPreferences.instance.isNotificationsEnabled());
        assertEquals(!wasOn, AppPreferences.instance.getActiveNotifications().contains(uid));
    }
}
