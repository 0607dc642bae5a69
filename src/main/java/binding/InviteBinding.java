/*
 * Binds the activity_invite layout, whose RelativeLayout root must contain five views found by ID:
 * two TextViews, a FrameLayout container, a toolbar and its title. Callers inflate a fresh tree
 * through either inflate overload or wrap an existing one through bind. In each case bind resolves
 * the IDs in order. It either builds the binding with all fields non-null or throws a
 * NullPointerException naming the first ID it could not resolve.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class InviteBinding {
  /**
   * Cast from the view given to bind, so bind throws ClassCastException if the layout root is not
   * a RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final TextView backButton;

  public final TextView inviteButton;

  public final FrameLayout inviteMembersContainer;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  private InviteBinding(RelativeLayout rootView, TextView backButton,
      TextView inviteButton, FrameLayout inviteMembersContainer,
      Toolbar toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.inviteButton = inviteButton;
    this.inviteMembersContainer = inviteMembersContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static InviteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InviteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the code below so that the inflater returns the layout root, which is
    // what bind expects. Passing parent still lets the root's layout params be built for that
    // parent.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static InviteBinding bind(View rootView) {
    // Break out on the first missing view to report its ID.
    int id;
    // Setting id before each lookup means that after a break id holds the missing view. The order
    // here decides which ID is reported when several are absent; for example,
    // invite_members_container is reported ahead of toolbar.
    missingId: {
      id = R.id.backButton;
      TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.inviteButton;
      TextView inviteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.invite_members_container;
      FrameLayout inviteMembersContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (inviteMembersContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new InviteBinding((RelativeLayout) rootView, backButton, inviteButton,
          inviteMembersContainer, toolbar, toolbarTitle);
    }
    // Builds the error message from the resource name, such as one ending in ":id/inviteButton",
    // rather than from the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
