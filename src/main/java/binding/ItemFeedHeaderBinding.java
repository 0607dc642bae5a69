/*
 * Binds a list header row: inflate creates R.layout.item_feed_header, and bind finds the one title
 * TextView inside its LinearLayout root. A missing title makes bind throw with the id's resource
 * name.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class ItemFeedHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTitleTextView;

  private ItemFeedHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerTitleTextView) {
    this.rootView = rootView;
    this.headerTitleTextView = headerTitleTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches the view itself; addView runs only when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static ItemFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one view to find, the check is inline, without a labelled block. If the root is not
   * a LinearLayout, the cast throws ClassCastException after the lookup succeeds.
   */
  @NonNull
  public static ItemFeedHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.headerTitleTextView;
    TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
    if (headerTitleTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemFeedHeaderBinding((LinearLayout) rootView, headerTitleTextView);
  }
}
