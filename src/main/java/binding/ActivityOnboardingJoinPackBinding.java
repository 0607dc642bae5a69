/*
 * Turns the join-pack onboarding layout into a set of typed view references. inflate builds the
 * view tree from R.layout.activity_onboarding_join_pack and passes it to bind, which finds the
 * three child views by id and stores them with the LinearLayout root. The constructor is private,
 * so instances come only from inflate or bind, and every field is final. If a child view is
 * missing, bind throws rather than returning a partly filled object.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class ActivityOnboardingJoinPackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createNewPackButton;

  @NonNull
  public final EditText inviteCodeEditText;

  @NonNull
  public final TextView inviteCodeTitleTextView;

  private ActivityOnboardingJoinPackBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createNewPackButton, @NonNull EditText inviteCodeEditText,
      @NonNull TextView inviteCodeTitleTextView) {
    this.rootView = rootView;
    this.createNewPackButton = createNewPackButton;
    this.inviteCodeEditText = inviteCodeEditText;
    this.inviteCodeTitleTextView = inviteCodeTitleTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityOnboardingJoinPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand afterwards; the
   * parent still supplies layout params during inflation. When attachToParent is true, parent must
   * be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityOnboardingJoinPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding_join_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in field order, so if several are missing, only the first one's resource
   * name appears in the exception. rootView must be a LinearLayout, or the final cast throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityOnboardingJoinPackBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.createNewPackButton;
      TextView createNewPackButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewPackButton == null) {
        break missingId;
      }

      id = R.id.inviteCodeEditText;
      EditText inviteCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeEditText == null) {
        break missingId;
      }

      id = R.id.inviteCodeTitleTextView;
      TextView inviteCodeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeTitleTextView == null) {
        break missingId;
      }

      return new ActivityOnboardingJoinPackBinding((LinearLayout) rootView, createNewPackButton,
          inviteCodeEditText, inviteCodeTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
