/*
 * Gives typed access to the twenty child views of the fragment_settings layout. They are fifteen
 * TextView entries, a features container with its RecyclerView, and three plain View elements. The
 * three-argument inflate creates the tree and calls bind, which searches for each child by id in a
 * fixed order and throws on the first one absent. Only when all twenty are found is the
 * NestedScrollView root cast and the holder built. Every field is final, so a holder never points
 * at another tree.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class SettingsBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView aboutButton;

  @NonNull
  public final LinearLayout additionalFeaturesContainer;

  @NonNull
  public final RecyclerView additionalFeaturesRecyclerView;

  @NonNull
  public final TextView createNewPackButton;

  /**
   * Typed as plain View, so any element class with this id satisfies bind; the same holds for
   * premiumDot and divider.
   */
  @NonNull
  public final View dataMigrationSeparator;

  @NonNull
  public final TextView dataMigrationTextView;

  @NonNull
  public final TextView deleteAccountButton;

  @NonNull
  public final TextView donateButton;

  @NonNull
  public final TextView faqButton;

  @NonNull
  public final TextView icon8Button;

  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final TextView myProfileButton;

  /**
   * Filled from the pack id, not an id named packButton.
   */
  @NonNull
  public final TextView packButton;

  @NonNull
  public final TextView premiumButton;

  @NonNull
  public final View premiumDot;

  @NonNull
  public final TextView rateButton;

  /**
   * Filled from the rlBought id and must be a TextView or subclass at runtime, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final TextView rlBoughtTextView;

  /**
   * Filled from the generic view id; if several descendants share that id, whichever the search
   * reaches first is bound.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView whatNewButton;

  private SettingsBinding(@NonNull NestedScrollView rootView, @NonNull TextView aboutButton,
      @NonNull LinearLayout additionalFeaturesContainer,
      @NonNull RecyclerView additionalFeaturesRecyclerView,
      @NonNull TextView createNewPackButton, @NonNull View dataMigrationSeparator,
      @NonNull TextView dataMigrationTextView, @NonNull TextView deleteAccountButton,
      @NonNull TextView donateButton, @NonNull TextView faqButton, @NonNull TextView icon8Button,
      @NonNull TextView inviteButton, @NonNull TextView logoutButton,
      @NonNull TextView myProfileButton, @NonNull TextView packButton,
      @NonNull TextView premiumButton, @NonNull View premiumDot, @NonNull TextView rateButton,
      @NonNull TextView rlBoughtTextView, @NonNull View divider, @NonNull TextView whatNewButton) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.additionalFeaturesContainer = additionalFeaturesContainer;
    this.additionalFeaturesRecyclerView = additionalFeaturesRecyclerView;
    this.createNewPackButton = createNewPackButton;
    this.dataMigrationSeparator = dataMigrationSeparator;
    this.dataMigrationTextView = dataMigrationTextView;
    this.deleteAccountButton = deleteAccountButton;
    this.donateButton = donateButton;
    this.faqButton = faqButton;
    this.icon8Button = icon8Button;
    this.inviteButton = inviteButton;
    this.logoutButton = logoutButton;
    this.myProfileButton = myProfileButton;
    this.packButton = packButton;
    this.premiumButton = premiumButton;
    this.premiumDot = premiumDot;
    this.rateButton = rateButton;
    this.rlBoughtTextView = rlBoughtTextView;
    this.divider = divider;
    this.whatNewButton = whatNewButton;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only via addView below, so attachToParent true requires a
    // non-null parent; with false, a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty lookups is a separate search of the tree, so binding once per tree and
    // keeping the holder avoids repeating them. For example, if whatNewButton is the only view
    // missing, nineteen searches succeed and the twentieth breaks out with id equal to
    // R.id.whatNewButton. The message then ends in id/whatNewButton.
    missingId: {
      id = R.id.aboutButton;
      TextView aboutButton = ViewBindings.findChildViewById(rootView, id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.additionalFeaturesContainer;
      LinearLayout additionalFeaturesContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeaturesContainer == null) {
        break missingId;
      }

      id = R.id.additionalFeaturesRecyclerView;
      RecyclerView additionalFeaturesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeaturesRecyclerView == null) {
        break missingId;
      }

      id = R.id.createNewPackButton;
      TextView createNewPackButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewPackButton == null) {
        break missingId;
      }

      id = R.id.dataMigrationSeparator;
      View dataMigrationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dataMigrationSeparator == null) {
        break missingId;
      }

      id = R.id.dataMigrationTextView;
      TextView dataMigrationTextView = ViewBindings.findChildViewById(rootView, id);
      if (dataMigrationTextView == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      TextView deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.donateButton;
      TextView donateButton = ViewBindings.findChildViewById(rootView, id);
      if (donateButton == null) {
        break missingId;
      }

      id = R.id.faqButton;
      TextView faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.icon8Button;
      TextView icon8Button = ViewBindings.findChildViewById(rootView, id);
      if (icon8Button == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      TextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.myProfileButton;
      TextView myProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (myProfileButton == null) {
        break missingId;
      }

      id = R.id.pack;
      TextView packButton = ViewBindings.findChildViewById(rootView, id);
      if (packButton == null) {
        break missingId;
      }

      id = R.id.premiumButton;
      TextView premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.premiumDot;
      View premiumDot = ViewBindings.findChildViewById(rootView, id);
      if (premiumDot == null) {
        break missingId;
      }

      id = R.id.rateButton;
      TextView rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.rlBought;
      TextView rlBoughtTextView = ViewBindings.findChildViewById(rootView, id);
      if (rlBoughtTextView == null) {
        break missingId;
      }

      id = R.id.view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.whatNewButton;
      TextView whatNewButton = ViewBindings.findChildViewById(rootView, id);
      if (whatNewButton == null) {
        break missingId;
      }

      // The root cast is the last check: a layout whose root is not a NestedScrollView fails with
      // ClassCastException only after all twenty children were found.
      return new SettingsBinding((NestedScrollView) rootView, aboutButton,
          additionalFeaturesContainer, additionalFeaturesRecyclerView, createNewPackButton,
          dataMigrationSeparator, dataMigrationTextView, deleteAccountButton, donateButton,
          faqButton, icon8Button, inviteButton, logoutButton, myProfileButton, packButton,
          premiumButton, premiumDot, rateButton, rlBoughtTextView, divider, whatNewButton);
    }
    // Resources.getResourceName turns the int id back into a package:type/entry string for the
    // message. It is called only on this failure path, so successful binds do no name lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
