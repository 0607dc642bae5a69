/*
 * Static builders for the app's Android dialogs, grouped by purpose: confirmations, date and
 * number pickers, custom lead time, repeats list, text entry, OK notices, pet and pack renaming,
 * and a searchable value list. Each button lambda hands off to a private handler. Positive
 * handlers pass the result to the caller's callback and then close the dialog, while cancel
 * buttons close it without calling back. Text-entry dialogs attach their positive-button listener
 * after the dialog is shown, so invalid input leaves the dialog open with an error on the field.
 * Every call builds a new dialog, and the class keeps no shared state.
 */
package app.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OneValueAdapter;
import app.dog.sync.OnOkCallback;

import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.ActionDetails;
import com.pelnotra.dog.domain.model.DataType;
import com.pelnotra.dog.domain.model.reminder.LeadTime;
import com.pelnotra.dog.domain.model.reminder.TimeIntervals;
import com.pelnotra.dog.ui.activity.pack.PackActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import app.ui.eventutil.CallbackTextWatcher;
import app.ui.eventutil.InputValidators;
import app.ui.eventutil.KeyboardUtils2;
import app.ui.eventutil.LengthLimitingTextWatcher;

public class Dialogs {

    /* ********************************************************************* *
     *                               Actions                                 *
     * ********************************************************************* */

    public interface ActionCallback {
        /**
         * Called once, from the positive-button handler, before that handler dismisses the dialog.
         */
        void onAction();
    }

    /**
     * The single OK action is placed in the negative button slot, and it only dismisses the
     * dialog.
     */
    public static void showPackCreatedDialog(AppCompatActivity activity) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setTitle(activity.getResources().getString(R.string.b_pack_creating))
                .setMessage(activity.getResources().getString(R.string.b_you_have_back))
                .setNegativeButton(activity.getResources().getString(R.string.action_ok), (dialog, which) ->  Dialogs.onOkClick(dialog, which));
        builder1.create().show();
    }

    private static void onOkClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Title and message come from ActionDetails resource ids. Yes runs the callback and then
     * dismisses. Cancel calls cancel(), which also fires any cancel listener, without running the
     * callback.
     */
    public static void showConfirmDialog(Context context, ActionDetails details, ActionCallback callback) {

        new AlertDialog.Builder(context)
                .setTitle(details.getTitleRes())
                .setMessage(details.getMessageRes())

                .setPositiveButton(R.string.action_yes, (dialogInterface, id) -> ok(callback, dialogInterface))
                .setNegativeButton(R.string.action_cancel, (dialogInterface, id) -> Dialogs.onCancelRemove(dialogInterface))
                .show();
    }

    /**
     * Same flow as showConfirmDialog, but the title and message are literal strings instead of
     * resource ids.
     */
    public static void showYesNoDialog(Context context, String title, String message, ActionCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.action_yes, (dialogInterface, id) -> Dialogs.onYesAction(callback, dialogInterface))
                .setNegativeButton(R.string.action_cancel, (dialogInterface, id) -> Dialogs.onCancelAction(dialogInterface))
                .show();

    }

    /**
     * Discard runs the callback. Continue editing only cancels, leaving the caller's screen
     * untouched.
     */
    public static void showDiscardDialog(Context context,
                                         ActionDetails details,
                                         ActionCallback callback) {

        new AlertDialog.Builder(context)
                .setTitle(details.getTitleRes())
                .setMessage(details.getMessageRes())
                .setPositiveButton(R.string.action_discard, (dialogInterface, id) -> Dialogs.onDiscardYes(callback, dialogInterface))
                .setNegativeButton(R.string.action_continue_editing, (dialogInterface, id) -> Dialogs.onContinueEditing(dialogInterface))
                .show();

    }

    /**
     * Uses a bold, centred, black TextView as the title. setPadding takes raw pixels, while
     * setTextSize(18) is in sp.
     */
    public static void showDeleteDialog(Context context,
                                        String title,
                                        String message,
                                        ActionCallback callback) {

        TextView myMsg = new TextView(context);
        myMsg.setText(title);
        myMsg.setPadding(60, 40, 30, 10);
        myMsg.setTypeface(null, Typeface.BOLD);
        myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
        myMsg.setTextColor(Color.parseColor("#000000"));
        myMsg.setTextSize(18);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);

        builder1.setCustomTitle(myMsg)
                .setMessage(message)
                .setPositiveButton(R.string.action_delete, (dialogInterface, id) -> Dialogs.onDeleteYes(callback, dialogInterface))
                .setNegativeButton(R.string.action_cancel, (dialogInterface, id) -> Dialogs.onCancelDelete(dialogInterface));

        AlertDialog dialog1 = builder1.create();
        dialog1.show();

        // The button and the message view exist only after show() has built the dialog's layout,
        // which is why these lookups come after it.
        Button cancel = dialog1.getButton(Dialog.BUTTON_NEGATIVE);
        cancel.setTextColor(ContextCompat.getColor(context, R.color.color_black));
        TextView messageText = dialog1.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);

    }

    /**
     * The callback runs while the dialog is still on screen. If it throws, dismiss is never
     * reached.
     */
    private static void onDeleteYes(ActionCallback callback, DialogInterface dialogInterface) {
        callback.onAction();
        dialogInterface.dismiss();
    }

    /**
     * cancel() notifies any cancel listener and then dismisses, unlike the plain dismiss used on
     * the positive path.
     */
    private static void onCancelDelete(DialogInterface dialogInterface) {
        dialogInterface.cancel();
    }

    private static void onDiscardYes(ActionCallback callback, DialogInterface dialogInterface) {
        callback.onAction();
        dialogInterface.dismiss();
    }

    private static void onContinueEditing(DialogInterface dialogInterface) {
        dialogInterface.cancel();
    }

    private static void ok(ActionCallback callback, DialogInterface dialogInterface) {
        callback.onAction();
        dialogInterface.dismiss();
    }

    private static void onCancelRemove(DialogInterface dialogInterface) {
        dialogInterface.cancel();
    }

    private static void onCancelAction(DialogInterface dialogInterface) {
        dialogInterface.cancel();
    }

    private static void onYesAction(ActionCallback callback, DialogInterface dialogInterface) {
        callback.onAction();
        dialogInterface.dismiss();
    }

    /* ********************************************************************* *
     *                               Date Picker                             *
     * ********************************************************************* */

    public interface DateCallback {
        void onDate(Calendar date);
    }

    /**
     * The picker opens on the caller's date and cannot go past the current moment, so future days
     * can't be chosen. The same Calendar object is changed and passed back.
     */
    public static void showDatePicker(final Context context,
                                      final Calendar date,
                                      final DateCallback callback) {

        DatePickerDialog dialog = new DatePickerDialog(context,
                (view, year, month, dayOfMonth) -> onDatePicked(date, callback, view, year, month, dayOfMonth),
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));

        DatePicker datePicker = dialog.getDatePicker();
        datePicker.setMaxDate(System.currentTimeMillis());

        dialog.show();
    }

    private static void onDatePicked(Calendar date,
                                     DateCallback callback,
                                     DatePicker view,
                                     int year,
                                     int month,
                                     int dayOfMonth) {

        // DatePicker months are zero-based, like Calendar.MONTH, so the values are copied without
        // adjustment. The time-of-day fields keep their earlier values.
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        callback.onDate(date);
    }

    /* ********************************************************************* *
     *                           Number Picker                               *
     * ********************************************************************* */

    public interface IntCallback {
        void onInt(int value);
    }

    /**
     * The window is 90% of the screen width, for example 972 px on a 1080 px screen. The range is
     * applied before the starting value. The picker starts at the model's reminder value, or at 1
     * when the model is null or its value is 0.
     */
    public static void showNumberPickerDialog(Context context,
                                              LeadTime model,
                                              int min,
                                              int max,
                                              final IntCallback callback) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_number_picker);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        //set layout width of the window
        Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPicker);

        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(model != null && model.getReminderValue() != 0 ? model.getReminderValue() : 1);

        Button saveButton = dialog.findViewById(R.id.btn_save);

        saveButton.setOnClickListener(view -> onNumberPicked(callback, picker, dialog, view));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    private static void onNumberPicked(IntCallback callback,
                                       NumberPicker numberPicker,
                                       Dialog dialog,
                                       View view) {

        // Reads whatever the wheel shows at the moment Save is tapped, then closes the picker.
        callback.onInt(numberPicker.getValue());
        dialog.dismiss();
    }

    /* ********************************************************************* *
     *                             Custom Lead                               *
     * ********************************************************************* */

    public interface LeadTimeCallback {
        void onLeadTime(LeadTime leadTime, String leadType);
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). The interval
     * spinner's initial selection uses the TimeIntervals ordinal as an index into
     * time_intervals_array, so the two must list intervals in the same order.
     */
    public static Dialog showCustomLeadDialog(Context context,
                                              LeadTime model,
                                              final LeadTimeCallback callback) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_custom_lead);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        //set layout width of the window
        Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView customLeadValue = dialog.findViewById(R.id.ed_time_value);
        final Spinner spinnerIntervals = dialog.findViewById(R.id.sp_time_interval);
        // Tapping the value field opens a nested number picker instead of allowing free typing.
        customLeadValue.setOnClickListener(view -> openNumberPicker(context, model, customLeadValue, view));
        spinnerIntervals.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.time_intervals_array)));

        if (model != null && model.getReminderValue() != 0) {
            customLeadValue.setText(String.valueOf(model.getReminderValue()));
            spinnerIntervals.setSelection(model.getIntervals().ordinal());
        }

        Button ok = dialog.findViewById(R.id.btn_save);
        Button cancel = dialog.findViewById(R.id.btn_cancel);

        ok.setOnClickListener(view -> onCustomLeadSave(context, spinnerIntervals, customLeadValue, callback, dialog, view));
        cancel.setOnClickListener(view ->onCustomLeadCancel(dialog, view));

        return dialog;
    }

    private static void onCustomLeadCancel(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void onCustomLeadSave(Context context,
                                         Spinner spinnerIntervals,
                                         TextView customLeadValue,
                                         LeadTimeCallback callback,
                                         Dialog dialog,
                                         View view) {

        String[] items = context.getResources().getStringArray(R.array.time_intervals_array);
        // The same position is used for the displayed label and for the TimeIntervals value built
        // below.
        String leadType = items[spinnerIntervals.getFirstVisiblePosition()];

        // With no value entered, Save does nothing and the dialog stays open.
        if (customLeadValue.getText().length() == 0) {
            return;
        }
        // In this class the field's text is set only from the number picker (1–59) or from the
        // model's value, which is what parseInt expects.
        LeadTime model = new LeadTime(Integer.parseInt(customLeadValue.getText().toString()), TimeIntervals.values()[spinnerIntervals.getFirstVisiblePosition()]);
        callback.onLeadTime(model, leadType);
        dialog.dismiss();
    }

    private static void openNumberPicker(Context context, LeadTime model, TextView customLeadValue, View view) {
        // The nested picker starts from the model's value, not from the number currently shown in
        // the field.
        showNumberPickerDialog(context, model, 1, 59, integer -> showNumber(customLeadValue, integer));
    }

    private static void showNumber(TextView customLeadValue, int integer) {
        customLeadValue.setText(String.valueOf(integer));
    }

    /* ********************************************************************* *
     *                               Repeats                                 *
     * ********************************************************************* */

    public static AlertDialog createRepeatsDialog(Context context,
                                                  DialogInterface.OnClickListener repeatsSelectedListener,
                                                  int selection) {

        // selection is passed to setItems as an array resource id. Tapping an item calls the
        // listener with its index, and AlertDialog closes the list.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_title_repeats)
                .setItems(selection, repeatsSelectedListener);

        return builder.create();
    }

    /* ********************************************************************* *
     *                              Edit Text                                *
     * ********************************************************************* */

    public interface TextCallback {
        void onText(String text);
    }

    /**
     * The dialog cannot be cancelled and has no negative button, so a valid email is the only way
     * to close it.
     */
    public static void showEmailDialog(final Context context,
                                       final TextCallback callback) {
        final EditText editText = createEditText(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.app_name))
                .setMessage(context.getString(R.string.login_email_prompt))
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.action_continue), null);

        // The button's own listener keeps the dialog open on an invalid email.
        AlertDialog dialog = builder.show();
        // Replacing the button's listener after show() overrides AlertDialog's automatic dismiss,
        // which setPositiveButton would otherwise apply.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> Dialogs.onEmailConfirmed(editText, callback, context, dialog));
    }

    private static void onEmailConfirmed(EditText editText, TextCallback callback, Context context, DialogInterface dialog) {
        // A valid address goes to the callback and closes the dialog. Otherwise the error appears
        // on the field and the dialog stays open.
        if (InputValidators.isValidEmail(editText.getText().toString())) {
            callback.onText(editText.getText().toString());
            dialog.dismiss();

        } else {
            editText.setError(context.getString(R.string.error_wrong_email));
        }
    }

    public static void showOkDialog(Context context, String title, String msg) {

        // The context is cast to Activity, so callers must pass an Activity. Nothing is shown once
        // that Activity is finishing.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.action_ok, (dialog, id) -> Dialogs.onOkDismiss(dialog));

        builder.show();

    }

    /**
     * Unlike showOkDialog there is no finishing check. The handler dismisses first and then calls
     * onOk.
     */
    public static void showOkCallbackDialog(Context context, String title, String msg, OnOkCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.action_ok, (dialog, id) -> Dialogs.onOkDismissCallback(callback, dialog));

        builder.show();

    }

    private static void onOkDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }

    private static void onOkDismissCallback(OnOkCallback callback, DialogInterface dialog) {
        dialog.dismiss();
        callback.onOk();
    }

    private static EditText createEditText(Context context) {
        EditText input = new EditText(context);
        // MATCH_PARENT on both axes lets the field fill the space the dialog gives its custom
        // view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(layoutParams);
        return input;
    }

    /**
     * The field starts with the old name, and its input type and length watcher come from the
     * app's validators. Cancel closes the dialog without calling back. Because
     * setCancelable(false) is set, back and outside touches are ignored.
     */
    public static void showNameEditDialog(final Context context,
                                          String oldName,
                                          final TextCallback callback) {

        final EditText editText = createEditText(context);
        editText.setInputType(InputValidators.getPlatformCode());
        editText.setText(oldName);
        editText.addTextChangedListener(new LengthLimitingTextWatcher(editText));
        final String title = context.getString(R.string.profile_display_name_title);

        final AlertDialog customDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.action_continue), null)
                .setNegativeButton(context.getString(R.string.action_cancel), (dialog, which) -> Dialogs.onDismissClick(dialog))
                .create();

        // The positive button is bound after showing so that an invalid name keeps the dialog open
        customDialog.setOnShowListener(dialog -> Dialogs.bindNameValidation(customDialog, editText, callback, context, dialog));

        customDialog.show();
    }

    private static void onDismissClick(DialogInterface dialog) {
        dialog.dismiss();
    }

    private static void bindNameValidation(AlertDialog customDialog,
                                           EditText editText,
                                           TextCallback callback,
                                           Context context,
                                           DialogInterface dialog) {

        // Available only once the dialog is showing, which is why this runs from the show
        // listener.
        Button ok = customDialog.getButton(Dialog.BUTTON_POSITIVE);

        ok.setOnClickListener(view -> onNameValidated(editText, callback, customDialog, context, view));
    }

    private static void onNameValidated(EditText editText,
                                        TextCallback callback,
                                        AlertDialog customDialog,
                                        Context context,
                                        View view) {

        String value = editText.getText().toString();
        // Names are checked with the description rule. A failing name keeps the dialog open and
        // shows wrong-name text on the field.
        if (InputValidators.isValidDescription(value)) {
            callback.onText(value);
            customDialog.dismiss();

        } else {
            editText.setError(context.getString(R.string.error_wrong_name));
        }
    }

    /* ********************************************************************* *
     *                              Pack Info                                *
     * ********************************************************************* */

    public static void showEditNameDialog(final Context context,
                                          String oldName,
                                          String toolTip,
                                          final DataType dataType,
                                          final TextCallback callback) {

        // oldName must not be null because its length sets the cursor. The title is always the
        // pet-name string, whatever the dataType. The soft keyboard is requested before the dialog
        // is shown, and the window is 85% of the screen width.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_edit_name_create);
        EditText eventComment = (EditText) dialog.findViewById(R.id.event_comment);
        eventComment.setHint(toolTip);
        TextView title = (TextView) dialog.findViewById(R.id.event_type_title);
        title.setText(context.getResources().getString(R.string.title_change_pets_name));
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        Button ok = dialog.findViewById(R.id.btn_ok);
        eventComment.setInputType(InputValidators.getPlatformCode());
        eventComment.setText(oldName);
        eventComment.setSelection(oldName.length());
        eventComment.addTextChangedListener(new CallbackTextWatcher(eventComment, null));
        KeyboardUtils2.showSoftInput(context, eventComment);
        ok.setOnClickListener(view -> onEditSaveClick(eventComment, oldName, dialog, dataType, callback, context, view));
        cancel.setOnClickListener(view -> onEditCancelClick(context, eventComment, dialog, view));

        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);

        //set layout width of the window
        Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static void onEditCancelClick(Context context, EditText eventComment, Dialog dialog, View view) {
        // The keyboard is hidden before the dialog closes, so it does not stay over the screen
        // underneath.
        KeyboardUtils2.hideSoftInput(context, eventComment);
        dialog.dismiss();
    }

    private static void onEditSaveClick(EditText eventComment, String oldName, Dialog dialog, DataType dataType, TextCallback callback, Context context, View view) {
        if (eventComment.getText().toString().equals(oldName)) {
            dialog.dismiss();
        }

        // PET names use the display-name check and PACK names use the name check. Any other
        // DataType always ends up in the error branch.
        if ((dataType.equals(DataType.PET) && InputValidators.isValidDisplayName(eventComment.getText().toString()))
                || (dataType.equals(DataType.PACK) && InputValidators.isValidName(eventComment.getText().toString()))) {
            callback.onText(eventComment.getText().toString());
            KeyboardUtils2.hideSoftInput(context, eventComment);
            dialog.dismiss();

        } else {
            eventComment.setError(context.getResources().getString(R.string.invalid_value));
        }
    }

    /* ********************************************************************* *
     *                               Search                                  *
     * ********************************************************************* */

    public interface ValueCallback {
        void onValue(String value);
    }

    /**
     * newList backs the adapter, and each edit rebuilds it in place from a fresh copy of values.
     * Opening text is set before the watcher is attached, so the first list shows every value
     * until the first edit.
     */
    public static void showSearchDialog(PackActivity context, List<String> values, String openWith, final ValueCallback callback) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_searcher);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        //set layout width of the window
        Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText searcher = (EditText) dialog.findViewById(R.id.search_field);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.list_value);

        List<String> newList = new ArrayList<>(values);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        OneValueAdapter adapter = new OneValueAdapter(newList, nameValue -> onSearchItemSelected(dialog, callback, nameValue));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (openWith != null) {
            searcher.setText(openWith);
            searcher.setSelection(openWith.length());
        }
        searcher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                List<String> list = new ArrayList<>(values);
                newList.clear();
                for (int i = 0; i < list.size(); i++) {
                    // && binds tighter than ||, so an empty query adds every entry, null ones
                    // included. Otherwise the match is a case-insensitive prefix: "bo" over
                    // Beagle, Boxer and Mix keeps only Boxer.
                    if (list.get(i) != null && list.get(i).toLowerCase().startsWith(editable.toString().toLowerCase())
                            || editable.length() == 0) {
                        newList.add(list.get(i));
                    }
                }
                // When nothing matches, "Mix" is offered if values contains it. For example, "zz"
                // shows just Mix.
                if (newList.size() == 0 && values.contains("Mix")) {
                    newList.add("Mix");
                }
                adapter.notifyDataSetChanged();
            }
        });

        dialog.show();
    }

    private static void onSearchItemSelected(Dialog dialog, ValueCallback callback, String nameValue) {
        // The dialog closes before the chosen value reaches the callback.
        dialog.dismiss();
        callback.onValue(nameValue);
    }
}
