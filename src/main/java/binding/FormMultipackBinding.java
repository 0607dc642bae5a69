/*
 * Turns the activity_form_multipack layout into a holder of typed references to its twelve named
 * child views plus its RelativeLayout root. Either inflate overload builds the view tree and hands
 * it to bind. bind looks up each ID in a fixed order and throws a NullPointerException naming the
 * first ID it cannot find. Instances are made only by bind through the private constructor, so
 * every public field is non-null once a binding exists. getRoot returns the same root view that
 * bind received.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class FormMultipackBinding {
  /**
   * Kept private and reached through getRoot. bind casts the bound view to RelativeLayout, so
   * binding a root of another type throws ClassCastException.
   */
  private final RelativeLayout rootView;

  public final TextView backButton;

  public final TextView doneButton;

  public final LinearLayout enterPackNameContainer;

  public final FrameLayout fragmentContainer;

  public final TextView inviteMembersTitle;

  public final EditText packName;

  public final ListView petsNamesList;

  public final ListView petsPhotosList;

  public final ProgressBar progress;

  public final TextView textView7;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  private FormMultipackBinding(RelativeLayout rootView, TextView backButton,
      TextView doneButton, LinearLayout enterPackNameContainer,
      FrameLayout fragmentContainer, TextView inviteMembersTitle,
      EditText packName, ListView petsNamesList,
      ListView petsPhotosList, ProgressBar progress, TextView textView7,
      Toolbar toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.doneButton = doneButton;
    this.enterPackNameContainer = enterPackNameContainer;
    this.fragmentContainer = fragmentContainer;
    this.inviteMembersTitle = inviteMembersTitle;
    this.packName = packName;
    this.petsNamesList = petsNamesList;
    this.petsPhotosList = petsPhotosList;
    this.progress = progress;
    this.textView7 = textView7;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FormMultipackBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the layout root are not applied and
    // the root is not attached anywhere. The caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static FormMultipackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the layout root can get layout params suited to that parent.
    // Attachment is always false here and is done by hand below, so the inflater returns the
    // layout root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_form_multipack, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormMultipackBinding bind(View rootView) {
    // Break out on the first missing view to report its ID.
    int id;
    // Each step stores its ID in id before searching, so at a break id holds exactly the view that
    // was not found. The checks run in field order: if pack_name and toolbar are both missing,
    // only pack_name is reported. Each result is cast to its declared type, which throws
    // ClassCastException if the layout uses another widget class under that ID.
    missingId: {
      id = R.id.back_button;
      TextView backButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      TextView doneButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.enter_pack_name_container;
      LinearLayout enterPackNameContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (enterPackNameContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.invite_members_title;
      TextView inviteMembersTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inviteMembersTitle == null) {
        break missingId;
      }

      id = R.id.pack_name;
      EditText packName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (packName == null) {
        break missingId;
      }

      id = R.id.pets_names_list;
      ListView petsNamesList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (petsNamesList == null) {
        break missingId;
      }

      id = R.id.pets_photos_list;
      ListView petsPhotosList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (petsPhotosList == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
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

      return new FormMultipackBinding((RelativeLayout) rootView, backButton, doneButton,
          enterPackNameContainer, fragmentContainer, inviteMembersTitle, packName, petsNamesList,
          petsPhotosList, progress, textView7, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric ID into its "package:type/name" form, so a missing
    // pack_name yields a message ending in ":id/pack_name" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
