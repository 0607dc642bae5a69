/*
 * Binds the item_settings_partner layout, a ConstraintLayout root with a dot view, a separator
 * view and a text view. bind finds the three children by id in order, keeps the dot and separator
 * typed as plain View, and throws naming the first missing id. inflate optionally attaches the
 * inflated root to a parent first.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class ItemSettingsPartnerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind applies no cast and a view of any class with id partnerDot is
   * accepted.
   */
  @NonNull
  public final View partnerDot;

  /**
   * Also a plain View, so the separator's class is never checked.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView textView;

  private ItemSettingsPartnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View partnerDot, @NonNull View separatorView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.partnerDot = partnerDot;
    this.separatorView = separatorView;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_settings_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsPartnerBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.partnerDot;
      View partnerDot = ViewBindings.findChildViewById(rootView, id);
      if (partnerDot == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a wrong root
      // type could be.
      return new ItemSettingsPartnerBinding((ConstraintLayout) rootView, partnerDot, separatorView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
