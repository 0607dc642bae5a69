/*
 * Wraps the views of layout R.layout.activity_create_reminder, with a ScrollView root, in typed
 * final fields. Both inflate overloads inflate the layout and hand the root to bind, and a caller
 * may also call bind directly on a root it inflated itself. bind looks up each child by id, in the
 * order the fields are declared, and only then calls the private constructor, so a returned
 * instance never holds a null view. The first id that cannot be found ends the lookups and is
 * reported in a NullPointerException, so callers get either a complete binding or an exception.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.pelnotra.dog.R;

import androidx.viewbinding.ViewBindings;

public final class CreateReminderBinding {
  /**
   * The layout root as given to bind, cast to ScrollView, and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * Declared as plain View, and the lookup in bind does no cast, so any view class carrying
   * R.id.dateBorder satisfies it. The same holds for the other border fields and
   * titleSelectableRegion.
   */
  @NonNull
  public final View dateBorder;

  /**
   * A ConstraintLayout Group is itself a View in the hierarchy, so it is found by id like any
   * other child. It controls the visibility of the views it references, which this class does not
   * list.
   */
  @NonNull
  public final Group dateTimeGroup;

  /**
   * Editable text field, typed EditText so callers can read and change its text without a cast.
   */
  @NonNull
  public final EditText edNotes;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final EditText etReminderTitle;

  /**
   * ivDateWarning, ivRepeatsWarning, ivTimeWarning and ivTitle are all cast to ImageView in bind.
   * A layout change to another view class fails there with ClassCastException, not with the
   * missing-view error.
   */
  @NonNull
  public final ImageView ivDateWarning;

  @NonNull
  public final ImageView ivRepeatsWarning;

  @NonNull
  public final ImageView ivTimeWarning;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final View leadTimeBorder;

  @NonNull
  public final LinearLayout llCurrentDate;

  @NonNull
  public final LinearLayout llCurrentTime;

  @NonNull
  public final LinearLayout llEventType;

  @NonNull
  public final LinearLayout llLeadTime;

  @NonNull
  public final LinearLayout llPet;

  @NonNull
  public final LinearLayout llRepeats;

  @NonNull
  public final LinearLayout llTimeSince;

  /**
   * Typed ConstraintLayout despite the ll prefix the LinearLayout fields share, and bind casts to
   * ConstraintLayout, so the layout must declare that class or a subclass for this id.
   */
  @NonNull
  public final ConstraintLayout llTypeContainer;

  @NonNull
  public final View notesBorder;

  @NonNull
  public final View notificationBorder;

  /**
   * rbSpecificTime and rbTimeSinceEvent are looked up from the root, not through this group, so
   * bind does not check that the buttons sit inside it.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Cast to the Material components radio button, so the layout must use that class or a subclass.
   * A plain RadioButton with this id makes bind throw ClassCastException.
   */
  @NonNull
  public final MaterialRadioButton rbSpecificTime;

  @NonNull
  public final MaterialRadioButton rbTimeSinceEvent;

  @NonNull
  public final View reminderBorder;

  @NonNull
  public final TextView reminderTitle;

  @NonNull
  public final View reminderTitleBorder;

  @NonNull
  public final View repeatsBorder;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final View timeSinceEventBorder;

  /**
   * timeSinceEventBorderOne and timeSinceEventBorderTwo are separate ids, each checked on its own,
   * so a missing second border is reported even when the first is present.
   */
  @NonNull
  public final View timeSinceEventBorderOne;

  @NonNull
  public final View timeSinceEventBorderTwo;

  /**
   * A second Group, bound from R.id.timeSinceEventGroup and found by the same child lookup as
   * dateTimeGroup.
   */
  @NonNull
  public final Group timeSinceEventGroup;

  @NonNull
  public final View titleBorder;

  @NonNull
  public final View titleSelectableRegion;

  /**
   * The toolbar and toolbarTitle are both looked up from the root, so the binding does not require
   * the title to be nested inside the toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvEventType;

  @NonNull
  public final TextView tvNotesTitle;

  @NonNull
  public final TextView tvNotificationTitle;

  @NonNull
  public final TextView tvPet;

  @NonNull
  public final TextView tvTimeSinceEventInnerTitle;

  @NonNull
  public final TextView tvTimeSinceEventTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtLeadTime;

  @NonNull
  public final TextView txtRepeats;

  @NonNull
  public final TextView txtTime;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Many parameters
   * share the type TextView or View, so swapping two of them here or in the call at the end of
   * bind still compiles and silently binds a field to the wrong view. Adding a view means changing
   * the field, this signature, the assignment, the lookup in bind and that call together, in
   * matching positions.
   */
  private CreateReminderBinding(@NonNull ScrollView rootView, @NonNull TextView backButton,
      @NonNull TextView cancelButton, @NonNull View dateBorder, @NonNull Group dateTimeGroup,
      @NonNull EditText edNotes, @NonNull TextView editButton, @NonNull EditText etReminderTitle,
      @NonNull ImageView ivDateWarning, @NonNull ImageView ivRepeatsWarning,
      @NonNull ImageView ivTimeWarning, @NonNull ImageView ivTitle, @NonNull View leadTimeBorder,
      @NonNull LinearLayout llCurrentDate, @NonNull LinearLayout llCurrentTime,
      @NonNull LinearLayout llEventType, @NonNull LinearLayout llLeadTime,
      @NonNull LinearLayout llPet, @NonNull LinearLayout llRepeats,
      @NonNull LinearLayout llTimeSince, @NonNull ConstraintLayout llTypeContainer,
      @NonNull View notesBorder, @NonNull View notificationBorder, @NonNull RadioGroup radioGroup,
      @NonNull MaterialRadioButton rbSpecificTime, @NonNull MaterialRadioButton rbTimeSinceEvent,
      @NonNull View reminderBorder, @NonNull TextView reminderTitle,
      @NonNull View reminderTitleBorder, @NonNull View repeatsBorder, @NonNull TextView saveButton,
      @NonNull View timeSinceEventBorder, @NonNull View timeSinceEventBorderOne,
      @NonNull View timeSinceEventBorderTwo, @NonNull Group timeSinceEventGroup,
      @NonNull View titleBorder, @NonNull View titleSelectableRegion, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvDateTitle, @NonNull TextView tvEventType,
      @NonNull TextView tvNotesTitle, @NonNull TextView tvNotificationTitle,
      @NonNull TextView tvPet, @NonNull TextView tvTimeSinceEventInnerTitle,
      @NonNull TextView tvTimeSinceEventTitle, @NonNull TextView tvTitle,
      @NonNull TextView txtDate, @NonNull TextView txtLeadTime, @NonNull TextView txtRepeats,
      @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.dateBorder = dateBorder;
    this.dateTimeGroup = dateTimeGroup;
    this.edNotes = edNotes;
    this.editButton = editButton;
    this.etReminderTitle = etReminderTitle;
    this.ivDateWarning = ivDateWarning;
    this.ivRepeatsWarning = ivRepeatsWarning;
    this.ivTimeWarning = ivTimeWarning;
    this.ivTitle = ivTitle;
    this.leadTimeBorder = leadTimeBorder;
    this.llCurrentDate = llCurrentDate;
    this.llCurrentTime = llCurrentTime;
    this.llEventType = llEventType;
    this.llLeadTime = llLeadTime;
    this.llPet = llPet;
    this.llRepeats = llRepeats;
    this.llTimeSince = llTimeSince;
    this.llTypeContainer = llTypeContainer;
    this.notesBorder = notesBorder;
    this.notificationBorder = notificationBorder;
    this.radioGroup = radioGroup;
    this.rbSpecificTime = rbSpecificTime;
    this.rbTimeSinceEvent = rbTimeSinceEvent;
    this.reminderBorder = reminderBorder;
    this.reminderTitle = reminderTitle;
    this.reminderTitleBorder = reminderTitleBorder;
    this.repeatsBorder = repeatsBorder;
    this.saveButton = saveButton;
    this.timeSinceEventBorder = timeSinceEventBorder;
    this.timeSinceEventBorderOne = timeSinceEventBorderOne;
    this.timeSinceEventBorderTwo = timeSinceEventBorderTwo;
    this.timeSinceEventGroup = timeSinceEventGroup;
    this.titleBorder = titleBorder;
    this.titleSelectableRegion = titleSelectableRegion;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvDateTitle = tvDateTitle;
    this.tvEventType = tvEventType;
    this.tvNotesTitle = tvNotesTitle;
    this.tvNotificationTitle = tvNotificationTitle;
    this.tvPet = tvPet;
    this.tvTimeSinceEventInnerTitle = tvTimeSinceEventInnerTitle;
    this.tvTimeSinceEventTitle = tvTimeSinceEventTitle;
    this.tvTitle = tvTitle;
    this.txtDate = txtDate;
    this.txtLeadTime = txtLeadTime;
    this.txtRepeats = txtRepeats;
    this.txtTime = txtTime;
  }

  /**
   * Returns the root given to bind, already typed as ScrollView, so callers need no cast.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name does not follow the class name, so a search for this binding by layout file
    // must use activity_create_reminder. The parent, when given, only supplies layout params
    // because attachment is always false here. attachToParent true with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_create_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateReminderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Resource ids with underscores, such as back_button, map to camel-case fields. Other ids,
      // such as dateBorder, already match their field names, so both naming styles appear in this
      // lookup sequence.
      id = R.id.back_button;
      TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dateBorder;
      // No cast: findChildViewById already returns View, so only the null check can fail for this
      // field.
      View dateBorder = ViewBindings.findChildViewById(rootView, id);
      if (dateBorder == null) {
        break missingId;
      }

      id = R.id.dateTimeGroup;
      // Found through the same descendant search as ordinary widgets, so the Group must carry this
      // id in the layout.
      Group dateTimeGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (dateTimeGroup == null) {
        break missingId;
      }

      // Cast to EditText. A TextView in the layout with this id would fail the cast even though
      // EditText extends TextView.
      id = R.id.ed_notes;
      EditText edNotes = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edNotes == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.et_reminder_title;
      EditText etReminderTitle = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etReminderTitle == null) {
        break missingId;
      }

      id = R.id.iv_date_warning;
      ImageView ivDateWarning = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDateWarning == null) {
        break missingId;
      }

      id = R.id.iv_repeats_warning;
      ImageView ivRepeatsWarning = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRepeatsWarning == null) {
        break missingId;
      }

      id = R.id.iv_time_warning;
      ImageView ivTimeWarning = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTimeWarning == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.leadTimeBorder;
      View leadTimeBorder = ViewBindings.findChildViewById(rootView, id);
      if (leadTimeBorder == null) {
        break missingId;
      }

      id = R.id.ll_current_date;
      LinearLayout llCurrentDate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCurrentDate == null) {
        break missingId;
      }

      id = R.id.ll_current_time;
      LinearLayout llCurrentTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCurrentTime == null) {
        break missingId;
      }

      id = R.id.llEventType;
      LinearLayout llEventType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEventType == null) {
        break missingId;
      }

      id = R.id.ll_lead_time;
      LinearLayout llLeadTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLeadTime == null) {
        break missingId;
      }

      id = R.id.llPet;
      LinearLayout llPet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPet == null) {
        break missingId;
      }

      id = R.id.ll_repeats;
      LinearLayout llRepeats = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRepeats == null) {
        break missingId;
      }

      id = R.id.llTimeSince;
      LinearLayout llTimeSince = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTimeSince == null) {
        break missingId;
      }

      id = R.id.llTypeContainer;
      // Cast to ConstraintLayout, which must match the class declared in the layout for
      // R.id.llTypeContainer.
      ConstraintLayout llTypeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTypeContainer == null) {
        break missingId;
      }

      id = R.id.notesBorder;
      View notesBorder = ViewBindings.findChildViewById(rootView, id);
      if (notesBorder == null) {
        break missingId;
      }

      id = R.id.notificationBorder;
      View notificationBorder = ViewBindings.findChildViewById(rootView, id);
      if (notificationBorder == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      // The group lookup comes before its buttons, so if both the group and a button are absent,
      // the message names radioGroup.
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbSpecificTime;
      // Both radio buttons are cast to MaterialRadioButton. A layout that swaps in another button
      // class passes the null check and then fails this cast.
      MaterialRadioButton rbSpecificTime = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbSpecificTime == null) {
        break missingId;
      }

      id = R.id.rbTimeSinceEvent;
      MaterialRadioButton rbTimeSinceEvent = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbTimeSinceEvent == null) {
        break missingId;
      }

      id = R.id.reminderBorder;
      View reminderBorder = ViewBindings.findChildViewById(rootView, id);
      if (reminderBorder == null) {
        break missingId;
      }

      id = R.id.reminderTitle;
      TextView reminderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reminderTitle == null) {
        break missingId;
      }

      id = R.id.reminderTitleBorder;
      View reminderTitleBorder = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitleBorder == null) {
        break missingId;
      }

      id = R.id.repeatsBorder;
      View repeatsBorder = ViewBindings.findChildViewById(rootView, id);
      if (repeatsBorder == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.timeSinceEventBorder;
      View timeSinceEventBorder = ViewBindings.findChildViewById(rootView, id);
      if (timeSinceEventBorder == null) {
        break missingId;
      }

      id = R.id.timeSinceEventBorderOne;
      View timeSinceEventBorderOne = ViewBindings.findChildViewById(rootView, id);
      if (timeSinceEventBorderOne == null) {
        break missingId;
      }

      id = R.id.timeSinceEventBorderTwo;
      View timeSinceEventBorderTwo = ViewBindings.findChildViewById(rootView, id);
      if (timeSinceEventBorderTwo == null) {
        break missingId;
      }

      id = R.id.timeSinceEventGroup;
      Group timeSinceEventGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (timeSinceEventGroup == null) {
        break missingId;
      }

      id = R.id.titleBorder;
      View titleBorder = ViewBindings.findChildViewById(rootView, id);
      if (titleBorder == null) {
        break missingId;
      }

      id = R.id.titleSelectableRegion;
      View titleSelectableRegion = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectableRegion == null) {
        break missingId;
      }

      // R.id.toolbar is the same constant that ActivityDidYouKnowBinding looks up, because R ids
      // are shared across layouts. Each binding searches only below its own root, so the two
      // lookups do not interfere.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView tvDateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvEventType;
      TextView tvEventType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEventType == null) {
        break missingId;
      }

      id = R.id.tvNotesTitle;
      TextView tvNotesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotesTitle == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      id = R.id.tvPet;
      TextView tvPet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPet == null) {
        break missingId;
      }

      id = R.id.tvTimeSinceEventInnerTitle;
      TextView tvTimeSinceEventInnerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSinceEventInnerTitle == null) {
        break missingId;
      }

      id = R.id.tvTimeSinceEventTitle;
      TextView tvTimeSinceEventTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSinceEventTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_lead_time;
      TextView txtLeadTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLeadTime == null) {
        break missingId;
      }

      id = R.id.txt_repeats;
      TextView txtRepeats = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRepeats == null) {
        break missingId;
      }

      id = R.id.txt_time;
      // The last lookup. Its id can appear in the error only when every earlier view was found.
      TextView txtTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all child lookups have succeeded, so a
      // root of another class fails with ClassCastException and not with the missing-view message.
      return new CreateReminderBinding((ScrollView) rootView, backButton, cancelButton, dateBorder,
          dateTimeGroup, edNotes, editButton, etReminderTitle, ivDateWarning, ivRepeatsWarning,
          ivTimeWarning, ivTitle, leadTimeBorder, llCurrentDate, llCurrentTime, llEventType,
          llLeadTime, llPet, llRepeats, llTimeSince, llTypeContainer, notesBorder,
          notificationBorder, radioGroup, rbSpecificTime, rbTimeSinceEvent, reminderBorder,
          reminderTitle, reminderTitleBorder, repeatsBorder, saveButton, timeSinceEventBorder,
          timeSinceEventBorderOne, timeSinceEventBorderTwo, timeSinceEventGroup, titleBorder,
          titleSelectableRegion, toolbar, toolbarTitle, tvDateTitle, tvEventType, tvNotesTitle,
          tvNotificationTitle, tvPet, tvTimeSinceEventInnerTitle, tvTimeSinceEventTitle, tvTitle,
          txtDate, txtLeadTime, txtRepeats, txtTime);
    }
    // For example, if only txt_date is absent, every lookup before it succeeds, id holds
    // R.id.txt_date, and the message reads "Missing required view with ID: " followed by a name of
    // the form package:id/txt_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
