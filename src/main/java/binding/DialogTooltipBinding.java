/*
 * Binds the dialog_tooltip layout: a LinearLayout root, exposed both through getRoot and as
 * tooltipLayout, with a main text view and a bottom text view. bind casts the root first, then
 * finds the two text views by id and throws with the first missing id. inflate optionally attaches
 * the new root to a parent before binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class DialogTooltipBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, because it comes from a cast and not from an id lookup.
   */
  @NonNull
  public final LinearLayout tooltipLayout;

  @NonNull
  public final TextView tooltipBottomTv;

  @NonNull
  public final TextView tooltipTv;

  private DialogTooltipBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tooltipLayout,
      @NonNull TextView tooltipBottomTv, @NonNull TextView tooltipTv) {
    this.rootView = rootView;
    this.tooltipLayout = tooltipLayout;
    this.tooltipBottomTv = tooltipBottomTv;
    this.tooltipTv = tooltipTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tooltip, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTooltipBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any missing text view is reported.
      LinearLayout tooltipLayout = (LinearLayout) rootView;

      id = R.id.tooltip_bottom_tv;
      TextView tooltipBottomTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tooltipBottomTv == null) {
        break missingId;
      }

      id = R.id.tooltip_tv;
      TextView tooltipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tooltipTv == null) {
        break missingId;
      }

      return new DialogTooltipBinding((LinearLayout) rootView, tooltipLayout, tooltipBottomTv,
          tooltipTv);
    }
    // Only tooltip_bottom_tv or tooltip_tv can reach here, since the root needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
