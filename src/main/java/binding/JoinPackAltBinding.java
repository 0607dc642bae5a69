/*
 * Gives typed, named access to the views of the activity_join_pack_alt layout, so callers need not
 * search the tree themselves. Both inflate overloads create the tree and pass its root to bind.
 * bind finds five required children by id and either returns a holder with final fields or throws.
 * The holder keeps only references into that tree.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.view.DogLogToolbar;

public final class JoinPackAltBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DogLogToolbar toolbar;

  @NonNull
  public final EditText inviteCodeEditText;

  @NonNull
  public final TextView inviteCodeTitleTextView;

  @NonNull
  public final RecyclerView invitesRecyclerView;

  @NonNull
  public final TextView noInvitesTextView;

  private JoinPackAltBinding(@NonNull LinearLayout rootView, @NonNull DogLogToolbar toolbar,
      @NonNull EditText inviteCodeEditText, @NonNull TextView inviteCodeTitleTextView,
      @NonNull RecyclerView invitesRecyclerView, @NonNull TextView noInvitesTextView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.inviteCodeEditText = inviteCodeEditText;
    this.inviteCodeTitleTextView = inviteCodeTitleTextView;
    this.invitesRecyclerView = invitesRecyclerView;
    this.noInvitesTextView = noInvitesTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinPackAltBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has nothing to build layout params from, and the root's
    // own layout attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinPackAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so a given parent can still
    // supply layout params; a true flag with a null parent reaches parent.addView and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_join_pack_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinPackAltBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dogLogToolbarView;
      DogLogToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.inviteCodeEditText;
      EditText inviteCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeEditText == null) {
        break missingId;
      }

      id = R.id.inviteCodeTitleTextView;
      TextView inviteCodeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeTitleTextView == null) {
        break missingId;
      }

      id = R.id.invitesRecyclerView;
      RecyclerView invitesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (invitesRecyclerView == null) {
        break missingId;
      }

      id = R.id.noInvitesTextView;
      TextView noInvitesTextView = ViewBindings.findChildViewById(rootView, id);
      if (noInvitesTextView == null) {
        break missingId;
      }

      // The cast comes only after all five children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-view message.
      return new JoinPackAltBinding((LinearLayout) rootView, toolbar, inviteCodeEditText,
          inviteCodeTitleTextView, invitesRecyclerView, noInvitesTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
