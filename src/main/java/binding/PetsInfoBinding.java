/*
 * Binds the fragment_pets_info layout, a LinearLayout root holding a TabLayout and a ViewPager
 * found by ID. inflate creates the tree, attaching it only if the caller's flag asks, then bind
 * looks up both IDs. bind either returns the binding with both fields set or throws a
 * NullPointerException naming the missing view, reporting the tab layout if neither resolves.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelnotra.dog.R;

public final class PetsInfoBinding {
  private final LinearLayout rootView;

  public final TabLayout petInfoTabLayout;

  public final ViewPager petInfoViewPager;

  private PetsInfoBinding(LinearLayout rootView, TabLayout petInfoTabLayout,
      ViewPager petInfoViewPager) {
    this.rootView = rootView;
    this.petInfoTabLayout = petInfoTabLayout;
    this.petInfoViewPager = petInfoViewPager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PetsInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. parent must be non-null if
    // attachToParent is true, since it is then used for addView.
    View root = inflater.inflate(R.layout.fragment_pets_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PetsInfoBinding bind(View rootView) {
    // Break out on the first missing view to report its ID.
    int id;
    // id is assigned before each lookup, so a missing petInfoViewPager yields a message ending in
    // ":id/petInfoViewPager".
    missingId: {
      id = R.id.petInfoTabLayout;
      TabLayout petInfoTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (petInfoTabLayout == null) {
        break missingId;
      }

      id = R.id.petInfoViewPager;
      ViewPager petInfoViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (petInfoViewPager == null) {
        break missingId;
      }

      return new PetsInfoBinding((LinearLayout) rootView, petInfoTabLayout, petInfoViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
