/*
 * Binds the view_doglog_toolbar layout, whose root is an androidx Toolbar holding a back icon,
 * left and right button texts, and a title. inflate creates the tree detached, optionally attaches
 * it, and calls bind. bind finds the four text views by id, takes the Toolbar from the root by
 * cast, and throws with the first missing id. Callers reach the root through the public toolbar
 * field.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class DoglogToolbarBinding {
  @NonNull
  private final Toolbar rootToolbar;

  /**
   * The back control is a TextView, so bind casts the view with this id to TextView.
   */
  @NonNull
  public final TextView backButtonIconTextView;

  @NonNull
  public final TextView leftButtonTextView;

  @NonNull
  public final TextView rightButtonTextView;

  /**
   * Same object as rootToolbar, because bind obtains it by casting the root view.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleView;

  private DoglogToolbarBinding(@NonNull Toolbar rootToolbar,
      @NonNull TextView backButtonIconTextView, @NonNull TextView leftButtonTextView,
      @NonNull TextView rightButtonTextView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitleView) {
    this.rootToolbar = rootToolbar;
    this.backButtonIconTextView = backButtonIconTextView;
    this.leftButtonTextView = leftButtonTextView;
    this.rightButtonTextView = rightButtonTextView;
    this.toolbar = toolbar;
    this.toolbarTitleView = toolbarTitleView;
  }

  @NonNull
  public static DoglogToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.view_doglog_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoglogToolbarBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Lookup order is back icon, left, right, root cast, then title, so failures surface in that
    // order.
    missingId: {
      id = R.id.backButtonIconTextView;
      TextView backButtonIconTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (backButtonIconTextView == null) {
        break missingId;
      }

      id = R.id.leftButtonTextView;
      TextView leftButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftButtonTextView == null) {
        break missingId;
      }

      id = R.id.rightButtonTextView;
      TextView rightButtonTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightButtonTextView == null) {
        break missingId;
      }

      // The cast sits between lookups: if the first three lookups passed, a root that is not a
      // Toolbar throws ClassCastException here, before toolbarTitleView is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbarTitleView;
      TextView toolbarTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleView == null) {
        break missingId;
      }

      return new DoglogToolbarBinding((Toolbar) rootView, backButtonIconTextView, leftButtonTextView,
          rightButtonTextView, toolbar, toolbarTitleView);
    }
    // id holds the last id assigned before the break, which is always one of the four text view
    // ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
