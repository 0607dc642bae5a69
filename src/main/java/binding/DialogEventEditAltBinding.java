/*
 * Holds typed references to the views of the dialog_event_edit_alt layout, a ConstraintLayout root
 * with comment, date, time, picker, image and TimeAndQuantityView children. inflate builds the
 * view tree detached, optionally adds it to a parent, and then hands it to bind. bind looks up
 * each required child by id in a fixed order and either returns a fully populated binding or
 * throws naming the first id it could not find. Every public field is final and set once in the
 * private constructor, so a binding always reflects the tree it was created from.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.view.TimeAndQuantityView;

public final class DialogEventEditAltBinding {
  /**
   * Root of the bound tree, reachable through getRootView rather than a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText commentEditText;

  @NonNull
  public final TextView commentTitleTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final LinearLayout dateTimeLayout;

  @NonNull
  public final TextView dateTitleTextView;

  @NonNull
  public final AppCompatImageView eventImageView;

  @NonNull
  public final TextView glucoseLevelTxt;

  @NonNull
  public final TextView goToInfoTextView;

  @NonNull
  public final AppCompatImageView measuredUnitsEditIconImageView;

  @NonNull
  public final LinearLayout pickerLayout;

  @NonNull
  public final TextView pickerTextView;

  /**
   * Same object as rootView, because bind takes it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Custom view from the app's ui package; bind requires the tree to contain one with id
   * timeAndQuantity, or binding fails.
   */
  @NonNull
  public final TimeAndQuantityView timeAndQuantity;

  @NonNull
  public final TextView timeTextView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   */
  private DialogEventEditAltBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText commentEditText, @NonNull TextView commentTitleTextView,
      @NonNull TextView dateTextView, @NonNull LinearLayout dateTimeLayout,
      @NonNull TextView dateTitleTextView, @NonNull AppCompatImageView eventImageView,
      @NonNull TextView glucoseLevelTxt, @NonNull TextView goToInfoTextView,
      @NonNull AppCompatImageView measuredUnitsEditIconImageView,
      @NonNull LinearLayout pickerLayout, @NonNull TextView pickerTextView,
      @NonNull ConstraintLayout rootContainer, @NonNull TimeAndQuantityView timeAndQuantity,
      @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.commentTitleTextView = commentTitleTextView;
    this.dateTextView = dateTextView;
    this.dateTimeLayout = dateTimeLayout;
    this.dateTitleTextView = dateTitleTextView;
    this.eventImageView = eventImageView;
    this.glucoseLevelTxt = glucoseLevelTxt;
    this.goToInfoTextView = goToInfoTextView;
    this.measuredUnitsEditIconImageView = measuredUnitsEditIconImageView;
    this.pickerLayout = pickerLayout;
    this.pickerTextView = pickerTextView;
    this.rootContainer = rootContainer;
    this.timeAndQuantity = timeAndQuantity;
    this.timeTextView = timeTextView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogEventEditAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params; the view is
    // added by hand below, so bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.dialog_event_edit_alt, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventEditAltBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves behind the id of the
    // view that failed, for the message after the block.
    missingId: {
      id = R.id.commentEditText;
      // ViewBindings.findChildViewById searches only below the root, so the root itself is never
      // matched; a view found with the wrong class fails the cast with ClassCastException instead
      // of the missing-view message.
      AppCompatEditText commentEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.commentTitleTextView;
      TextView commentTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentTitleTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateTimeLayout;
      LinearLayout dateTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLayout == null) {
        break missingId;
      }

      id = R.id.dateTitleTextView;
      TextView dateTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTextView == null) {
        break missingId;
      }

      id = R.id.eventImageView;
      AppCompatImageView eventImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventImageView == null) {
        break missingId;
      }

      id = R.id.glucoseLevelTxt;
      TextView glucoseLevelTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (glucoseLevelTxt == null) {
        break missingId;
      }

      id = R.id.goToInfoTextView;
      TextView goToInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goToInfoTextView == null) {
        break missingId;
      }

      id = R.id.measuredUnitsEditIconImageView;
      AppCompatImageView measuredUnitsEditIconImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (measuredUnitsEditIconImageView == null) {
        break missingId;
      }

      id = R.id.pickerLayout;
      LinearLayout pickerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pickerLayout == null) {
        break missingId;
      }

      id = R.id.pickerTextView;
      TextView pickerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickerTextView == null) {
        break missingId;
      }

      // The root is cast here, before the last two lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException even when timeAndQuantity or timeTextView is
      // also absent.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.timeAndQuantity;
      TimeAndQuantityView timeAndQuantity = (TimeAndQuantityView) ViewBindings.findChildViewById(rootView, id);
      if (timeAndQuantity == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen child lookups returned non-null; the root is cast a second
      // time for the rootView field.
      return new DialogEventEditAltBinding((ConstraintLayout) rootView, commentEditText,
          commentTitleTextView, dateTextView, dateTimeLayout, dateTitleTextView, eventImageView,
          glucoseLevelTxt, goToInfoTextView, measuredUnitsEditIconImageView, pickerLayout,
          pickerTextView, rootContainer, timeAndQuantity, timeTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // pickerTextView is reported by that entry name and not by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw means callers never receive a partially bound object with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
