/*
 * Binds the time_quantity_layout contents, which are inflated directly into a caller-supplied
 * parent and not under a root of their own. inflate adds the layout's views to the parent and
 * binds the parent itself, so the binding's root is that parent. bind resolves twenty-four
 * children by id in a fixed order, including ConstraintLayout Group and Barrier helpers, and
 * throws naming the first missing id. Because the root is typed as plain View, bind applies no
 * root cast and accepts any container type.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.pelnotra.dog.R;

public final class TimeQuantityLayoutBinding {
  /**
   * Either the parent given to inflate or the view given to bind; kept as plain View so any
   * container type works.
   */
  @NonNull
  private final View rootView;

  /**
   * Plain View, like topSpacer, so any class carrying the bottomSpacer id passes bind.
   */
  @NonNull
  public final View bottomSpacer;

  /**
   * MaterialButton from the Material Components library; the cast in bind fails with
   * ClassCastException if the view with id btnEndTime is not a MaterialButton.
   */
  @NonNull
  public final MaterialButton btnEndTime;

  @NonNull
  public final MaterialButton btnStartTime;

  @NonNull
  public final AppCompatImageView changeExpDateImg;

  /**
   * ConstraintLayout Group applies its visibility to every view it references, so setting
   * durationGroup, expDateGroup, quantityGroup or specificGroup shows or hides a whole set of
   * views at once.
   */
  @NonNull
  public final Group durationGroup;

  /**
   * AppCompatEditText, so bind requires the view with id etQuantity to be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatEditText etQuantity;

  @NonNull
  public final Group expDateGroup;

  @NonNull
  public final AppCompatImageView ivQuantityEdit;

  @NonNull
  public final AppCompatImageView ivSpecificEventFieldEdit;

  @NonNull
  public final Group quantityGroup;

  @NonNull
  public final Group specificGroup;

  /**
   * Barrier is a ConstraintLayout helper positioned from the edges of the views it references;
   * bind requires it to exist, but this class only stores it.
   */
  @NonNull
  public final Barrier startTimeBarrier;

  @NonNull
  public final View topSpacer;

  /**
   * Every tv field is cast to MaterialTextView, so each of those text views in the layout must be
   * that class or a subclass, not a plain TextView.
   */
  @NonNull
  public final MaterialTextView tvDurationTime;

  @NonNull
  public final MaterialTextView tvDurationTitle;

  @NonNull
  public final MaterialTextView tvEndTitle;

  @NonNull
  public final MaterialTextView tvExpDate;

  @NonNull
  public final MaterialTextView tvExpDateTitle;

  @NonNull
  public final MaterialTextView tvQuantityName;

  @NonNull
  public final MaterialTextView tvQuantityTitle;

  @NonNull
  public final MaterialTextView tvSpecificEventFieldName;

  @NonNull
  public final MaterialTextView tvSpecificEventFieldTitle;

  @NonNull
  public final MaterialTextView tvStartTitle;

  @NonNull
  public final MaterialTextView tvTimeAndQuantityLocked;

  /**
   * Takes all twenty-four children plus the root; only bind calls it, after every lookup has
   * returned non-null.
   */
  private TimeQuantityLayoutBinding(@NonNull View rootView, @NonNull View bottomSpacer,
      @NonNull MaterialButton btnEndTime, @NonNull MaterialButton btnStartTime,
      @NonNull AppCompatImageView changeExpDateImg, @NonNull Group durationGroup,
      @NonNull AppCompatEditText etQuantity, @NonNull Group expDateGroup,
      @NonNull AppCompatImageView ivQuantityEdit,
      @NonNull AppCompatImageView ivSpecificEventFieldEdit, @NonNull Group quantityGroup,
      @NonNull Group specificGroup, @NonNull Barrier startTimeBarrier, @NonNull View topSpacer,
      @NonNull MaterialTextView tvDurationTime, @NonNull MaterialTextView tvDurationTitle,
      @NonNull MaterialTextView tvEndTitle, @NonNull MaterialTextView tvExpDate,
      @NonNull MaterialTextView tvExpDateTitle, @NonNull MaterialTextView tvQuantityName,
      @NonNull MaterialTextView tvQuantityTitle,
      @NonNull MaterialTextView tvSpecificEventFieldName,
      @NonNull MaterialTextView tvSpecificEventFieldTitle, @NonNull MaterialTextView tvStartTitle,
      @NonNull MaterialTextView tvTimeAndQuantityLocked) {
    this.rootView = rootView;
    this.bottomSpacer = bottomSpacer;
    this.btnEndTime = btnEndTime;
    this.btnStartTime = btnStartTime;
    this.changeExpDateImg = changeExpDateImg;
    this.durationGroup = durationGroup;
    this.etQuantity = etQuantity;
    this.expDateGroup = expDateGroup;
    this.ivQuantityEdit = ivQuantityEdit;
    this.ivSpecificEventFieldEdit = ivSpecificEventFieldEdit;
    this.quantityGroup = quantityGroup;
    this.specificGroup = specificGroup;
    this.startTimeBarrier = startTimeBarrier;
    this.topSpacer = topSpacer;
    this.tvDurationTime = tvDurationTime;
    this.tvDurationTitle = tvDurationTitle;
    this.tvEndTitle = tvEndTitle;
    this.tvExpDate = tvExpDate;
    this.tvExpDateTitle = tvExpDateTitle;
    this.tvQuantityName = tvQuantityName;
    this.tvQuantityTitle = tvQuantityTitle;
    this.tvSpecificEventFieldName = tvSpecificEventFieldName;
    this.tvSpecificEventFieldTitle = tvSpecificEventFieldTitle;
    this.tvStartTitle = tvStartTitle;
    this.tvTimeAndQuantityLocked = tvTimeAndQuantityLocked;
  }

  @NonNull
  public static TimeQuantityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is not enforced at runtime; without it a null parent would
    // reach inflate and bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this inflate call attaches the views to parent, so
    // there is no option to keep them detached.
    inflater.inflate(R.layout.time_quantity_layout, parent);
    // Binding the parent means lookups search all of its child subtrees in order, so these ids
    // must be unique within the parent: the first subtree containing an id wins.
    return bind(parent);
  }

  @NonNull
  public static TimeQuantityLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Lookup order follows the field order, and id always holds the most recent id tried, which
    // the code after the block reports.
    missingId: {
      id = R.id.bottomSpacer;
      // No cast is applied to bottomSpacer or topSpacer, so their class is never checked.
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.btnEndTime;
      MaterialButton btnEndTime = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEndTime == null) {
        break missingId;
      }

      id = R.id.btnStartTime;
      MaterialButton btnStartTime = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnStartTime == null) {
        break missingId;
      }

      id = R.id.changeExpDateImg;
      AppCompatImageView changeExpDateImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (changeExpDateImg == null) {
        break missingId;
      }

      id = R.id.durationGroup;
      // Group and Barrier are found by id like ordinary views, since both are View subclasses
      // placed in the tree.
      Group durationGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (durationGroup == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      AppCompatEditText etQuantity = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (etQuantity == null) {
        break missingId;
      }

      id = R.id.expDateGroup;
      Group expDateGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (expDateGroup == null) {
        break missingId;
      }

      id = R.id.ivQuantityEdit;
      AppCompatImageView ivQuantityEdit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQuantityEdit == null) {
        break missingId;
      }

      id = R.id.ivSpecificEventFieldEdit;
      AppCompatImageView ivSpecificEventFieldEdit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSpecificEventFieldEdit == null) {
        break missingId;
      }

      id = R.id.quantityGroup;
      Group quantityGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (quantityGroup == null) {
        break missingId;
      }

      id = R.id.specificGroup;
      Group specificGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (specificGroup == null) {
        break missingId;
      }

      id = R.id.startTimeBarrier;
      Barrier startTimeBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (startTimeBarrier == null) {
        break missingId;
      }

      id = R.id.topSpacer;
      View topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      id = R.id.tvDurationTime;
      MaterialTextView tvDurationTime = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTime == null) {
        break missingId;
      }

      id = R.id.tvDurationTitle;
      MaterialTextView tvDurationTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTitle == null) {
        break missingId;
      }

      id = R.id.tvEndTitle;
      MaterialTextView tvEndTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndTitle == null) {
        break missingId;
      }

      id = R.id.tvExpDate;
      MaterialTextView tvExpDate = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpDate == null) {
        break missingId;
      }

      id = R.id.tvExpDateTitle;
      MaterialTextView tvExpDateTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExpDateTitle == null) {
        break missingId;
      }

      id = R.id.tvQuantityName;
      MaterialTextView tvQuantityName = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityName == null) {
        break missingId;
      }

      id = R.id.tvQuantityTitle;
      MaterialTextView tvQuantityTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuantityTitle == null) {
        break missingId;
      }

      id = R.id.tvSpecificEventFieldName;
      MaterialTextView tvSpecificEventFieldName = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpecificEventFieldName == null) {
        break missingId;
      }

      id = R.id.tvSpecificEventFieldTitle;
      MaterialTextView tvSpecificEventFieldTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpecificEventFieldTitle == null) {
        break missingId;
      }

      id = R.id.tvStartTitle;
      MaterialTextView tvStartTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStartTitle == null) {
        break missingId;
      }

      id = R.id.tvTimeAndQuantityLocked;
      MaterialTextView tvTimeAndQuantityLocked = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAndQuantityLocked == null) {
        break missingId;
      }

      // rootView is passed without a cast, so a binding made through inflate has the caller's
      // parent as its root.
      return new TimeQuantityLayoutBinding(rootView, bottomSpacer, btnEndTime, btnStartTime,
          changeExpDateImg, durationGroup, etQuantity, expDateGroup, ivQuantityEdit,
          ivSpecificEventFieldEdit, quantityGroup, specificGroup, startTimeBarrier, topSpacer,
          tvDurationTime, tvDurationTitle, tvEndTitle, tvExpDate, tvExpDateTitle, tvQuantityName,
          tvQuantityTitle, tvSpecificEventFieldName, tvSpecificEventFieldTitle, tvStartTitle,
          tvTimeAndQuantityLocked);
    }
    // For example, if tvExpDate is missing but every earlier lookup succeeded, id is
    // R.id.tvExpDate here and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
