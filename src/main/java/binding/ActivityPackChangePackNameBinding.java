/*
 * Binds the change-pack-name screen layout. inflate creates
 * R.layout.activity_pack_change_pack_name, and bind resolves a back button, a RecyclerView, a save
 * button, a Toolbar and its title text into final fields next to the LinearLayout root. bind is
 * the single place that checks the views exist, so a layout that lacks any of the five ids fails
 * there with a NullPointerException instead of later at first use.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class ActivityPackChangePackNameBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final RecyclerView petsRecyclerView;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityPackChangePackNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backButton, @NonNull RecyclerView petsRecyclerView,
      @NonNull TextView saveButton, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.petsRecyclerView = petsRecyclerView;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent-derived layout params and is not attached.
   */
  @NonNull
  public static ActivityPackChangePackNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; attachment happens through addView only when
   * attachToParent is true, which needs a non-null parent. The parent is still used for layout
   * params.
   */
  @NonNull
  public static ActivityPackChangePackNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pack_change_pack_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are resolved in constructor order, and the first missing one decides the id in the
   * exception. A root that is not a LinearLayout makes the final cast throw ClassCastException.
   */
  @NonNull
  public static ActivityPackChangePackNameBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.petsRecyclerView;
      RecyclerView petsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (petsRecyclerView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The field is toolbarTitle, but this layout's id is toolbar_title, so both names must be
      // kept in step when either changes.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityPackChangePackNameBinding((LinearLayout) rootView, backButton,
          petsRecyclerView, saveButton, toolbar, toolbarTitle);
    }
    // Runs only after a break; id then holds the view that was not found, and its resource name is
    // added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
