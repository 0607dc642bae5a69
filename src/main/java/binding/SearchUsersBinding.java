/*
 * Binds the fragment_search_users layout: a user name field with clear and send-invitation
 * buttons, a member list, a progress bar, a no-result text and an invite-code area. The
 * three-argument inflate builds the tree and calls bind. bind searches for eleven children by id
 * and also reuses the root itself as contentLayout; any missing child aborts with the first absent
 * id. After construction the twelve public fields are fixed.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.pelnotra.dog.R;

public final class SearchUsersBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView generateInviteCodeButton;

  @NonNull
  public final LinearLayout inviteContainer;

  @NonNull
  public final TextView inviteHint;

  @NonNull
  public final RecyclerView membersRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView, not a child: bind assigns the cast root here, so this field and
   * getRoot always return one instance.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * search_field and searchFieldLayout are two distinct ids, and both must exist as FrameLayouts;
   * only the underscore versus camel-case spelling tells them apart.
   */
  @NonNull
  public final FrameLayout searchField;

  @NonNull
  public final FrameLayout searchFieldLayout;

  /**
   * Filled from the sendInvitation id.
   */
  @NonNull
  public final ImageView sendInvitationButton;

  /**
   * Filled from tvNoResultFound and must be a MaterialTextView or subclass at runtime, which is
   * stricter than a plain TextView.
   */
  @NonNull
  public final MaterialTextView noResultFoundText;

  @NonNull
  public final EditText userNameEditText;

  private SearchUsersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView clearButton,
      @NonNull TextView generateInviteCodeButton, @NonNull LinearLayout inviteContainer,
      @NonNull TextView inviteHint, @NonNull RecyclerView membersRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout contentLayout,
      @NonNull FrameLayout searchField, @NonNull FrameLayout searchFieldLayout,
      @NonNull ImageView sendInvitationButton, @NonNull MaterialTextView noResultFoundText,
      @NonNull EditText userNameEditText) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.generateInviteCodeButton = generateInviteCodeButton;
    this.inviteContainer = inviteContainer;
    this.inviteHint = inviteHint;
    this.membersRecyclerView = membersRecyclerView;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.searchField = searchField;
    this.searchFieldLayout = searchFieldLayout;
    this.sendInvitationButton = sendInvitationButton;
    this.noResultFoundText = noResultFoundText;
    this.userNameEditText = userNameEditText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only through addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUsersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.generateInviteCodeButton;
      TextView generateInviteCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (generateInviteCodeButton == null) {
        break missingId;
      }

      id = R.id.invite_container;
      LinearLayout inviteContainer = ViewBindings.findChildViewById(rootView, id);
      if (inviteContainer == null) {
        break missingId;
      }

      id = R.id.invite_hint;
      TextView inviteHint = ViewBindings.findChildViewById(rootView, id);
      if (inviteHint == null) {
        break missingId;
      }

      id = R.id.membersRecyclerView;
      RecyclerView membersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (membersRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup and no change to id here. If the root is not a RelativeLayout, this cast throws
      // ClassCastException before search_field and the later views are checked, so a missing view
      // among them is not reported.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.search_field;
      FrameLayout searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.searchFieldLayout;
      FrameLayout searchFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFieldLayout == null) {
        break missingId;
      }

      id = R.id.sendInvitation;
      ImageView sendInvitationButton = ViewBindings.findChildViewById(rootView, id);
      if (sendInvitationButton == null) {
        break missingId;
      }

      id = R.id.tvNoResultFound;
      MaterialTextView noResultFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noResultFoundText == null) {
        break missingId;
      }

      id = R.id.userNameEditText;
      EditText userNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (userNameEditText == null) {
        break missingId;
      }

      // Casts the root a second time; this cannot fail, because the cast for contentLayout already
      // succeeded.
      return new SearchUsersBinding((RelativeLayout) rootView, clearButton,
          generateInviteCodeButton, inviteContainer, inviteHint, membersRecyclerView, progressBar,
          contentLayout, searchField, searchFieldLayout, sendInvitationButton, noResultFoundText,
          userNameEditText);
    }
    // For example, with every view present except tvNoResultFound, id still holds
    // R.id.tvNoResultFound after the break. userNameEditText is never searched, and the message
    // ends in id/tvNoResultFound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
