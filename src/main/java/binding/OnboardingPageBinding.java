/*
 * Binds the fragment_onboarding_page layout, a ConstraintLayout root with four views found by ID,
 * two of which use custom or AppCompat image classes. Only the three-argument inflate is offered,
 * so callers supply the parent and choose whether to attach. bind resolves gradientImageView,
 * imageView, textView and titleTextView in that order and throws a NullPointerException naming the
 * first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.view.TopCropImageView;

public final class OnboardingPageBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView gradientImageView;

  /**
   * Typed as TopCropImageView, so bind throws ClassCastException if the layout declares a plain
   * ImageView under this ID.
   */
  public final TopCropImageView imageView;

  public final TextView textView;

  public final TextView titleTextView;

  private OnboardingPageBinding(ConstraintLayout rootView,
      AppCompatImageView gradientImageView, TopCropImageView imageView,
      TextView textView, TextView titleTextView) {
    this.rootView = rootView;
    this.gradientImageView = gradientImageView;
    this.imageView = imageView;
    this.textView = textView;
    this.titleTextView = titleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OnboardingPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at inflation, so the returned view is the page root, not the
    // parent. A null parent is accepted only when attachToParent is false, since the next step
    // calls parent.addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingPageBinding bind(View rootView) {
    // Break out on the first missing view to report its ID.
    int id;
    // id tracks the lookup in progress, so a break leaves it holding the missing ID. For example,
    // if imageView is absent, the message ends in ":id/imageView".
    missingId: {
      id = R.id.gradientImageView;
      AppCompatImageView gradientImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (gradientImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      TopCropImageView imageView = (TopCropImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new OnboardingPageBinding((ConstraintLayout) rootView, gradientImageView, imageView,
          textView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
