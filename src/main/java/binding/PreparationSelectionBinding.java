/*
 * Binds the fragment_preparation_selection layout, a ConstraintLayout root with five views found
 * by ID: a close button, a RecyclerView, two AppCompatTextViews and an androidx SearchView. The
 * only inflate overload takes a parent and an attach flag. It inflates without attaching, adds the
 * root to the parent when asked, and hands it to bind. bind resolves the IDs in a fixed order and
 * throws a NullPointerException naming the first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.pelnotra.dog.R;

public final class PreparationSelectionBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton closeBtn;

  public final RecyclerView medicineItemsRecyclerView;

  public final AppCompatTextView noResultsTextView;

  /**
   * Typed as the androidx SearchView, so a layout placing an EditText or another view class under
   * searchEditText makes bind throw ClassCastException.
   */
  public final SearchView searchEditText;

  public final AppCompatTextView titleTextView;

  private PreparationSelectionBinding(ConstraintLayout rootView,
      AppCompatButton closeBtn, RecyclerView medicineItemsRecyclerView,
      AppCompatTextView noResultsTextView, SearchView searchEditText,
      AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.medicineItemsRecyclerView = medicineItemsRecyclerView;
    this.noResultsTextView = noResultsTextView;
    this.searchEditText = searchEditText;
    this.titleTextView = titleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PreparationSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the inflater return the layout root rather than the parent,
    // which bind relies on for its root cast.
    View root = inflater.inflate(R.layout.fragment_preparation_selection, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static PreparationSelectionBinding bind(View rootView) {
    // Break out on the first missing view to report its ID.
    int id;
    // id is assigned before every lookup so the failure branch knows which view was absent. For
    // example, with noResultsTextView missing, the checks stop there and the message ends in
    // ":id/noResultsTextView" even if searchEditText is also missing.
    missingId: {
      id = R.id.closeBtn;
      AppCompatButton closeBtn = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.medicineItemsRecyclerView;
      RecyclerView medicineItemsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (medicineItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.noResultsTextView;
      AppCompatTextView noResultsTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultsTextView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      SearchView searchEditText = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new PreparationSelectionBinding((ConstraintLayout) rootView, closeBtn,
          medicineItemsRecyclerView, noResultsTextView, searchEditText, titleTextView);
    }
    // getResourceName supplies the readable "package:type/name" form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
