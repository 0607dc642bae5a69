/*
 * Holds typed references to the about-us layout's views, found once by id so callers need no
 * findViewById. inflate inflates the layout and hands the root to bind. bind looks up each view in
 * a fixed order and either builds the binding or throws, naming the first id that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.pelnotra.dog.R;

/**
 * The views of activity_about_us.
 */
public final class ActivityAboutUsBinding {
  /**
   * Exposed only through getRoot; the cast in bind requires the root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView faqButton;

  @NonNull
  public final TextView contactUsButton;

  private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull TextView backButton,
      @NonNull TextView versionText,
      @NonNull TextView faqButton,
      @NonNull TextView contactUsButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.versionText = versionText;
    this.faqButton = faqButton;
    this.contactUsButton = contactUsButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so bind gets the
    // inflated root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // The labelled block lets every lookup share one failure path, with id always holding the last
    // id tried.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.backButton;
      TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.faqButton;
      TextView faqButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.contactUsButton;
      TextView contactUsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      // Reached only when all five lookups have found their view.
      return new ActivityAboutUsBinding((LinearLayout) rootView, toolbar, backButton, versionText, faqButton, contactUsButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
