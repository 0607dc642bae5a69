/*
 * Static helpers for showing pet events and keeping their reminders in step. Display helpers
 * choose which detail an event shows from its type, then either build a prefix plus a coloured
 * suffix through setStyledText or hide the view. Reminder helpers find the stored reminder that
 * matches an event, move its next time and push the change through the local dao and
 * ControllerReminderImpl, or match entries loaded by DatabaseRepository and pass their keys to
 * renameGroup. The remaining methods wrap listeners, number formatting and an offline dialog.
 */
package app.ui.eventutil;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.reflect.TypeToken;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.PetInfo;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.model.reminder.Reminder;
import com.pelnotra.dog.domain.model.reminder.ReminderData;
import com.pelnotra.dog.domain.model.reminder.ReminderStatus;
import com.pelnotra.dog.domain.model.reminder.TimeIntervals;
import com.pelnotra.dog.ui.fragment.dialog.NumbersAndUnitsPickerDialog;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.pelnotra.dog.ui.controller.impl.ControllerReminderImpl;
import app.util.Dialogs;
import app.chart.DecimalFormats;
import app.chart.EventTypeLookup;
import app.chart.PetUnitConverter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import app.dog.sync.AuthManager;
import app.dog.sync.DatabaseProvider;
import app.dog.sync.DatabaseRepository;

public final class EventUtilsKt {
    /**
     * Gson type for a List of UserData, built once in the static block and handed out by
     * getUserListType; an anonymous TypeToken subclass is needed because generic type arguments
     * are erased at runtime.
     */
    private static final Type userListType;

    static {
        Type type = (new TypeToken<List<? extends UserData>>() {
        }).getType();
        Intrinsics.checkNotNullExpressionValue(type, "object : TypeToken<List<UserData>>() {}.type");
        userListType = type;
    }

    public static final String formatQuantity(float q) {
        DecimalFormat df = DecimalFormats.Companion.getFormat();
        String formattedString = df.format(Float.valueOf(q));
        Intrinsics.checkNotNullExpressionValue(formattedString, "formattedString");
        // A value that the shared format renders with a ".00" tail, such as "3.00", is returned as
        // its integer cast "3"; any other rendering is returned unchanged.
        return StringsKt.endsWith(formattedString, ".00", false) ? String.valueOf((int) q) : formattedString;
    }

    public static final ReminderData toReminderData(Event event) {
        Intrinsics.checkNotNullParameter(event, "<this>");
        // Copies the event's one-time title, pet id, user, custom action id and display type into
        // the new ReminderData, with the last argument fixed to true.
        return new ReminderData(event.getCustomActionOneTimeTitle(), event.getPetId(), event.getUser(), event.getCustomActionId(), event.getDisplayType(), true);
    }

    public static final void addFailureListener(Task<?> task, OnFailureListener listener) {
        Intrinsics.checkNotNullParameter(task, "<this>");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The Task returned by addOnFailureListener is discarded, so the call cannot be chained
        // from here.
        task.addOnFailureListener(listener);
    }

    /**
     * Moves the next fire time of the reminder tied to an event that just happened at dateTime,
     * but only for reminders that count time since that event.
     */
    public static final void rescheduleReminder(List<? extends Reminder> reminders, final Integer eventType, final String customActionName, final String customActionId, long dateTime, Context context, List<String> pets) {
        Intrinsics.checkNotNullParameter(reminders, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pets, "pets");
        Iterator reminderIterator = reminders.iterator();

        Object found;
        boolean matches;
        // Linear search for the first reminder whose pet is one of pets and whose event type,
        // custom action name, custom action id and time-since type all match; if none match, found
        // ends as null and nothing is changed.
        do {
            if (!reminderIterator.hasNext()) {
                found = null;
                break;
            }

            found = reminderIterator.next();
            Reminder it = (Reminder) found;
            Iterator petIterator = pets.iterator();

            while (true) {
                if (!petIterator.hasNext()) {
                    matches = false;
                    break;
                }

                String petId = (String) petIterator.next();
                if (Intrinsics.areEqual(petId, it.getPetId())) {
                    matches = true;
                    break;
                }
            }

            if (matches) {
                // A null eventType matches nothing. Name and id use null-aware equality, so two
                // nulls count as equal.
                matches = eventType != null && it.getEventType() == eventType.intValue() && Intrinsics.areEqual(it.getCustomActionName(), customActionName) && Intrinsics.areEqual(it.getCustomActionId(), customActionId) && it.getType().isTimeSinceEvent();
            } else {
                matches = false;
            }
        } while (!matches);

        Reminder reminder = (Reminder) found;
        if (reminder != null) {
            // The next fire time is dateTime plus the reminder amount in its interval unit. For
            // example, an event at 08:00 with a reminder of 3 HOUR gives 11:00. Without an amount
            // or interval, the event time itself is used.
            Calendar newDateRemind = CalendarUtilsKt.toCalendar(dateTime);
            if (reminder.getAmountTime() != null && reminder.getAmountTime().getIntervals() != null) {
                TimeIntervals intervals = reminder.getAmountTime().getIntervals();
                Intrinsics.checkNotNullExpressionValue(intervals, "intervals");
                newDateRemind.add(toCalendarField(intervals), reminder.getAmountTime().getReminderValue());
            }

            reminder.setDateTimeRemid(newDateRemind);
            DatabaseProvider provider = DatabaseProvider.instance;
            // Compares against the row held by the local dao. Only a changed time is saved, set
            // ACTIVE, synced and set up again, so repeat calls with the same dateTime do no
            // further work.
            Reminder localReminder = provider.getPartnerDao().getById(reminder.getId());

            if (!Intrinsics.areEqual(localReminder.getDateTimeRemid(), reminder.getDateTimeRemid())) {
                reminder.setStatus(ReminderStatus.ACTIVE);
                provider.getPartnerDao().update(reminder);
                ControllerReminderImpl notifier = ControllerReminderImpl.INSTANCE;
                notifier.sync();
                notifier.setUp(context, reminder);
            }

            Unit result = Unit.INSTANCE;
        }

    }

    public static final int getDayOfMonth(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<this>");
        // Calendar.DAY_OF_MONTH is 1-based, so the first day of a month returns 1.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static final String getEventTitle(Event event, Context context, List<CustomAction> customActions) {
        Intrinsics.checkNotNullParameter(event, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(customActions, "customActions");
        // An EVENT display type means a user-defined action. The one-time title wins; otherwise
        // the name of the custom action whose id matches is used, and the result is null when
        // neither exists.
        if (event.getDisplayType() == EventType.EVENT.ordinal()) {
            Iterator iterator = customActions.iterator();

            Object found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }

                found = iterator.next();
            } while (!Intrinsics.areEqual(((CustomAction) found).getId(), event.getCustomActionId()));

            CustomAction action = (CustomAction) found;
            String actionName = action != null ? action.getName() : null;
            String oneTimeTitle = event.getCustomActionOneTimeTitle();
            return oneTimeTitle != null ? oneTimeTitle : actionName;
        } else {
            // Built-in types take their name from a string resource looked up by display type
            // index.
            return context.getString(EventTypeLookup.INSTANCE.fromIndex(event.getDisplayType()).getNameStringRes());
        }
    }

    public static final String formatDuration(Calendar start, Calendar end) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(end, "end");
        // Zeroing SECOND and MILLISECOND on both ends counts whole
        // minutes only: 10:00:50 to 10:01:10 gives 60000 ms, not 20000. The passed Calendars are
        // modified.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // This is the difference of the minute-truncated times. A start after end gives a negative
        // value, which is passed straight to DurationFormatter.
        long duration = end.getTimeInMillis() - start.getTimeInMillis();
        DurationFormatter durationFormatter = new DurationFormatter();
        return durationFormatter.formatDuration(duration);
    }

    public static final NumbersAndUnitsPickerDialog.Factory.InitModel toUnitsPickerValue(Event event) {
        Intrinsics.checkNotNullParameter(event, "<this>");
        // Only weight, temperature and blood glucose carry a value. Any other display type gets
        // amount 0 and an empty unit.
        boolean isWeight = event.getDisplayType() == EventType.WEIGHT.ordinal();
        boolean isTemperature = event.getDisplayType() == EventType.TEMPERATURE.ordinal();
        boolean isGlucose = event.getDisplayType() == EventType.BLOOD_GLUCOSE.ordinal();
        double amount;
        if (isWeight) {
            amount = event.getWeightByUnits();
        } else if (isTemperature) {
            amount = event.getTemperatureByUnits();
        } else if (isGlucose) {
            amount = event.getGlucose();
        } else {
            amount = 0.0D;
        }

        // The decimal count comes from the full amount, before the (int) casts below cut it to its
        // whole part; for example, 12.5 passes 12 as the number.
        int amountToDecimalCount = PetUnitConverter.INSTANCE.decimalPlaces(amount);
        String unit;
        if (isWeight) {
            unit = event.getWeightMeasure();
        } else if (isTemperature) {
            unit = event.getTemperatureMeasure();
        } else if (isGlucose) {
            unit = event.getGlucoseUnit();
        } else {
            unit = "";
        }

        // Weight and temperature get their own models; glucose and every other type fall through
        // to ListInitModel.
        if (isWeight) {
            return new NumbersAndUnitsPickerDialog.Factory.WeightInitModel(unit, (int) amount, amountToDecimalCount);
        } else {
            return (NumbersAndUnitsPickerDialog.Factory.InitModel) (isTemperature ? new NumbersAndUnitsPickerDialog.Factory.TemperatureInitModel(unit, (int) amount, amountToDecimalCount) : new NumbersAndUnitsPickerDialog.Factory.ListInitModel(unit, (int) amount, amountToDecimalCount));
        }
    }

    public static final Type getUserListType() {
        return userListType;
    }

    public static final String glucoseLevelMessage(Event event) {
        Intrinsics.checkNotNullParameter(event, "<this>");
        String glucoseUnit = event.getGlucoseUnit();
        boolean isMg = Intrinsics.areEqual(glucoseUnit, PetInfo.BloodGlucoseUnit.MG.value);
        String highMessage = "High glucose level logged";
        // For the mg unit, below 100 is low, above 250 is high, and 100 to 250 inclusive gives an
        // empty string. For example, 80 gives the low message and 260 the high one.
        if (isMg) {
            if (!(event.getGlucose() < 100.0D)) {
                if (event.getGlucose() > 250.0D) {
                    return highMessage;
                }
                return "";
            }
        } else {
            // Any unit other than mg or mmol yields no message.
            if (!Intrinsics.areEqual(glucoseUnit, PetInfo.BloodGlucoseUnit.MMOL.value)) {
                return "";
            }
            // For the mmol unit, below 5.6 is low, above 13.9 is high, and values from 5.6 to 13.9
            // return empty.
            if (!(event.getGlucose() < 5.6D)) {
                if (event.getGlucose() > 13.9D) {
                    return highMessage;
                }
                return "";
            }
        }

        // Reached only from the two low-value branches.
        return "Low glucose level logged";
    }

    public static final void setOnDoneAction(EditText editText, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(editText, "<this>");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Setting this replaces any editor action listener already on the field.
        editText.setOnEditorActionListener((v, actionId, event) -> EventUtilsKt.handleEditorAction(callback, v, actionId, event));
    }

    private static final boolean handleEditorAction(Function0 callback, TextView view, int actionId, KeyEvent event) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            callback.invoke();
        }

        // Returning false leaves the action unconsumed, so the field's default handling still runs
        // after the callback.
        return false;
    }

    public static final void addTextChangeListener(EditText editText, final Function1<? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(editText, "<this>");
        Intrinsics.checkNotNullParameter(callback, "callback");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged reports, passing the full new text on every edit; a null
                // sequence is reported as an empty string.
                String text;
                if (s == null || (text = s.toString()) == null) {
                    text = "";
                }

                callback.invoke(text);
            }
        });
    }

    public static final void deleteReminders(List<? extends Reminder> remindersToRemove, final List<? extends Reminder> allReminders) {
        Intrinsics.checkNotNullParameter(remindersToRemove, "remindersToRemove");
        Intrinsics.checkNotNullParameter(allReminders, "allReminders");
        final String groupId = DogLogApplication.getGroupContainer().getGroupId();
        // The group id is read once, before the asynchronous load. The callback receives that
        // group's reminders map and does the matching.
        DatabaseRepository.getInstance().loadReminders(groupId, map -> deleteMatchingReminders(remindersToRemove, allReminders, groupId, map));
    }

    private static final void deleteMatchingReminders(List<? extends Reminder> remindersToRemove, List<? extends Reminder> allReminders, String groupId, Map reminders) {
        Intrinsics.checkNotNullParameter(remindersToRemove, "$remindersToRemove");
        Intrinsics.checkNotNullParameter(allReminders, "$allReminders");
        for (Reminder remToRemove : remindersToRemove) {
            // Only time-since reminders with no twin in allReminders (same pet, event type and
            // type under another id) are looked up in the loaded map.
            if (remToRemove.getType().isTimeSinceEvent() && EventUtilsKt.isUniqueReminder(remToRemove, allReminders)) {
                Intrinsics.checkNotNullExpressionValue(reminders, "reminders");
                // The map is walked as key/value pairs so that the key of the matching entry can
                // be passed on.
                Iterator iterator = ((Iterable) MapsKt.toList(reminders)).iterator();

                Pair match = null;
                while (iterator.hasNext()) {
                    Pair remind = (Pair) iterator.next();
                    String userId = ((ReminderData) remind.getSecond()).getUserId();
                    // The signed-in user is read for each entry. With nobody signed in, the uid is
                    // null and only entries whose userId is null can match.
                    FirebaseUser user = AuthManager.getInstance().getCurrentUser();
                    Object uid = user != null ? user.getUid() : null;
                    if (Intrinsics.areEqual(userId, uid) && Intrinsics.areEqual(((ReminderData) remind.getSecond()).getPetId(), remToRemove.getPetId())) {
                        Integer eventType = ((ReminderData) remind.getSecond()).getEventType();
                        // A loaded entry with a null event type never matches; custom action id
                        // and name use null-aware equality.
                        if (eventType != null && eventType.intValue() == remToRemove.getEventType()
                                && Intrinsics.areEqual(((ReminderData) remind.getSecond()).getCustomActionId(), remToRemove.getCustomActionId())
                                && Intrinsics.areEqual(((ReminderData) remind.getSecond()).getCustomActionName(), remToRemove.getCustomActionName())) {
                            match = remind;
                            break;
                        }
                    }
                }

                if (match != null) {
                    // Only the first matching entry per reminder is passed on, via its getFirst() value.
                    DatabaseRepository.getInstance().renameGroup(groupId, (String) match.getFirst());
                }
            }
        }
    }

    // True when no other reminder in the list has the same pet, event type and type
    private static final boolean isUniqueReminder(Reminder reminder, List<? extends Reminder> list) {
        Iterable iterable = list;
        // An empty collection skips the loop and counts as unique.
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator iterator = iterable.iterator();

            while (iterator.hasNext()) {
                Reminder other = (Reminder) iterator.next();
                // An entry with the same id as reminder is not counted, so a reminder does not
                // clash with its own list entry.
                if (Intrinsics.areEqual(other.getPetId(), reminder.getPetId()) && other.getEventType() == reminder.getEventType() && other.getType() == reminder.getType() && other.getId() != reminder.getId()) {
                    return false;
                }
            }
        }

        return true;
    }

    public static final void showFeedDuration(TextView view, Event event) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(event, "event");
        // True when the display type is neither weight nor temperature; only then can a duration
        // be shown.
        boolean isHideFeedDuration = event.getDisplayType() != EventType.WEIGHT.ordinal() && event.getDisplayType() != EventType.TEMPERATURE.ordinal();
        // Both times must be set and must differ. For example, 10:00 to 10:45 shows the prefix
        // plus the text DurationFormatter makes for 45 minutes; any other case hides the view.
        if (event.getStartTime() != 0L && event.getEndTime() != 0L && event.getStartTime() != event.getEndTime() && isHideFeedDuration) {
            String prefix = view.getContext().getString(R.string.feedDuration);
            Intrinsics.checkNotNullExpressionValue(prefix, "context.getString(R.string.feedDuration)");
            Calendar start = CalendarUtilsKt.toCalendar(event.getStartTime());
            Calendar end = CalendarUtilsKt.toCalendar(event.getEndTime());
            String suffix = formatDuration(start, end);
            setStyledText(view, prefix, suffix);
        } else {
            ViewExtensionsKt.hide(view);
        }

    }

    public static final void showQuantity(TextView view, Event event) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(event, "event");
        // A quantity of exactly zero hides the view.
        boolean isHideQuantity = event.getQuantity() == 0.0D;
        if (!isHideQuantity) {
            String prefix = view.getContext().getString(R.string.feedQuantity);
            Intrinsics.checkNotNullExpressionValue(prefix, "context.getString(R.string.feedQuantity)");
            // "####.##" shows at most two decimals and drops trailing zeros, so 2.50 becomes "2.5"
            // and 3.0 becomes "3". A space and the unit follow.
            DecimalFormat format = new DecimalFormat("####.##");
            StringBuilder builder = (new StringBuilder()).append(format.format(event.getQuantity()));
            String quantityUnit = event.getQuantityUnit();
            String suffix = builder.append(" ").append(quantityUnit).toString();
            setStyledText(view, prefix, suffix);
        } else {
            ViewExtensionsKt.hide(view);
        }

    }

    public static final void setStyledText(TextView view, String prefix, String suffix) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(prefix + suffix);
        // Only the suffix is coloured, from prefix.length() to the end. For example, a 6-character
        // prefix colours from index 6. The view is always made visible afterwards.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ViewExtensionsKt.getColorValue(view, R.color.color_black)), prefix.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapping the text in SpannedString stores an immutable copy of the text and its span.
        view.setText(new SpannedString(spannableStringBuilder));
        ViewExtensionsKt.show(view);
    }

    public static final void showEventDetail(TextView view, Event event) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(event, "event");
        // Branches on getType rather than getDisplayType. Only poop, medicine and vaccine events
        // with a non-empty detail string show it.
        int type = event.getType();
        String prefix;
        String suffix;
        if (type == EventType.POOP.ordinal()) {
            String stoolQuality = event.getStoolQualityUnit();
            boolean isHideEventDetail = stoolQuality == null || stoolQuality.length() == 0;
            if (!isHideEventDetail) {
                prefix = view.getContext().getString(R.string.feedStoolQuality);
                Intrinsics.checkNotNullExpressionValue(prefix, "context.getString(R.string.feedStoolQuality)");
                suffix = event.getStoolQualityUnit();
                Intrinsics.checkNotNullExpressionValue(suffix, "suffix");
                setStyledText(view, prefix, suffix);
                return;
            }
        } else if (type == EventType.MEDICINE.ordinal()) {
            String medicineUnit = event.getMedicineUnit();
            boolean isHideEventDetail = medicineUnit == null || medicineUnit.length() == 0;
            if (!isHideEventDetail) {
                prefix = view.getContext().getString(R.string.medicineType);
                Intrinsics.checkNotNullExpressionValue(prefix, "context.getString(R.string.medicineType)");
                suffix = event.getMedicineUnit();
                Intrinsics.checkNotNullExpressionValue(suffix, "suffix");
                setStyledText(view, prefix, suffix);
                return;
            }
        } else if (type == EventType.VACCINE.ordinal()) {
            String vaccine = event.getVaccine();
            boolean isHideEventDetail = vaccine == null || vaccine.length() == 0;
            if (!isHideEventDetail) {
                prefix = view.getContext().getString(R.string.vaccineName);
                Intrinsics.checkNotNullExpressionValue(prefix, "context.getString(R.string.vaccineName)");
                suffix = event.getVaccine();
                Intrinsics.checkNotNullExpressionValue(suffix, "suffix");
                setStyledText(view, prefix, suffix);
                return;
            }
        }

        // Each branch that shows a detail returns early, so an empty detail or any other type ends
        // here and hides the view.
        ViewExtensionsKt.hide(view);
    }

    public static final void showVaccineExpiration(TextView view, Event event) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(event, "event");
        // True only for a vaccine with an expiration above zero, which is the case that shows the
        // date.
        boolean isHideVaccine = event.getDisplayType() == EventType.VACCINE.ordinal() && event.getVaccineExpirationDate() > 0L;
        if (!isHideVaccine) {
            ViewExtensionsKt.hide(view);
        } else {
            String prefix = view.getContext().getString(R.string.vaccineExpDate);
            Intrinsics.checkNotNullExpressionValue(prefix, "context.getString(R.string.vaccineExpDate)");
            Calendar expiration = CalendarUtilsKt.toCalendar(event.getVaccineExpirationDate());
            // The expiration millis become a Calendar and are formatted as month, day, comma,
            // year.
            String suffix = DateFormatter.formatMonthDayCommaYear(expiration);
            Intrinsics.checkNotNullExpressionValue(suffix, "suffix");
            setStyledText(view, prefix, suffix);
        }
    }

    public static final boolean showNoInternetIfOffline(Context context, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // When connected, nothing is shown, false is returned and callback is never run on this
        // path.
        if (!NetworkChecker.getInstance().isConnected(context)) {
            String title = context.getString(R.string.no_internet_connection);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.no_internet_connection)");
            String message = context.getString(R.string.no_internet);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.no_internet)");
            // callback is handed to the OK-callback dialog through invokeCallback, so it runs from
            // the dialog rather than here. True tells the caller that the dialog was shown.
            Dialogs.showOkCallbackDialog(context, title, message, () -> EventUtilsKt.invokeCallback(callback));
            return true;
        } else {
            return false;
        }
    }

    /**
     * When bit 1 of mask is set, the callback was not supplied and NoOpCallback is used instead.
     * The last parameter is unused.
     */
    public static boolean showNoInternetIfOfflineWithDefaults(Context context, Function0 callback, int mask, Object ignored) {
        if ((mask & 1) != 0)
            callback = NoOpCallback.INSTANCE;

        return showNoInternetIfOffline(context, callback);
    }

    private static final void invokeCallback(Function0 callback) {
        // Runs the captured callback and drops its Unit result.
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke();
    }

    /**
     * Maps DAY, MINUTE and HOUR to the Calendar field that Calendar.add steps by one of that unit.
     */
    public static final int toCalendarField(TimeIntervals intervals) {
        Intrinsics.checkNotNullParameter(intervals, "<this>");
        // Any other interval maps to WEEK_OF_MONTH, so each unit added is seven days.
        return intervals == TimeIntervals.DAY ? Calendar.DAY_OF_MONTH : (intervals == TimeIntervals.MINUTE ? Calendar.MINUTE : (intervals == TimeIntervals.HOUR ? Calendar.HOUR_OF_DAY : Calendar.WEEK_OF_MONTH));
    }
}
