/*
 * Binds a single-icon list item. inflate creates R.layout.item_custom_event_icon under a
 * FrameLayout root, and bind finds the one ImageView inside it. A missing icon view makes bind
 * throw a NullPointerException naming the id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class ItemCustomEventIconBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView customEventImageView;

  private ItemCustomEventIconBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView customEventImageView) {
    this.rootView = rootView;
    this.customEventImageView = customEventImageView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root is never attached by the inflater; it is added through addView only when
   * attachToParent is true, so parent must be non-null then. The parent still supplies layout
   * params.
   */
  @NonNull
  public static ItemCustomEventIconBinding inflate(@NonNull LayoutInflater inflater, 
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_custom_event_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block holds a single check, so the exception can only name customEventImageView.
   * A root that is not a FrameLayout fails at the cast.
   */
  @NonNull
  public static ItemCustomEventIconBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.customEventImageView;
      ImageView customEventImageView = ViewBindings.findChildViewById(rootView, id);
      if (customEventImageView == null) {
        break missingId;
      }

      return new ItemCustomEventIconBinding((FrameLayout) rootView, customEventImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
