/*
 * Holds typed references to the views of fragment_custom_action_type: a LinearLayout root, a name
 * input and two CustomActionTypeView children. Both children share one class and differ only by
 * id, so the id lookups in bind decide which field gets which view. inflate always goes through
 * bind, which throws rather than return a partial binding when any child is absent. The caller
 * keeps the binding and passes getRoot to the fragment.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.view.CustomActionTypeView;

/**
 * The views of fragment_custom_action_type (name and type of a new custom action).
 */
public final class FragmentCustomActionTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText actionNameInput;

  @NonNull
  public final CustomActionTypeView oneTimeActionView;

  @NonNull
  public final CustomActionTypeView reusableActionView;

  private FragmentCustomActionTypeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText actionNameInput,
      @NonNull CustomActionTypeView oneTimeActionView,
      @NonNull CustomActionTypeView reusableActionView) {
    this.rootView = rootView;
    this.actionNameInput = actionNameInput;
    this.oneTimeActionView = oneTimeActionView;
    this.reusableActionView = reusableActionView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomActionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_* attributes on the root are dropped, because there is no
    // container to size against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomActionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the parent's layout params. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_custom_action_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomActionTypeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    missingId: {
      id = R.id.actionNameInput;
      EditText actionNameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (actionNameInput == null) {
        break missingId;
      }

      id = R.id.oneTimeActionView;
      // The cast follows the class in the layout; a view of another class under this id throws
      // ClassCastException.
      CustomActionTypeView oneTimeActionView = (CustomActionTypeView) ViewBindings.findChildViewById(rootView, id);
      if (oneTimeActionView == null) {
        break missingId;
      }

      id = R.id.reusableActionView;
      CustomActionTypeView reusableActionView = (CustomActionTypeView) ViewBindings.findChildViewById(rootView, id);
      if (reusableActionView == null) {
        break missingId;
      }

      // Runs only when all three lookups found a view. The cast requires the top of the layout to
      // be a LinearLayout.
      return new FragmentCustomActionTypeBinding((LinearLayout) rootView, actionNameInput, oneTimeActionView, reusableActionView);
    }
    // id is left at the failed lookup, so the message names that view. For example, with
    // reusableActionView missing, it ends in a name of the form package:id/reusableActionView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
