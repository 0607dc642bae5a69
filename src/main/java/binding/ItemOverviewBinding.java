/*
 * Wraps the item_overview layout and exposes its pet selector, the title and value texts for food,
 * pees, poops and walks, and an arrow image as typed, non-null fields. Only the three-argument
 * inflate exists here, so a caller must always decide on a parent and whether to attach. inflate
 * hands the new root to bind, which checks every id in order and either builds the instance or
 * throws, naming the first missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.pelnotra.dog.R;

/**
 * A view binding class for the layout resource {@code item_overview.xml}.
 */
public final class ItemOverviewBinding {
  /**
   * Private, and typed as ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowToBottom;

  /**
   * The food, pees, poops and walks texts are Material TextViews, so a plain TextView at any of
   * these ids would fail the type check when bind assigns it.
   */
  @NonNull
  public final MaterialTextView foodTitle;

  @NonNull
  public final MaterialTextView foodValue;

  @NonNull
  public final MaterialTextView peesTitle;

  @NonNull
  public final MaterialTextView peesValue;

  @NonNull
  public final MaterialTextView poopsTitle;

  @NonNull
  public final MaterialTextView poopsValue;

  @NonNull
  public final ConstraintLayout selectedPetLayout;

  /**
   * selectedPetTextView is the only text field held as a plain TextView, so it accepts any
   * TextView subclass.
   */
  @NonNull
  public final TextView selectedPetTextView;

  @NonNull
  public final MaterialTextView walksTitle;

  @NonNull
  public final MaterialTextView walksValue;

  /**
   * Private; bind passes it only views that have already been checked for null.
   */
  private ItemOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowToBottom,
      @NonNull MaterialTextView foodTitle, @NonNull MaterialTextView foodValue,
      @NonNull MaterialTextView peesTitle, @NonNull MaterialTextView peesValue,
      @NonNull MaterialTextView poopsTitle, @NonNull MaterialTextView poopsValue,
      @NonNull ConstraintLayout selectedPetLayout, @NonNull TextView selectedPetTextView,
      @NonNull MaterialTextView walksTitle, @NonNull MaterialTextView walksValue) {
    this.rootView = rootView;
    this.arrowToBottom = arrowToBottom;
    this.foodTitle = foodTitle;
    this.foodValue = foodValue;
    this.peesTitle = peesTitle;
    this.peesValue = peesValue;
    this.poopsTitle = poopsTitle;
    this.poopsValue = poopsValue;
    this.selectedPetLayout = selectedPetLayout;
    this.selectedPetTextView = selectedPetTextView;
    this.walksTitle = walksTitle;
    this.walksValue = walksValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, is used only for the root's layout params at inflation;
    // attaching is done separately below so that the root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_overview, parent, false);
    // A true attachToParent requires a non-null parent; the root is added before bind, so it
    // remains attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOverviewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // The id is spelled arrowtobottom in lower case while the field is arrowToBottom; the R.id
      // name must match the layout id exactly.
      id = R.id.arrowtobottom;
      ImageView arrowToBottom = ViewBindings.findChildViewById(rootView, id);
      if (arrowToBottom == null) {
        break missingId;
      }

      id = R.id.foodTitle;
      MaterialTextView foodTitle = ViewBindings.findChildViewById(rootView, id);
      if (foodTitle == null) {
        break missingId;
      }

      id = R.id.foodValue;
      MaterialTextView foodValue = ViewBindings.findChildViewById(rootView, id);
      if (foodValue == null) {
        break missingId;
      }

      id = R.id.peesTitle;
      MaterialTextView peesTitle = ViewBindings.findChildViewById(rootView, id);
      if (peesTitle == null) {
        break missingId;
      }

      id = R.id.peesValue;
      MaterialTextView peesValue = ViewBindings.findChildViewById(rootView, id);
      if (peesValue == null) {
        break missingId;
      }

      id = R.id.poopsTitle;
      MaterialTextView poopsTitle = ViewBindings.findChildViewById(rootView, id);
      if (poopsTitle == null) {
        break missingId;
      }

      id = R.id.poopsValue;
      MaterialTextView poopsValue = ViewBindings.findChildViewById(rootView, id);
      if (poopsValue == null) {
        break missingId;
      }

      id = R.id.selectedPetLayout;
      ConstraintLayout selectedPetLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedPetLayout == null) {
        break missingId;
      }

      id = R.id.selectedPetTextView;
      TextView selectedPetTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPetTextView == null) {
        break missingId;
      }

      id = R.id.walksTitle;
      MaterialTextView walksTitle = ViewBindings.findChildViewById(rootView, id);
      if (walksTitle == null) {
        break missingId;
      }

      id = R.id.walksValue;
      MaterialTextView walksValue = ViewBindings.findChildViewById(rootView, id);
      if (walksValue == null) {
        break missingId;
      }

      // Reached only once all lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemOverviewBinding((ConstraintLayout) rootView, arrowToBottom, foodTitle,
          foodValue, peesTitle, peesValue, poopsTitle, poopsValue, selectedPetLayout,
          selectedPetTextView, walksTitle, walksValue);
    }
    // The exception names the first id that failed, in lookup order, using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
