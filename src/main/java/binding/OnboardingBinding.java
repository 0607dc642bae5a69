/*
 * Binds the activity_onboarding layout: a ViewPager2 with a TabLayout, login provider tiles
 * including a Facebook LoginButton, log-in and sign-up text buttons, their containers and a
 * ConstraintLayout Barrier. inflate creates the tree and calls bind. bind looks up ten children by
 * id in a fixed order and fails on the first one absent; on success the constructor stores each
 * reference in a final field. The facebookLoginButton, facebookLoginSdkButton and
 * googleLoginButton ids are the same ones the login layout uses, but each lookup searches only
 * below the root it is given.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.tabs.TabLayout;
import com.pelnotra.dog.R;

public final class OnboardingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper, but it is still a View with an id, so bind requires it
   * exactly like the visible children.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  /**
   * Filled from the dotsIndicatorLayout id, not dotsIndicator.
   */
  @NonNull
  public final TabLayout dotsIndicator;

  @NonNull
  public final RelativeLayout facebookLoginButton;

  @NonNull
  public final LoginButton facebookLoginSdkButton;

  @NonNull
  public final RelativeLayout googleLoginButton;

  @NonNull
  public final TextView logInButton;

  /**
   * loginButtonsLayout and loginProvidersButtonsLayout are separate LinearLayouts with separate
   * ids. Swapping their ids in the layout would not fail bind; it would only bind each field to
   * the other container.
   */
  @NonNull
  public final LinearLayout loginButtonsLayout;

  @NonNull
  public final LinearLayout loginProvidersButtonsLayout;

  @NonNull
  public final TextView signUpButton;

  @NonNull
  public final ViewPager2 viewPager;

  private OnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier buttonsBarrier,
      @NonNull TabLayout dotsIndicator, @NonNull RelativeLayout facebookLoginButton,
      @NonNull LoginButton facebookLoginSdkButton, @NonNull RelativeLayout googleLoginButton,
      @NonNull TextView logInButton, @NonNull LinearLayout loginButtonsLayout,
      @NonNull LinearLayout loginProvidersButtonsLayout, @NonNull TextView signUpButton,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonsBarrier = buttonsBarrier;
    this.dotsIndicator = dotsIndicator;
    this.facebookLoginButton = facebookLoginButton;
    this.facebookLoginSdkButton = facebookLoginSdkButton;
    this.googleLoginButton = googleLoginButton;
    this.logInButton = logInButton;
    this.loginButtonsLayout = loginButtonsLayout;
    this.loginProvidersButtonsLayout = loginProvidersButtonsLayout;
    this.signUpButton = signUpButton;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root to parent only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    int id;
    // With ten lookups in this order, a missing signUpButton is reported only after the first
    // eight succeed. viewPager is then never searched, and the message names signUpButton.
    missingId: {
      id = R.id.buttonsBarrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.dotsIndicatorLayout;
      TabLayout dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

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

      id = R.id.logInButton;
      TextView logInButton = ViewBindings.findChildViewById(rootView, id);
      if (logInButton == null) {
        break missingId;
      }

      id = R.id.loginButtonsLayout;
      LinearLayout loginButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginButtonsLayout == null) {
        break missingId;
      }

      id = R.id.loginProvidersButtonsLayout;
      LinearLayout loginProvidersButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginProvidersButtonsLayout == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      TextView signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; this is checked only after all ten children are found.
      return new OnboardingBinding((ConstraintLayout) rootView, buttonsBarrier, dotsIndicator,
          facebookLoginButton, facebookLoginSdkButton, googleLoginButton, logInButton,
          loginButtonsLayout, loginProvidersButtonsLayout, signUpButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
