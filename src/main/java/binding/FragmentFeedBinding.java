/*
 * Wraps the views of layout R.layout.fragment_feed, with a FrameLayout root, in typed final
 * fields. The single inflate overload inflates the layout without attaching it to the inflater's
 * parent, adds it by hand when asked, and passes the root to bind. bind checks each required child
 * by id in declaration order and builds the binding only when all are present, so every field of a
 * returned instance is non-null. Otherwise it throws a NullPointerException that names the first
 * missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.dog.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFeedBinding {
  /**
   * The root as given to bind, cast to FrameLayout, and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionName;

  /**
   * A FrameLayout child, distinct from the root although both share that type; bind finds it by
   * R.id.edit_container below the root.
   */
  @NonNull
  public final FrameLayout editContainer;

  @NonNull
  public final TextView eventCommentTextView;

  @NonNull
  public final ImageView eventImageView;

  /**
   * Typed RecyclerView so callers can set its adapter and layout manager directly. bind only
   * checks that a view with this id exists and has this class.
   */
  @NonNull
  public final RecyclerView eventRecyclerView;

  @NonNull
  public final TextView eventTimeTextView;

  @NonNull
  public final TextView headerTitle;

  /**
   * Bound from R.id.noFeedContainer and cast to LinearLayout, so the layout must declare that
   * class or a subclass for this id.
   */
  @NonNull
  public final LinearLayout noFeedContainer;

  private FragmentFeedBinding(@NonNull FrameLayout rootView, @NonNull TextView actionName,
      @NonNull FrameLayout editContainer, @NonNull TextView eventCommentTextView,
      @NonNull ImageView eventImageView, @NonNull RecyclerView eventRecyclerView,
      @NonNull TextView eventTimeTextView, @NonNull TextView headerTitle,
      @NonNull LinearLayout noFeedContainer) {
    this.rootView = rootView;
    this.actionName = actionName;
    this.editContainer = editContainer;
    this.eventCommentTextView = eventCommentTextView;
    this.eventImageView = eventImageView;
    this.eventRecyclerView = eventRecyclerView;
    this.eventTimeTextView = eventTimeTextView;
    this.headerTitle = headerTitle;
    this.noFeedContainer = noFeedContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No one-argument overload exists here, so callers always pass a parent, which may be null, and
   * the attach flag. A null parent with attachToParent true makes addView throw a
   * NullPointerException.
   */
  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off, so the returned root is the layout's own FrameLayout
    // and not the parent. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The resource id action_name differs in form from the field actionName, so renaming one
      // does not rename the other.
      id = R.id.action_name;
      TextView actionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionName == null) {
        break missingId;
      }

      id = R.id.edit_container;
      FrameLayout editContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.eventCommentTextView;
      TextView eventCommentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventCommentTextView == null) {
        break missingId;
      }

      id = R.id.eventImageView;
      ImageView eventImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventImageView == null) {
        break missingId;
      }

      id = R.id.eventRecyclerView;
      // Cast to RecyclerView. A view with this id of another class passes the null check and then
      // throws ClassCastException.
      RecyclerView eventRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (eventRecyclerView == null) {
        break missingId;
      }

      id = R.id.eventTimeTextView;
      TextView eventTimeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventTimeTextView == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.noFeedContainer;
      LinearLayout noFeedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noFeedContainer == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, so a root that is not a FrameLayout
      // fails here with ClassCastException.
      return new FragmentFeedBinding((FrameLayout) rootView, actionName, editContainer,
          eventCommentTextView, eventImageView, eventRecyclerView, eventTimeTextView, headerTitle,
          noFeedContainer);
    }
    // For example, if only noFeedContainer is absent, the lookups before it succeed, id holds
    // R.id.noFeedContainer, and the message reads "Missing required view with ID: " followed by a
    // name of the form package:id/noFeedContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
