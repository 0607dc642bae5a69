/*
 * Binds the main pack screen layout. inflate turns R.layout.activity_pack into a view tree, and
 * bind finds fifteen child views by id and stores them, with the RelativeLayout root, in one
 * object. The root is also exposed a second time as mainLayout. Every public field is final and
 * set once in the private constructor, so callers wire listeners onto these references rather than
 * looking views up again. Lookups stop at the first id that is not found, and bind then throws a
 * NullPointerException naming it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.view.UnswipablePager;

public final class ActivityPackBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addEventButton;

  @NonNull
  public final ImageView addReminderButton;

  @NonNull
  public final ImageView btnAddCamera;

  @NonNull
  public final TextView cancelButton;

  /**
   * Same object as rootView: bind fills it by casting the root instead of looking up an id, so it
   * can never be the missing view.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * Typed as FrameLayout; whatever the layout declares under R.id.drawerLayout must be a
   * FrameLayout or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout drawerLayout;

  @NonNull
  public final TextView editMode;

  @NonNull
  public final TextView exportButton;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final ImageView homeButton;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final TextView removeButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The layout entry under R.id.viewPager must be an UnswipablePager or a subclass for the typed
   * lookup in bind to succeed.
   */
  @NonNull
  public final UnswipablePager viewPager;

  private ActivityPackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addEventButton,
      @NonNull ImageView addReminderButton, @NonNull ImageView btnAddCamera,
      @NonNull TextView cancelButton, @NonNull RelativeLayout mainLayout,
      @NonNull FrameLayout drawerLayout, @NonNull TextView editMode,
      @NonNull TextView exportButton, @NonNull ImageView filterButton, @NonNull ImageView homeButton,
      @NonNull BottomNavigationView navigation, @NonNull TextView removeButton,
      @NonNull TextView saveButton, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull UnswipablePager viewPager) {
    this.rootView = rootView;
    this.addEventButton = addEventButton;
    this.addReminderButton = addReminderButton;
    this.btnAddCamera = btnAddCamera;
    this.cancelButton = cancelButton;
    this.mainLayout = mainLayout;
    this.drawerLayout = drawerLayout;
    this.editMode = editMode;
    this.exportButton = exportButton;
    this.filterButton = filterButton;
    this.homeButton = homeButton;
    this.navigation = navigation;
    this.removeButton = removeButton;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no parent layout params and is left detached.
   */
  @NonNull
  public static ActivityPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, and the root is added manually when
   * attachToParent is true. The parent is still used to build layout params. A true flag with a
   * null parent throws from addView.
   */
  @NonNull
  public static ActivityPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the fixed order below. For example, if both editMode and toolbar are absent,
   * the exception names only editMode, because the block is left at the first failure.
   */
  @NonNull
  public static ActivityPackBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.addEventButton;
      ImageView addEventButton = ViewBindings.findChildViewById(rootView, id);
      if (addEventButton == null) {
        break missingId;
      }

      id = R.id.addReminderButton;
      ImageView addReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (addReminderButton == null) {
        break missingId;
      }

      id = R.id.btnAddCamera;
      ImageView btnAddCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCamera == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // No id is assigned here, so id still holds R.id.cancelButton. That value is never reported,
      // because the next step overwrites id before any further break. The cast throws
      // ClassCastException for a root that is not a RelativeLayout, before the remaining lookups
      // run.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.drawerLayout;
      FrameLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.editMode;
      TextView editMode = ViewBindings.findChildViewById(rootView, id);
      if (editMode == null) {
        break missingId;
      }

      id = R.id.exportButton;
      TextView exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.homeButton;
      ImageView homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.removeButton;
      TextView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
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

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      UnswipablePager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and mainLayout receive the same instance, so getRoot() and mainLayout always
      // refer to one view.
      return new ActivityPackBinding((RelativeLayout) rootView, addEventButton, addReminderButton,
          btnAddCamera, cancelButton, mainLayout, drawerLayout, editMode, exportButton,
          filterButton, homeButton, navigation, removeButton, saveButton, toolbar, toolbarTitle,
          viewPager);
    }
    // Reached only through a break. At that point id holds the view that was not found, and
    // getResourceName turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
