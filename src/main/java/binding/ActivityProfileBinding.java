/*
 * Wraps the activity_profile layout, whose root is a RelativeLayout, and exposes its toolbar, its
 * name, email and sign-on rows and its buttons as typed, non-null fields. inflate creates the
 * tree, adds it to a parent if asked, and hands it to bind. bind checks each id in order and
 * either builds the instance through the private constructor or throws, naming the first missing
 * id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

/**
 * A view binding class for the layout resource {@code activity_profile.xml}.
 */
public final class ActivityProfileBinding {
  /**
   * Kept private and typed as RelativeLayout because bind casts the root to that class; getRoot is
   * the only way out.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backButton;

  /**
   * The display_name, email and single_sign_on rows are LinearLayouts, and their text lives in
   * separate TextViews with their own ids, so both the row and its text must be present for bind
   * to succeed.
   */
  @NonNull
  public final LinearLayout displayName;

  @NonNull
  public final TextView displayNameText;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final LinearLayout email;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ImageView firstLine;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ImageView secondLine;

  @NonNull
  public final LinearLayout singleSignOn;

  @NonNull
  public final TextView singleSignOnText;

  @NonNull
  public final ImageView thirdLine;

  /**
   * This is the AndroidX Toolbar class, so a platform Toolbar placed at this id would fail the
   * type check in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView, @NonNull TextView backButton,
      @NonNull LinearLayout displayName, @NonNull TextView displayNameText,
      @NonNull ImageView editButton, @NonNull LinearLayout email, @NonNull TextView emailText,
      @NonNull ImageView firstLine, @NonNull TextView saveButton, @NonNull ImageView secondLine,
      @NonNull LinearLayout singleSignOn, @NonNull TextView singleSignOnText,
      @NonNull ImageView thirdLine, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.displayName = displayName;
    this.displayNameText = displayNameText;
    this.editButton = editButton;
    this.email = email;
    this.emailText = emailText;
    this.firstLine = firstLine;
    this.saveButton = saveButton;
    this.secondLine = secondLine;
    this.singleSignOn = singleSignOn;
    this.singleSignOnText = singleSignOnText;
    this.thirdLine = thirdLine;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means no container supplies layout params and no
    // addView is attempted.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root pick up layout params for that
    // container, while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // attachToParent true requires a non-null parent; the root is added before bind, so it stays
    // in the parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in this order, and the first one that returns null decides which id the
      // exception names.
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The id display_name differs in form from the field displayName, and first_line,
      // second_line and third_line follow the same pattern; each R.id name must match the layout
      // id exactly.
      id = R.id.display_name;
      LinearLayout displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.displayNameText;
      TextView displayNameText = ViewBindings.findChildViewById(rootView, id);
      if (displayNameText == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.email;
      LinearLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.first_line;
      ImageView firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.second_line;
      ImageView secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.single_sign_on;
      LinearLayout singleSignOn = ViewBindings.findChildViewById(rootView, id);
      if (singleSignOn == null) {
        break missingId;
      }

      id = R.id.singleSignOnText;
      TextView singleSignOnText = ViewBindings.findChildViewById(rootView, id);
      if (singleSignOnText == null) {
        break missingId;
      }

      id = R.id.third_line;
      ImageView thirdLine = ViewBindings.findChildViewById(rootView, id);
      if (thirdLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new ActivityProfileBinding((RelativeLayout) rootView, backButton, displayName,
          displayNameText, editButton, email, emailText, firstLine, saveButton, secondLine,
          singleSignOn, singleSignOnText, thirdLine, toolbar, toolbarTitle);
    }
    // Converts the failing id into its full resource name for the exception message, for example
    // one ending in id/toolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
