/*
 * Wraps the views of layout R.layout.activity_did_you_know in typed final fields. Callers either
 * inflate the layout through one of the two inflate overloads or pass an already inflated root to
 * bind. Both paths end in bind, which looks up each required child by id in a fixed order and only
 * then calls the private constructor, so every field of a returned instance is non-null. If any
 * child is absent, bind throws a NullPointerException that names the first missing id instead of
 * returning a partly filled binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.pelnotra.dog.R;
import com.viewpagerindicator.CirclePageIndicator;

import androidx.viewbinding.ViewBindings;

public final class ActivityDidYouKnowBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from R.id.tutorialImagesIndicatorView, so the field name and the layout id differ, and
   * renaming one does not rename the other.
   */
  @NonNull
  public final CirclePageIndicator tutorialImagesIndicator;

  @NonNull
  public final TextView tutorialTitle;

  @NonNull
  public final ViewPager tutorialViewPager;

  private ActivityDidYouKnowBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull Toolbar toolbar, @NonNull CirclePageIndicator tutorialImagesIndicator,
      @NonNull TextView tutorialTitle, @NonNull ViewPager tutorialViewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.tutorialImagesIndicator = tutorialImagesIndicator;
    this.tutorialTitle = tutorialTitle;
    this.tutorialViewPager = tutorialViewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDidYouKnowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDidYouKnowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so root is the inflated
    // layout itself rather than the parent. A given parent only supplies layout params here. With
    // attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_did_you_know, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDidYouKnowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // cast throws ClassCastException if the view found has an unrelated class.
      TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tutorialImagesIndicatorView;
      CirclePageIndicator tutorialImagesIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (tutorialImagesIndicator == null) {
        break missingId;
      }

      id = R.id.tutorial_title;
      TextView tutorialTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialTitle == null) {
        break missingId;
      }

      id = R.id.tutorialViewPager;
      ViewPager tutorialViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (tutorialViewPager == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a root that is not a
      // LinearLayout fails with ClassCastException rather than with the missing-view error.
      return new ActivityDidYouKnowBinding((LinearLayout) rootView, backButton, toolbar,
          tutorialImagesIndicator, tutorialTitle, tutorialViewPager);
    }
    // For example, if the toolbar is absent, id still holds R.id.toolbar, getResourceName returns
    // a name of the form package:id/toolbar, and the message reads "Missing required view with ID:
    // " followed by that name. Only the first missing view is reported, even when several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
