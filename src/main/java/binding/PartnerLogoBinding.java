/*
 * Binds an existing view tree with a ConstraintLayout root to its gradient, logo image, partner
 * button text and text view children. Only bind is offered: it looks each child up by id in order
 * and throws with the first missing id. Callers must therefore create the view tree themselves and
 * pass its root.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class PartnerLogoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so no cast is applied and its class is not checked.
   */
  @NonNull
  public final View bottomGradient;

  @NonNull
  public final AppCompatImageView logoImageView;

  /**
   * bind casts it to TextView, so the view with id partnerButton must be a TextView or a subclass.
   */
  @NonNull
  public final TextView partnerButton;

  @NonNull
  public final TextView textView;

  private PartnerLogoBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomGradient,
      @NonNull AppCompatImageView logoImageView, @NonNull TextView partnerButton,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.bottomGradient = bottomGradient;
    this.logoImageView = logoImageView;
    this.partnerButton = partnerButton;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartnerLogoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.bottomGradient;
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      // Cast to AppCompatImageView, so a plain ImageView with this id throws ClassCastException.
      AppCompatImageView logoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.partnerButton;
      TextView partnerButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partnerButton == null) {
        break missingId;
      }

      id = R.id.textView;
      // The same textView id is used in ItemSettingsPartnerBinding; each lookup searches only
      // under the root passed in, so the two do not collide.
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast runs last, after all four lookups have passed.
      return new PartnerLogoBinding((ConstraintLayout) rootView, bottomGradient, logoImageView,
          partnerButton, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
