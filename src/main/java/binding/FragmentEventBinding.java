/*
 * Holds typed references to the views of the fragment_event layout, so callers can use them
 * without looking them up by id. inflate builds the view tree and passes its root to bind. bind
 * finds each required child by id, builds a nested binding for adContainer, and returns an
 * instance whose fields never change. The root must be a NestedScrollView, and it fills both
 * rootView and scrollView. If a required child is absent, bind throws rather than return a partial
 * binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.pelnotra.dog.R;
import com.pelnotra.dog.ui.view.EventCategoryHeaderView;

/**
 * The views of fragment_event (the event categories tab).
 */
public final class FragmentEventBinding {
  /**
   * Returned by getRoot. It is the same object as scrollView, because bind passes the root for
   * both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Nested binding for the included partner logo layout, built by PartnerLogoBinding.bind on the
   * child view found under adContainer.
   */
  @NonNull
  public final PartnerLogoBinding adContainer;

  @NonNull
  public final RecyclerView dietEventsRecyclerView;

  @NonNull
  public final RecyclerView outdoorsEventsRecyclerView;

  @NonNull
  public final RecyclerView careEventsRecyclerView;

  @NonNull
  public final RecyclerView medicineEventsRecyclerView;

  @NonNull
  public final EventCategoryHeaderView customActionsHeader;

  @NonNull
  public final RecyclerView customEventsRecyclerView;

  private FragmentEventBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView,
      @NonNull PartnerLogoBinding adContainer,
      @NonNull RecyclerView dietEventsRecyclerView,
      @NonNull RecyclerView outdoorsEventsRecyclerView,
      @NonNull RecyclerView careEventsRecyclerView,
      @NonNull RecyclerView medicineEventsRecyclerView,
      @NonNull EventCategoryHeaderView customActionsHeader,
      @NonNull RecyclerView customEventsRecyclerView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.adContainer = adContainer;
    this.dietEventsRecyclerView = dietEventsRecyclerView;
    this.outdoorsEventsRecyclerView = outdoorsEventsRecyclerView;
    this.careEventsRecyclerView = careEventsRecyclerView;
    this.medicineEventsRecyclerView = medicineEventsRecyclerView;
    this.customActionsHeader = customActionsHeader;
    this.customEventsRecyclerView = customEventsRecyclerView;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller has to add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent only supplies layout params. The view is added
    // in the next step only when asked, and bind receives the root either way.
    View root = inflater.inflate(R.layout.fragment_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id. Reaching the return means all seven lookups found their view.
    missingId: {
      id = R.id.adContainer;
      View adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }
      PartnerLogoBinding binding_adContainer = PartnerLogoBinding.bind(adContainer);

      id = R.id.dietEventsRecyclerView;
      // The cast comes after the lookup, so a child with this id but a different type fails with
      // ClassCastException, not the missing-view error.
      RecyclerView dietEventsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dietEventsRecyclerView == null) {
        break missingId;
      }

      id = R.id.outdoorsEventsRecyclerView;
      RecyclerView outdoorsEventsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (outdoorsEventsRecyclerView == null) {
        break missingId;
      }

      id = R.id.careEventsRecyclerView;
      RecyclerView careEventsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (careEventsRecyclerView == null) {
        break missingId;
      }

      id = R.id.medicineEventsRecyclerView;
      RecyclerView medicineEventsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (medicineEventsRecyclerView == null) {
        break missingId;
      }

      id = R.id.customActionsHeader;
      EventCategoryHeaderView customActionsHeader = (EventCategoryHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (customActionsHeader == null) {
        break missingId;
      }

      id = R.id.customEventsRecyclerView;
      RecyclerView customEventsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (customEventsRecyclerView == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView once for each of the two fields, so a root of any
      // other type throws ClassCastException here.
      return new FragmentEventBinding((NestedScrollView) rootView, (NestedScrollView) rootView, binding_adContainer, dietEventsRecyclerView, outdoorsEventsRecyclerView, careEventsRecyclerView, medicineEventsRecyclerView, customActionsHeader, customEventsRecyclerView);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
