/*
 * Binds the dialog_numbers_and_units_picker layout, a LinearLayout root holding two NumberPickers,
 * a units Spinner, and cancel and save buttons. inflate creates the tree detached, optionally
 * attaches it, and passes it to bind. bind resolves all five children by id in order and either
 * builds the binding or throws with the first missing id. The fields are final, so the pickers and
 * spinner that callers see are always the ones found at bind time.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class DialogNumbersAndUnitsPickerBinding {
  /**
   * Root of the tree; returned by getRoot so callers can place it in a dialog or parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final NumberPicker firstNumberPicker;

  @NonNull
  public final Button saveResultButton;

  @NonNull
  public final NumberPicker secondNumberPicker;

  @NonNull
  public final Spinner unitsSpinner;

  private DialogNumbersAndUnitsPickerBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull NumberPicker firstNumberPicker,
      @NonNull Button saveResultButton, @NonNull NumberPicker secondNumberPicker,
      @NonNull Spinner unitsSpinner) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.firstNumberPicker = firstNumberPicker;
    this.saveResultButton = saveResultButton;
    this.secondNumberPicker = secondNumberPicker;
    this.unitsSpinner = unitsSpinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumbersAndUnitsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_numbers_and_units_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumbersAndUnitsPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Each id is written before its lookup, so breaking out leaves the failing id for the error
    // message.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.firstNumberPicker;
      // Both pickers are cast to NumberPicker, so the views with these ids must be that class or a
      // subclass.
      NumberPicker firstNumberPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (firstNumberPicker == null) {
        break missingId;
      }

      id = R.id.saveResultButton;
      Button saveResultButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveResultButton == null) {
        break missingId;
      }

      id = R.id.secondNumberPicker;
      NumberPicker secondNumberPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (secondNumberPicker == null) {
        break missingId;
      }

      id = R.id.unitsSpinner;
      Spinner unitsSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (unitsSpinner == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, and
      // only after all five lookups have passed.
      return new DialogNumbersAndUnitsPickerBinding((LinearLayout) rootView, cancelButton,
          firstNumberPicker, saveResultButton, secondNumberPicker, unitsSpinner);
    }
    // Resolves the failing id to its resource name, so the message identifies which of the five
    // views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
