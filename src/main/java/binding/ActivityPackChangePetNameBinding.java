/*
 * Binds the change-pet-name screen layout. The fields and lookup order match the pack-name screen:
 * a back button, a RecyclerView, a save button, a Toolbar and a title, held next to a LinearLayout
 * root. inflate builds R.layout.activity_pack_change_pet_name and delegates to bind, which either
 * returns a fully populated instance or throws with the first id it could not find.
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

public final class ActivityPackChangePetNameBinding {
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

  private ActivityPackChangePetNameBinding(@NonNull LinearLayout rootView,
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
   * Parentless inflation: no layout params come from a container, and the root stays detached.
   */
  @NonNull
  public static ActivityPackChangePetNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call, and the view is attached afterwards only if
   * attachToParent is true. In that case parent must not be null. The parent still shapes the
   * layout params when given.
   */
  @NonNull
  public static ActivityPackChangePetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pack_change_pet_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run backButton, petsRecyclerView, saveButton, toolbar and then title. If both the
   * RecyclerView and the toolbar are missing, only the RecyclerView's id is reported. A root that
   * is not a LinearLayout fails at the cast.
   */
  @NonNull
  public static ActivityPackChangePetNameBinding bind(@NonNull View rootView) {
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

      // The lookup uses the underscored id toolbar_title, while the Java field is camel-cased.
      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityPackChangePetNameBinding((LinearLayout) rootView, backButton,
          petsRecyclerView, saveButton, toolbar, toolbarTitle);
    }
    // id still names the view that failed its lookup, because each step assigns id before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
