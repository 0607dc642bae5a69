/*
 * Holds the two views of the fragment_reusable_event layout, a spinner and a list, under a
 * NestedScrollView root. Only the three-argument inflate exists, so every caller states a parent,
 * possibly null, and whether to attach. bind then finds both children by id or throws.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class ReusableEventBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Must be an AppCompatSpinner or subclass at runtime, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatSpinner categorySpinner;

  @NonNull
  public final RecyclerView customEventsRecyclerView;

  private ReusableEventBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatSpinner categorySpinner,
      @NonNull RecyclerView customEventsRecyclerView) {
    this.rootView = rootView;
    this.categorySpinner = categorySpinner;
    this.customEventsRecyclerView = customEventsRecyclerView;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReusableEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reusable_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReusableEventBinding bind(@NonNull View rootView) {
    int id;
    // If categorySpinner is absent, the block ends at once and customEventsRecyclerView is not
    // searched, so only categorySpinner appears in the message.
    missingId: {
      id = R.id.categorySpinner;
      AppCompatSpinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.customEventsRecyclerView;
      RecyclerView customEventsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customEventsRecyclerView == null) {
        break missingId;
      }

      // Requires a NestedScrollView root.
      return new ReusableEventBinding((NestedScrollView) rootView, categorySpinner,
          customEventsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
