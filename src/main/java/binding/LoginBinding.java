/*
 * Holds the views of the activity_login layout, including a LoginButton from the Facebook login
 * widget library next to two RelativeLayout containers. inflate creates the tree and calls bind,
 * which resolves six children by id and stops at the first one absent. On success it builds an
 * instance whose fields never change.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.pelnotra.dog.R;

public final class LoginBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout facebookLoginButton;

  /**
   * Must be a com.facebook.login.widget.LoginButton or subclass in the layout, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LoginButton facebookLoginSdkButton;

  @NonNull
  public final RelativeLayout googleLoginButton;

  /**
   * Filled from login_background. The login_background, login_logo and textView ids do not match
   * their field names, so the ids to keep in sync with the layout are the ones in bind, not the
   * field names.
   */
  @NonNull
  public final ImageView loginBackground;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final TextView loginText;

  private LoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout facebookLoginButton, @NonNull LoginButton facebookLoginSdkButton,
      @NonNull RelativeLayout googleLoginButton, @NonNull ImageView loginBackground,
      @NonNull ImageView loginLogo, @NonNull TextView loginText) {
    this.rootView = rootView;
    this.facebookLoginButton = facebookLoginButton;
    this.facebookLoginSdkButton = facebookLoginSdkButton;
    this.googleLoginButton = googleLoginButton;
    this.loginBackground = loginBackground;
    this.loginLogo = loginLogo;
    this.loginText = loginText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params here; addView below does the attaching
    // and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // For example, if the layout lacks login_logo, the first four lookups succeed and the fifth
    // breaks out with id still R.id.login_logo. textView is never searched, and the thrown message
    // ends in id/login_logo.
    missingId: {
      id = R.id.facebookLoginButton;
      RelativeLayout facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.facebookLoginSdkButton;
      LoginButton facebookLoginSdkButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginSdkButton == null) {
        break missingId;
      }

      id = R.id.googleLoginButton;
      RelativeLayout googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
        break missingId;
      }

      id = R.id.login_background;
      ImageView loginBackground = ViewBindings.findChildViewById(rootView, id);
      if (loginBackground == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; the cast is the last check, after every child has been found.
      return new LoginBinding((RelativeLayout) rootView, facebookLoginButton, facebookLoginSdkButton,
          googleLoginButton, loginBackground, loginLogo, loginText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
