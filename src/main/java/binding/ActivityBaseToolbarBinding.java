/*
 * Holds typed references to the views of the activity_base_toolbar layout: the root LinearLayout,
 * the toolbar, a progress bar and the fragment container. Both inflate overloads end in bind. bind
 * looks up each required child by id once and builds the binding only when all of them are found.
 * After that the references stay fixed for the life of the binding, and getRoot returns the top
 * view to hand to the activity.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.view.DogLogToolbar;

/**
 * The views of activity_base_toolbar (the toolbar host of BaseToolbarActivity).
 */
public final class ActivityBaseToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DogLogToolbar dogLogToolbarView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityBaseToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull DogLogToolbar dogLogToolbarView,
      @NonNull ProgressBar progressBar,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.dogLogToolbarView = dogLogToolbarView;
    this.progressBar = progressBar;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view by hand, so the parent still supplies layout
    // params. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_base_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseToolbarBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.dogLogToolbarView;
      DogLogToolbar dogLogToolbarView = (DogLogToolbar) ViewBindings.findChildViewById(rootView, id);
      if (dogLogToolbarView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast assumes that the top of the layout is a LinearLayout. Binding some other view
      // throws ClassCastException once all three lookups succeed.
      return new ActivityBaseToolbarBinding((LinearLayout) rootView, dogLogToolbarView, progressBar, fragmentContainer);
    }
    // id still holds the last lookup tried, which is the missing one. For example, with no
    // progressBar the message ends in a name of the form package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
