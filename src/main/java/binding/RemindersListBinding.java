/*
 * Binds the fragment_reminders_list layout, a LinearLayout root with two RecyclerViews, a
 * ConstraintLayout container, a Guideline, an ImageView and four TextViews, all found by ID.
 * Unlike the other fields, rootLayout is not looked up: bind casts the root itself, so rootLayout
 * and getRoot return the same object. inflate creates the tree unattached, optionally adds it to a
 * parent, and passes it to bind. bind throws a NullPointerException naming the first ID, in its
 * lookup order, that it cannot find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class RemindersListBinding {
  private final LinearLayout rootView;

  public final Guideline guideline;

  public final ImageView imageView;

  public final ConstraintLayout newRemindersContainer;

  public final TextView newRemindersDesc;

  public final TextView newRemindersTitle;

  /**
   * Same object as rootView, held a second time under this name. It needs no lookup and can never
   * be the ID reported as missing.
   */
  public final LinearLayout rootLayout;

  public final RecyclerView rvActive;

  public final RecyclerView rvInactive;

  public final TextView txtTitleActive;

  public final TextView txtTitleInActive;

  private RemindersListBinding(LinearLayout rootView, Guideline guideline,
      ImageView imageView, ConstraintLayout newRemindersContainer,
      TextView newRemindersDesc, TextView newRemindersTitle,
      LinearLayout rootLayout, RecyclerView rvActive,
      RecyclerView rvInactive, TextView txtTitleActive,
      TextView txtTitleInActive) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageView = imageView;
    this.newRemindersContainer = newRemindersContainer;
    this.newRemindersDesc = newRemindersDesc;
    this.newRemindersTitle = newRemindersTitle;
    this.rootLayout = rootLayout;
    this.rvActive = rvActive;
    this.rvInactive = rvInactive;
    this.txtTitleActive = txtTitleActive;
    this.txtTitleInActive = txtTitleInActive;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RemindersListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which both the root cast and
    // rootLayout depend on. parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_reminders_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static RemindersListBinding bind(View rootView) {
    // Break out on the first missing view to report its ID.
    int id;
    // id is updated before each lookup so the failure branch reports the view that caused the
    // break. For example, if rvActive is missing, the message ends in ":id/rvActive" even when
    // txtTitleActive is also absent.
    missingId: {
      id = R.id.guideline;
      // A Guideline is a layout helper view, but it must still be present under this ID for bind
      // to succeed.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.newRemindersContainer;
      ConstraintLayout newRemindersContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (newRemindersContainer == null) {
        break missingId;
      }

      id = R.id.newRemindersDesc;
      TextView newRemindersDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newRemindersDesc == null) {
        break missingId;
      }

      id = R.id.newRemindersTitle;
      TextView newRemindersTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newRemindersTitle == null) {
        break missingId;
      }

      // Taken from rootView directly rather than by ID, and without updating id. So a root that is
      // not a LinearLayout throws ClassCastException here, not the NullPointerException below.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rvActive;
      RecyclerView rvActive = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvActive == null) {
        break missingId;
      }

      id = R.id.rvInactive;
      RecyclerView rvInactive = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvInactive == null) {
        break missingId;
      }

      id = R.id.txtTitleActive;
      TextView txtTitleActive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitleActive == null) {
        break missingId;
      }

      id = R.id.txtTitleInActive;
      TextView txtTitleInActive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtTitleInActive == null) {
        break missingId;
      }

      return new RemindersListBinding((LinearLayout) rootView, guideline, imageView,
          newRemindersContainer, newRemindersDesc, newRemindersTitle, rootLayout, rvActive,
          rvInactive, txtTitleActive, txtTitleInActive);
    }
    // Reached only through a break, so id is always one of the looked-up IDs and never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
