/*
 * Holds typed references to the fifteen child views of the fragment_confirm_event layout, whose
 * root is a NestedScrollView. Both inflate overloads inflate the layout and hand its root to bind.
 * A caller that already has the inflated view calls bind directly. bind looks up every view by id
 * and passes them all to the private constructor. A layout missing any of these ids makes bind
 * throw instead of returning a partly filled binding, so every public field is non-null once an
 * instance exists.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.view.TimeAndQuantityView;

/**
 * The views of fragment_confirm_event (the event confirmation form).
 */
public final class ConfirmEventBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the given view to NestedScrollView,
   * so the layout's top element must be that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView petsRecyclerView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ImageView dateEditIconImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TimeAndQuantityView eventView;

  @NonNull
  public final LinearLayout pickerLayout;

  @NonNull
  public final TextView pickerTextView;

  @NonNull
  public final ImageView measuredUnitsEditIconImageView;

  @NonNull
  public final TextView goToInfoTextView;

  @NonNull
  public final TextView glucoseLevelTxt;

  @NonNull
  public final LinearLayout photoButton;

  @NonNull
  public final AppCompatImageView photoIconImageView;

  @NonNull
  public final TextView photoLabelTextView;

  @NonNull
  public final AppCompatImageView photoImageView;

  @NonNull
  public final AppCompatEditText commentEditText;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private ConfirmEventBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView petsRecyclerView,
      @NonNull TextView dateTextView,
      @NonNull ImageView dateEditIconImageView,
      @NonNull TextView timeTextView,
      @NonNull TimeAndQuantityView eventView,
      @NonNull LinearLayout pickerLayout,
      @NonNull TextView pickerTextView,
      @NonNull ImageView measuredUnitsEditIconImageView,
      @NonNull TextView goToInfoTextView,
      @NonNull TextView glucoseLevelTxt,
      @NonNull LinearLayout photoButton,
      @NonNull AppCompatImageView photoIconImageView,
      @NonNull TextView photoLabelTextView,
      @NonNull AppCompatImageView photoImageView,
      @NonNull AppCompatEditText commentEditText) {
    this.rootView = rootView;
    this.petsRecyclerView = petsRecyclerView;
    this.dateTextView = dateTextView;
    this.dateEditIconImageView = dateEditIconImageView;
    this.timeTextView = timeTextView;
    this.eventView = eventView;
    this.pickerLayout = pickerLayout;
    this.pickerTextView = pickerTextView;
    this.measuredUnitsEditIconImageView = measuredUnitsEditIconImageView;
    this.goToInfoTextView = goToInfoTextView;
    this.glucoseLevelTxt = glucoseLevelTxt;
    this.photoButton = photoButton;
    this.photoIconImageView = photoIconImageView;
    this.photoLabelTextView = photoLabelTextView;
    this.photoImageView = photoImageView;
    this.commentEditText = commentEditText;
  }

  /**
   * The view to attach to a container or hand to a fragment; every field view was found under it.
   */
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards. Inflating with true
    // would return the parent rather than the layout's own root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_confirm_event, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmEventBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Each step stores the id before its lookup, so when a break leaves this block, id names the
    // view that was not found. The return inside the block is reached only when all fifteen were
    // found.
    missingId: {
      id = R.id.petsRecyclerView;
      // findChildViewById searches the views under rootView. The cast throws ClassCastException if
      // the id belongs to a view of another class, which is a different failure from the
      // missing-view one below.
      RecyclerView petsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (petsRecyclerView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateEditIconImageView;
      ImageView dateEditIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dateEditIconImageView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.eventView;
      TimeAndQuantityView eventView = (TimeAndQuantityView) ViewBindings.findChildViewById(rootView, id);
      if (eventView == null) {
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

      id = R.id.measuredUnitsEditIconImageView;
      ImageView measuredUnitsEditIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (measuredUnitsEditIconImageView == null) {
        break missingId;
      }

      id = R.id.goToInfoTextView;
      TextView goToInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goToInfoTextView == null) {
        break missingId;
      }

      id = R.id.glucoseLevelTxt;
      TextView glucoseLevelTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (glucoseLevelTxt == null) {
        break missingId;
      }

      id = R.id.photoButton;
      LinearLayout photoButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.photoIconImageView;
      AppCompatImageView photoIconImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoIconImageView == null) {
        break missingId;
      }

      id = R.id.photoLabelTextView;
      TextView photoLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (photoLabelTextView == null) {
        break missingId;
      }

      id = R.id.photoImageView;
      AppCompatImageView photoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoImageView == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      AppCompatEditText commentEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. The root cast fails if
      // the layout's top element is not a NestedScrollView.
      return new ConfirmEventBinding((NestedScrollView) rootView, petsRecyclerView, dateTextView, dateEditIconImageView, timeTextView, eventView, pickerLayout, pickerTextView, measuredUnitsEditIconImageView, goToInfoTextView, glucoseLevelTxt, photoButton, photoIconImageView, photoLabelTextView, photoImageView, commentEditText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows which
    // view is missing, e.g. a name ending in id/photoButton if that view were absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
