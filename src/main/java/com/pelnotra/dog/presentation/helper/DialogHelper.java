/*
 * Builds and shows the app's modal dialogs through static methods. The dialogs are AlertDialog
 * prompts for names, email, confirmations and warnings, plus plain Dialogs inflated from layouts
 * for lead time, number, date, weight, food amount and list search. The class keeps no state
 * between calls. Each method creates its dialog, wires the button handlers and passes the result
 * to one of the callback interfaces declared at the end of the class. The lead, weight and food
 * dialogs chain into a number picker when their value field is tapped, and the picked number is
 * written back into that field.
 */
package com.pelnotra.dog.presentation.helper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.ActionDetails;
import com.pelnotra.dog.domain.manager.Manager;
import com.pelnotra.dog.domain.model.DataType;
import com.pelnotra.dog.domain.model.FoodAmount;
import com.pelnotra.dog.domain.model.PetInfo;
import com.pelnotra.dog.domain.model.PetWeight;
import com.pelnotra.dog.domain.model.reminder.LeadTime;
import com.pelnotra.dog.domain.model.reminder.TimeIntervals;
import com.pelnotra.dog.ui.activity.pack.PackActivity;
import com.pelnotra.dog.ui.adapter.OneValueAdapter;
import com.pelnotra.dog.ui.adapter.SimpleSpinnerAdapter;
import com.pelnotra.dog.utils.KeyBoardUtils;
import com.pelnotra.dog.utils.ValidationProfileNameTextWatcher;
import com.pelnotra.dog.utils.ValidationTextWatcher;
import com.pelnotra.dog.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public class DialogHelper {


  public static final String TAG = DialogHelper.class.getCanonicalName();


  /**
   * Creates a bare EditText that fills its parent in both directions; the email and profile-name
   * AlertDialogs use it as their only content view.
   */
  private static EditText getEditText(Context context) {
    EditText editText = new EditText(context);
    editText.setLayoutParams(
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    );
    return editText;
  }

  /**
   * Shows the dialog to enter a profile display name.
   */
  public static void showNameEditDialog(final Context context,
                                        String currentName,
                                        final TextReadyListener listener) {
    final EditText editText = getEditText(context);
    editText.setInputType(ValidationUtils.getInputTypeForName());
    editText.setText(currentName);
    // The watcher checks input while the user types, but the click handler below checks the text
    // again with isValidProfileName before accepting it.
    editText.addTextChangedListener(new ValidationProfileNameTextWatcher(editText));
    String title = context.getString(R.string.profile_display_name_title);
    // The positive button is given a null listener, so AlertDialog attaches no auto-dismiss to it.
    // The real handler is installed once the dialog is shown, which lets an invalid name keep the
    // dialog open.
    final AlertDialog dialog =
        new AlertDialog.Builder(context).setTitle(title).setView(editText).setCancelable(false)
            .setPositiveButton(context.getString(R.string.action_continue), null)
            .setNegativeButton(context.getString(R.string.action_cancel),
                (dialog1, which) -> dialog1.dismiss()).create();

    // AlertDialog buttons can only be fetched after the dialog is shown, so the click handler is
    // attached from the show listener.
    dialog.setOnShowListener(dialog1 -> {
      Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
      button.setOnClickListener(view -> {
        String text = editText.getText().toString();
        // A valid name goes to the listener and then the dialog closes. An invalid one only sets
        // an inline error. Because the dialog is not cancelable, back and outside taps do nothing,
        // leaving Cancel as the other way out.
        if (ValidationUtils.isValidProfileName(text)) {
          listener.onTextReady(text);
          dialog.dismiss();
        } else {
          editText.setError(context.getString(R.string.error_wrong_name));
        }
      });
    });

    dialog.show();
  }


  /**
   * Shows the dialog to enter an email address.
   */
  public static void showEmailEnterDialog(final Context context,
                                          final TextReadyListener listener) {
    final EditText editText = getEditText(context);
    // There is no negative button and the dialog is not cancelable, so it closes only once the
    // text passes isValidMail.
    final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(context.getString(R.string.app_name))
        .setMessage(context.getString(R.string.login_email_prompt)).setView(editText)
        .setCancelable(false).setPositiveButton(context.getString(R.string.action_continue), null)
        .create();
    // This uses the same late-binding pattern as the name dialog: the click handler replaces the
    // default one after show, so a rejected address keeps the dialog on screen with an error.
    dialog.setOnShowListener(dialog1 -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
          if (ValidationUtils.isValidMail(editText.getText().toString())) {
            listener.onTextReady(editText.getText().toString());
            dialog.dismiss();
          } else {
            editText.setError(context.getString(R.string.error_wrong_email));
          }
        }));
    dialog.show();
  }

  /**
   * The title and message come from the resource ids in actionDetails. Yes runs the listener and
   * then dismisses. Cancel cancels the dialog without invoking the callback.
   */
  public static void showConfirmAction(Context context, ActionDetails actionDetails,
                                       final OnConfirmListener listener) {

    new AlertDialog.Builder(context).setTitle(actionDetails.getTitleRes())
        .setMessage(actionDetails.getMessageRes())
        .setPositiveButton(R.string.action_yes, (dialog, which) ->
        {
          listener.onConfirm();
          dialog.dismiss();
        })
        .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel()).show();


  }
  /**
   * This has the same flow as showConfirmAction, with Discard and Continue editing labels. The
   * callback runs only when Discard is tapped.
   */
  public static void showConfirmActionLeaveEditReminder(Context context, ActionDetails actionDetails,
                                       final OnConfirmListener listener) {

    new AlertDialog.Builder(context).setTitle(actionDetails.getTitleRes())
            .setMessage(actionDetails.getMessageRes())
            .setPositiveButton(R.string.action_discard, (dialog, which) ->
            {
              listener.onConfirm();
              dialog.dismiss();
            })
            .setNegativeButton(R.string.action_continue_editing, (dialog, which) -> dialog.cancel()).show();


  }

  public static void showWarningDialog(Context context, String title, String message) {
    // Nothing is shown when the context is null or the activity is finishing. The context is cast
    // to Activity, so callers pass an Activity here.
    if((context == null) || ((Activity)context).isFinishing()) {
      return;
    }
    new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.action_ok, (dialog, which) -> {
          dialog.dismiss();
        })
        .show();
  }
  /**
   * This variant has no finishing check. OK dismisses first and then reports completion. The
   * dialog stays cancelable, so closing it with back or an outside tap does not call the listener.
   */
  public static void showWarningDialog(Context context, String title, String message, Manager.CompletionListener listener) {
    new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.action_ok, (dialog, which) -> {
              dialog.dismiss();
              listener.onComplete();
            })
            .show();
  }



  /**
   * Shows the dialog with two actions:  "Take Photo" and "Add Photo" options.
   */
  public static void showPickImageSelectorDialog(Context context,
                                                   final Function0 getCameraPhotoAction,
                                                   final Function0 getGalleryPhotoAction) {
    // Take photo is the positive button and add photo the negative one. Each dismisses the dialog
    // before invoking its action.
    new AlertDialog.Builder(context)
        .setTitle(context.getString(R.string.dialog_title_select_source))
        .setMessage(context.getString(R.string.dialog_message_take_or_add_photo))
        .setPositiveButton(R.string.dialog_button_take_photo, (dialog, which) -> {
          dialog.dismiss();
          getCameraPhotoAction.invoke();
        })
        .setNegativeButton(R.string.dialog_button_add_photo,(dialog, which) -> {
          dialog.dismiss();
          getGalleryPhotoAction.invoke();
        })
        .show();
  }

  /**
   * This overload takes literal title and message strings instead of resource ids, with the same
   * Yes and Cancel behaviour.
   */
  public static void showConfirmAction(Context mContext, String title, String message,final OnConfirmListener listener) {


    new AlertDialog.Builder(mContext).setTitle(title).setMessage(message)
        .setPositiveButton(R.string.action_yes, (dialog, which) ->
        {
          listener.onConfirm();
          dialog.dismiss();
        })
        .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel()).show();


  }


  /**
   * Shows an informational message with a single OK button placed in the negative slot; no
   * callback is reported.
   */
  public static void showAlreadyExist(AppCompatActivity activity){
    new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.b_pack_creating))
            .setMessage(activity.getResources().getString(R.string.b_you_have_back))
            .setNegativeButton(activity.getResources().getString(R.string.action_ok), (dialog, which) -> dialog.dismiss())
            .create().show();
  }


  /**
   * Method for creating custom dialogs
   * @param context          -   context
   * @param currentName      -   curr. value
   * @param hintValue        -   hint value from string.xml, when something is null
   * @param type             -   enum type for pet or pack
   * #@see DataType
   * If the text in the EditText is unchanged, the dialog is just dismissed without a result.
   * TextReadyListener - result in callback onTextReady (value in EditText from dialog).
   */
  public static void editNameCreateDialog(final Context context,String  currentName,
                                          String hintValue, DataType type,final TextReadyListener listener)  {

    // A plain Dialog with a custom layout is used, so its buttons have no built-in dismiss and
    // every handler below dismisses explicitly.
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.dialog_edit_name_create);

    EditText editText = dialog.findViewById(R.id.event_comment);

    TextView titleView = dialog.findViewById(R.id.event_type_title);

    // The title is the pet-name string whatever type is passed.
    titleView.setText(context.getResources().getString(R.string.title_change_pets_name));

    editText.setHint(hintValue);

    editText.setInputType(ValidationUtils.getInputTypeForName());

    editText.setText(currentName);

    // Places the cursor after the existing text. currentName must be non-null, because its length
    // is read here.
    editText.setSelection(currentName.length());

    editText.addTextChangedListener(new ValidationTextWatcher(editText,null));
    // Opens the soft keyboard on the field as soon as the dialog is built.
    KeyBoardUtils.focusKeyBoard(context,editText);

    Button buttonOk     =   dialog.findViewById(R.id.btn_ok);

    Button buttonCancel =   dialog.findViewById(R.id.btn_cancel);

    buttonOk.setOnClickListener(v -> {

      // If the text equals currentName, the dialog closes without calling the listener.
      if(editText.getText().toString().equals(currentName)) {
        dialog.dismiss();
        return;
      }

      // PET names are checked with isValidPetName and PACK names with isValidName. Any other
      // DataType, like any failing name, falls to the error branch and the dialog stays open.
      if  (type.equals(DataType.PET) && ValidationUtils.isValidPetName(editText.getText().toString())){

          listener.onTextReady(editText.getText().toString());
          KeyBoardUtils.closeKeyBoard(context, editText);
          dialog.dismiss();

      }
      else if(type.equals(DataType.PACK) && ValidationUtils.isValidName(editText.getText().toString())){

          listener.onTextReady(editText.getText().toString());
          KeyBoardUtils.closeKeyBoard(context, editText);
          dialog.dismiss();

      }else{

          editText.setError(context.getResources().getString(R.string.invalid_value));

      }
    });

    buttonCancel.setOnClickListener(v -> {
      KeyBoardUtils.closeKeyBoard(context,editText);
      dialog.dismiss();
    });

    // The window width is 85% of the screen width, e.g. 918 px on a 1080 px display, and the
    // height wraps content.
    int width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.85);

    Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

    dialog.show();
  }

  /**
   *Simple Dialog for choice item from Repeat-Dialog
   * @param listView     -  click listener for the list items
   */
  public static AlertDialog showDialogRepeat(Context context,
                                             DialogInterface.OnClickListener listView,
                                             int R_listView){
    // This only builds the dialog; the caller must show it. R_listView is an array resource whose
    // entries become the rows, and the listener receives the tapped row index as which.
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    builder.setTitle(R.string.dialog_title_repeats).setItems(R_listView,listView);

    return builder.create();

  }


  /**
   *   Dialog for create custom lead time
   * @param lead        -      Current lead
   * @param context     -   context
   * @param mTimeLead   -   callback result from dialog (@see ResultLead)
   * In callback returns two values  the LeadTime and the String of the selected interval
   */
  public static Dialog showDialogLead(Context context, LeadTime lead, final ResultLead mTimeLead) {
    // The dialog is returned unshown, so the caller decides when to display it.
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.dialog_custom_lead);

    // The window width is 90% of the screen, e.g. 972 px on a 1080 px display.
    int width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.9);

    Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

    TextView value     =   dialog.findViewById(R.id.ed_time_value);
    Spinner svalue     =   dialog.findViewById(R.id.sp_time_interval);
    // Tapping the value opens a number picker limited to 1 to 59. It starts from the lead's value
    // when that is set, and the chosen number is written into this text field.
    value.setOnClickListener ( v-> showDialNumberPicker(context,lead,1, 59, value1 -> value.setText(String.valueOf(value1))));


    // Spinner rows come from time_intervals_array. The selection below uses TimeIntervals
    // ordinals, and save indexes TimeIntervals.values() by position, so the array order and the
    // enum order must match.
    ArrayAdapter<String>  aa_svalue =new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item,context.getResources().getStringArray(R.array.time_intervals_array));
    svalue.setAdapter(aa_svalue);

    // A null lead or a zero reminder value leaves the field empty and the spinner on its first
    // row.
    if ((lead != null) && (lead.getReminderValue() != 0)){
      value.setText(String.valueOf(lead.getReminderValue()));
      svalue.setSelection(lead.getIntervals().ordinal());
    }

    Button set     =   dialog.findViewById(R.id.btn_save);
    Button cancel  =   dialog.findViewById(R.id.btn_cancel);

    set.setOnClickListener( v -> {

      // resultString is the array label at the same position used to pick the TimeIntervals
      // constant, so both values describe one interval.
      String resultString =String.valueOf(context.getResources().getStringArray(R.array.time_intervals_array)[svalue.getFirstVisiblePosition()]);

      // With an empty value, Save does nothing and the dialog stays open. Otherwise the text,
      // filled only by the picker or the lead, is parsed as an int.
      if(value.getText().length() == 0) return;

      else mTimeLead.onResultLead(new LeadTime(Integer.parseInt(value.getText().toString()), TimeIntervals.values()[svalue.getFirstVisiblePosition()]), resultString);

      dialog.dismiss();
    });

    cancel.setOnClickListener( v ->  dialog.dismiss());

    return dialog;
  }

  /**
   *  Dialog with set number Picker
   * @param min             -    min value
   * @param max             -    max value
   * @param resulrFropDialog     -    callback int value
   */
  public static void showDialNumberPicker(Context context, LeadTime lead, int min, int max, OnResultIntValue resulrFropDialog){

    // Builds a number picker dialog bounded by min and max and reports the chosen value through
    // the callback.
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.dialog_number_picker);

    int width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.9);

    Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

    final NumberPicker numberPicker = dialog.findViewById(R.id.numberPicker);
    numberPicker.setMaxValue(max);
    numberPicker.setMinValue(min);

    // The picker starts at the lead's reminder value when the lead exists and that value is
    // nonzero; otherwise it starts at 1.
    int i = (lead != null) && (lead.getReminderValue() != 0) ? lead.getReminderValue() : 1;
    numberPicker.setValue(i);

    Button enterValue = dialog.findViewById(R.id.btn_save);

    enterValue.setOnClickListener(
            v -> {
              // Only Save reports a value. Cancel just closes the dialog.
              resulrFropDialog.onResult(numberPicker.getValue());
              dialog.dismiss();
            });
    dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());

    dialog.show();
  }

  /**
   *   Number picker dialog that starts at the given value
   */
  private static void showDialNumberPickerWithInterval(final PackActivity context, int min, int max, int number, OnResultIntValue resulrFropDialog){

    // This private variant starts at an explicit number rather than at a lead value. The weight
    // and food dialogs use it to edit their numeric fields.
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.dialog_number_picker);

    int width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.9);

    Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

    Button set     =   dialog.findViewById(R.id.btn_save);
    Button cancel  =   dialog.findViewById(R.id.btn_cancel);

    final NumberPicker numberPicker = dialog.findViewById(R.id.numberPicker);
    numberPicker.setMaxValue(max);
    numberPicker.setMinValue(min);
    numberPicker.setValue(number);

    set.setOnClickListener( v -> {
      resulrFropDialog.onResult(numberPicker.getValue());

      dialog.dismiss();
    });

    cancel.setOnClickListener( v -> dialog.dismiss());

    dialog.show();
  }


  /**
   *  Date picker dialog limited to dates up to today
   */
  public static void showDateDialog(Context context, Calendar mCurrDate, final OnResultCalendarValue resultDateListener) {

    // The picked year, month and day are written into the caller's Calendar itself, and that same
    // instance is passed to the listener. Its time-of-day fields keep their earlier values.
    final DatePickerDialog mDatePicker = new DatePickerDialog(context, (datePicker, year, month, day) -> {

        mCurrDate.set(Calendar.YEAR, year);
        mCurrDate.set(Calendar.MONTH, month);
        mCurrDate.set(Calendar.DAY_OF_MONTH, day);

        resultDateListener.onResult(mCurrDate);
      }
        , mCurrDate.get(Calendar.YEAR), mCurrDate.get(Calendar.MONTH), mCurrDate.get(Calendar.DAY_OF_MONTH));

    // Caps the picker at the current moment, so future dates cannot be chosen.
    mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());

    mDatePicker.show();

  }


  /**
   *  Dialog for searching item in list (show item)
   * @param data          -   data for list
   * @param value         -   current value in EditText
   * - if nothing matches and the data contains "Mix", "Mix" is shown
   * @see OnResultValue
   */
  public static void showStringSearcherDialog(final PackActivity context, final List<String> data, String value, final OnResultValue resultValue) {

    // Shows a filterable list of strings and returns the tapped one.
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.dialog_searcher);

    int width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.9);

    Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

    EditText searchEditText = dialog.findViewById(R.id.search_field);
    RecyclerView recyclerView = dialog.findViewById(R.id.list_value);

    // newData is handed to the adapter and refilled on each edit. data stays untouched and is the
    // source of every filter pass.
    final List<String> newData = new ArrayList<>(data);

    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setItemAnimator(new DefaultItemAnimator());

    // Tapping a row closes the dialog first and then returns that row's text.
    final OneValueAdapter adapter=new OneValueAdapter(newData, (value1 -> {
      dialog.dismiss();
      resultValue.onResult(value1);
    }));

    recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();

     // The prefill happens before the watcher is added, so the list first shows all of data rather
     // than the rows matching value.
     if ( (value != null)) {
       searchEditText.setText(String.valueOf(value));
       searchEditText.setSelection(value.length());
     }
    searchEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

      }
      @Override
      public void afterTextChanged(Editable editable) {

        // Each edit rebuilds newData from a fresh copy of data. A row is kept when it starts with
        // the typed text, ignoring case, or when the field is empty; null rows survive only for
        // empty text. For example, typing "la" keeps "Labrador" and drops "Poodle".
        final List<String> list = new ArrayList<>(data);
        newData.clear();

        for(int s=0; s < list.size(); s++){
          if ((list.get(s) != null && (list.get(s).toLowerCase()).startsWith(editable.toString().toLowerCase()))
              || editable.length() ==0) {
            newData.add(list.get(s));
          }
        }
        // When nothing matches and the source contains "Mix", that single row is offered. For
        // example, typing "zz" leaves a one-row list with "Mix".
        if ((newData.size() == 0) && (data.contains("Mix"))){
          newData.add("Mix");
        }
        adapter.notifyDataSetChanged();
      }
    });

    dialog.show();
  }


  /**
   *    callback that returns any different weight information
   * @param weightResult     -   PetWeight (@see PetWeight)
   */
  public static void showWeightDialog(PackActivity context, PetWeight pairs, final OnResultValueWeight weightResult) {
    // Edits go into weight, a separate PetWeight built from pairs. Only Save passes it to the
    // callback, and Cancel reports nothing.
    final PetWeight weight = new PetWeight(pairs);

    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.dialog_weight);

    int width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.9);

    Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

    TextView num_int     =   dialog.findViewById(R.id.ed_int_value);
    TextView num_float     =   dialog.findViewById(R.id.ed_float_value);
    Spinner kg     =   dialog.findViewById(R.id.sp_unit_interval);
    num_int.setText(String.valueOf(pairs.getWeightInt()));
    num_float.setText(String.valueOf(pairs.getWeightFrac()));

    Button set     =   dialog.findViewById(R.id.btn_save);
    final Button cancel  =   dialog.findViewById(R.id.btn_cancel);

    cancel.setOnClickListener( v -> {
      dialog.dismiss();
    });

    set.setOnClickListener( v -> {

      // The unit is read from the spinner only at save time and mapped by position onto WeightUnit
      // values, so weight_values_array must follow the enum order.
      weight.setUnit(PetInfo.WeightUnit.values()[kg.getFirstVisiblePosition()]);

      weightResult.onResultWeight(weight);

      dialog.dismiss();
    });

    // The whole-number picker spans 0 to 150 and the fraction picker spans 0 to 9. Both start from
    // the values held in pairs, and each writes its pick to both the text field and weight.
    num_int.setOnClickListener( v -> showDialNumberPickerWithInterval(context,0, 150, pairs.getWeightInt(), value -> {
      num_int.setText(value == 0 ? "0" :String.valueOf(value));
      weight.setWeightInt(value);
    }));

    num_float.setOnClickListener( v -> showDialNumberPickerWithInterval(context,0, 9, pairs.getWeightFrac(), (value) -> {
      num_float.setText(String.valueOf(value));
      weight.setWeightFrac(value);
    }));

    ArrayAdapter<String>  aa_kg =new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, context.getResources().getStringArray(R.array.weight_values_array));
    kg.setAdapter(aa_kg);
    // Preselects the spinner by mapping the stored unit's name onto WeightUnit; valueOf throws if
    // no constant has that name.
    kg.setSelection(PetInfo.WeightUnit.valueOf(pairs.getUnit().name()).ordinal());
    dialog.show();
  }

  /**
   *    callback that returns any different FoodAmount information
   * @param listener     -   FoodAmount (@see FoodAmount)
   */
  @Deprecated
  public static void showFoodAmountDialog(PackActivity context, FoodAmount amount, final OnResultValueFoodAmount listener) {

    // Edits go into foodAmount, built from amount, and only Save hands it to the listener.
    final FoodAmount foodAmount = new FoodAmount(amount);

    final Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.dialog_food_amount);

    int width = (int)(context.getResources().getDisplayMetrics().widthPixels*0.9);

    Objects.requireNonNull(dialog.getWindow()).setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

    TextView num_int     =   dialog.findViewById(R.id.ed_int_value);
    Spinner kg     =   dialog.findViewById(R.id.sp_unit_interval);
    Button set     =   dialog.findViewById(R.id.btn_save);
    final Button cancel  =   dialog.findViewById(R.id.btn_cancel);

    num_int.setText(String.valueOf(foodAmount.getNumbers()));

    cancel.setOnClickListener( v -> dialog.dismiss());

    set.setOnClickListener( v -> {
      // Stores the capacity as the name of the FoodUnit constant at the spinner position, so
      // food_amount_values_array must follow the enum order.
      foodAmount.setCapacity(PetInfo.FoodUnit.values()[kg.getFirstVisiblePosition()].name());
      listener.onResultFoodAmount(foodAmount);
      dialog.dismiss();
    });

    // The amount picker spans 1 to 100 and starts from the numbers held in amount.
    num_int.setOnClickListener( v -> showDialNumberPickerWithInterval(context,1, 100, amount.getNumbers(), value -> {
      num_int.setText(value == 0 ? "0" :String.valueOf(value));
      foodAmount.setNumbers(value);
    }));


    SimpleSpinnerAdapter spinnerAdapter = new SimpleSpinnerAdapter(context, context.getResources().getStringArray(R.array.food_amount_values_array));
    kg.setAdapter(spinnerAdapter);
    // A null or empty capacity leaves the spinner on its first row. "CM³" selects row 0 directly,
    // because valueOf needs an exact constant name. Any other value must name a FoodUnit constant.
    if ( (amount.getCapacity() != null)  && (!amount.getCapacity().isEmpty())){
      if (amount.getCapacity().equals("CM³")) {
        kg.setSelection(0);
      }
      else{
        kg.setSelection(PetInfo.FoodUnit.valueOf(amount.getCapacity()).ordinal());
      }
    }
    dialog.show();
  }

  /**
   * Receives accepted text from the name, email and edit-name dialogs.
   */
  public interface TextReadyListener {

      void onTextReady(String text);

  }
  /**
   * Receives the chosen LeadTime together with the spinner label for its interval.
   */
  public interface ResultLead {

    void onResultLead(LeadTime lead, String mStringInterval);

  }
  public interface OnConfirmListener {

    void onConfirm();

  }
  /**
   * Receives the row picked in the search dialog.
   */
  public interface OnResultValue {

    void onResult(String val);

  }
  /**
   * Receives the caller's own Calendar after its date fields were updated.
   */
  public interface OnResultCalendarValue {

    void onResult(Calendar val);

  }
  /**
   * Receives the value chosen in a number picker.
   */
  public interface OnResultIntValue {

    void onResult(int val);

  }

  public interface OnResultValueWeight {

    void onResultWeight(PetWeight petWeight);

  }
  public interface OnResultValueFoodAmount {

    void onResultFoodAmount(FoodAmount amount);

  }

  /**
   * A two-part callback: one method takes the entered text with a public flag, and the other
   * reports dismissal.
   */
  public interface OnFormPackCreationListener {

    void onFormPack(String text, boolean isPublic);

    void onDismiss();

  }

}
