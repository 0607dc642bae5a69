/*
 * Wraps the item_search_users layout and exposes its checkbox, user and pet texts, image and data
 * row as typed, non-null fields. inflate creates the tree, adds it to a parent if asked, and
 * passes the root to bind. bind checks each id in order and either constructs the instance or
 * throws, naming the first missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

/**
 * A view binding class for the layout resource {@code item_search_users.xml}.
 */
public final class ItemSearchUsersBinding {
  /**
   * Private and typed as RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView eventUserName;

  @NonNull
  public final ImageView ivUsersPackImage;

  @NonNull
  public final TextView tvPetName;

  @NonNull
  public final LinearLayout userData;

  @NonNull
  public final TextView userEmail;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ItemSearchUsersBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView eventUserName, @NonNull ImageView ivUsersPackImage,
      @NonNull TextView tvPetName, @NonNull LinearLayout userData, @NonNull TextView userEmail) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.eventUserName = eventUserName;
    this.ivUsersPackImage = ivUsersPackImage;
    this.tvPetName = tvPetName;
    this.userData = userData;
    this.userEmail = userEmail;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params for that container without attaching it, so
    // the call returns the item root itself.
    View root = inflater.inflate(R.layout.item_search_users, parent, false);
    // Attaching requires a non-null parent; it happens before bind, so a failed bind leaves the
    // root in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchUsersBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in this order; if checkBox and userEmail were both missing, checkBox would be
      // the one reported.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.eventUserName;
      TextView eventUserName = ViewBindings.findChildViewById(rootView, id);
      if (eventUserName == null) {
        break missingId;
      }

      id = R.id.ivUsersPackImage;
      ImageView ivUsersPackImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUsersPackImage == null) {
        break missingId;
      }

      id = R.id.tvPetName;
      TextView tvPetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPetName == null) {
        break missingId;
      }

      id = R.id.userData;
      LinearLayout userData = ViewBindings.findChildViewById(rootView, id);
      if (userData == null) {
        break missingId;
      }

      id = R.id.userEmail;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemSearchUsersBinding((RelativeLayout) rootView, checkBox, eventUserName,
          ivUsersPackImage, tvPetName, userData, userEmail);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
