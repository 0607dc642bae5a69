/*
 * Binds the fragment_partner layout: a ScrollView root and five views below it found by ID,
 * including a RoundishImageView and an AppCompatImageView. inflate builds the tree unattached,
 * adds it to the parent only when asked, and passes it to bind. bind succeeds only if every ID
 * resolves; otherwise it throws a NullPointerException naming the first missing one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.view.RoundishImageView;

public final class PartnerFragmentBinding {
  /**
   * Set from the cast in bind, so a layout root other than a ScrollView makes bind throw
   * ClassCastException.
   */
  private final ScrollView rootView;

  public final AppCompatImageView logoImageView;

  public final TextView partnerButton;

  public final TextView subTitleTextView;

  public final TextView textView;

  /**
   * Declared with the custom RoundishImageView type, so the cast in bind throws ClassCastException
   * if the layout uses another image class under topImageView.
   */
  public final RoundishImageView topImageView;

  private PartnerFragmentBinding(ScrollView rootView,
      AppCompatImageView logoImageView, TextView partnerButton,
      TextView subTitleTextView, TextView textView,
      RoundishImageView topImageView) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.partnerButton = partnerButton;
    this.subTitleTextView = subTitleTextView;
    this.textView = textView;
    this.topImageView = topImageView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static PartnerFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root itself comes back and bind can be
    // applied to it. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_partner, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PartnerFragmentBinding bind(View rootView) {
    // Break out on the first missing view to report its ID.
    int id;
    // The lookups run in field order and each records its ID first. If partnerButton and
    // topImageView were both missing, only partnerButton would be named in the error.
    missingId: {
      id = R.id.logoImageView;
      AppCompatImageView logoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.partnerButton;
      TextView partnerButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (partnerButton == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.topImageView;
      RoundishImageView topImageView = (RoundishImageView) ViewBindings.findChildViewById(rootView, id);
      if (topImageView == null) {
        break missingId;
      }

      return new PartnerFragmentBinding((ScrollView) rootView, logoImageView, partnerButton,
          subTitleTextView, textView, topImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
