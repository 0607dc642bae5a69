/*
 * Wraps the views of the activity_join_pack layout in an object whose six public fields are set
 * once in the constructor. inflate builds the tree from that resource, optionally adds it to a
 * parent, and hands the root to bind. bind can also be called directly on a tree inflated
 * elsewhere, as long as that tree holds every required id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class JoinPackBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final RecyclerView invitesRecyclerView;

  @NonNull
  public final FrameLayout noInvitesContainer;

  @NonNull
  public final TextView noInvitesLabel;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private JoinPackBinding(@NonNull RelativeLayout rootView, @NonNull TextView backButton,
      @NonNull RecyclerView invitesRecyclerView, @NonNull FrameLayout noInvitesContainer,
      @NonNull TextView noInvitesLabel, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.invitesRecyclerView = invitesRecyclerView;
    this.noInvitesContainer = noInvitesContainer;
    this.noInvitesLabel = noInvitesLabel;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from parent. The add
    // itself is left to the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_join_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinPackBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still names the first missing view. For example, a layout without backButton
    // fails with "Missing required view with ID: com.pelnotra.dog:id/backButton".
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.invitesRecyclerView;
      RecyclerView invitesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (invitesRecyclerView == null) {
        break missingId;
      }

      id = R.id.noInvitesStab;
      FrameLayout noInvitesContainer = ViewBindings.findChildViewById(rootView, id);
      if (noInvitesContainer == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView noInvitesLabel = ViewBindings.findChildViewById(rootView, id);
      if (noInvitesLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast then requires the root to be a
      // RelativeLayout.
      return new JoinPackBinding((RelativeLayout) rootView, backButton, invitesRecyclerView,
          noInvitesContainer, noInvitesLabel, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
