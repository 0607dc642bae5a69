/*
 * Binds the round dog-avatar list item layout. inflate creates R.layout.item_circle_dog and bind
 * resolves a CircleImageView photo, its FrameLayout holder and a text view. The LinearLayout root
 * is exposed both through getRoot and as dogLayout. The inflate method takes a parent and an
 * attach flag, so the item can be built against the list container that will hold it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCircleDogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView dogPhotoImageView;

  @NonNull
  public final FrameLayout dogPhotoLayout;

  /**
   * The root itself, not a separate child: bind fills it by casting rootView, so it is always the
   * same object getRoot returns.
   */
  @NonNull
  public final LinearLayout dogLayout;

  @NonNull
  public final AppCompatTextView dogTextView;

  private ItemCircleDogBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView dogPhotoImageView, @NonNull FrameLayout dogPhotoLayout,
      @NonNull LinearLayout dogLayout, @NonNull AppCompatTextView dogTextView) {
    this.rootView = rootView;
    this.dogPhotoImageView = dogPhotoImageView;
    this.dogPhotoLayout = dogPhotoLayout;
    this.dogLayout = dogLayout;
    this.dogTextView = dogTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always called with attachToRoot false. When attachToParent is true the row is
   * added with addView, which needs a non-null parent. The parent still supplies layout params
   * either way.
   */
  @NonNull
  public static ItemCircleDogBinding inflate(@NonNull LayoutInflater inflater, 
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_circle_dog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks dogPhotoImageView, then dogPhotoLayout, then dogTextView; the first one absent is the
   * one named in the exception.
   */
  @NonNull
  public static ItemCircleDogBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.dogPhotoImageView;
      CircleImageView dogPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (dogPhotoImageView == null) {
        break missingId;
      }

      id = R.id.dogPhotoLayout;
      FrameLayout dogPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (dogPhotoLayout == null) {
        break missingId;
      }

      // No lookup and no id assignment; a non-LinearLayout root throws ClassCastException here,
      // before dogTextView is searched.
      LinearLayout dogLayout = (LinearLayout) rootView;

      id = R.id.dogTextView;
      AppCompatTextView dogTextView = ViewBindings.findChildViewById(rootView, id);
      if (dogTextView == null) {
        break missingId;
      }

      return new ItemCircleDogBinding((LinearLayout) rootView, dogPhotoImageView, dogPhotoLayout,
          dogLayout, dogTextView);
    }
    // id holds the view whose lookup failed, because every lookup step sets id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
