/*
 * Binds the views of a stats summary layout to typed fields. bind looks up each required child by
 * its resource ID in a fixed order and stops at the first one it cannot find. Only when all of
 * them are found does it wrap them, together with the root ConstraintLayout, in one holder with
 * final fields. Callers therefore get either a fully filled binding or a NullPointerException that
 * names the missing view's resource.
 */
package binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnotra.dog.R;

import androidx.viewbinding.ViewBindings;

public final class StatsSummaryBinding {

    /**
     * Private and set from bind's cast, so the root passed to bind must be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field is set once in the constructor and is non-null, because bind builds an
     * instance only after every lookup found its view.
     */
    public final RelativeLayout caregiverLayout;

    /**
     * bind casts the view under this ID to TextView, so the layout must declare a TextView or a
     * subclass there.
     */
    public final TextView caregiverType;

    public final RelativeLayout eventTypeLayout;

    public final TextView eventTypeTextView;

    /**
     * Typed as a plain View, so bind does no cast and any view type under this ID is accepted.
     */
    public final View measurementDecor;

    public final TextView measurementTextView;

    public final RelativeLayout measurementTypeLayout;

    public final RelativeLayout petLayout;

    public final TextView petTextView;

    public final RelativeLayout timePeriodLayout;

    public final TextView timePeriodTextView;

    public final TextView totalEventsKeyTextView;

    public final TextView totalEventsTextView;

    /**
     * Like measurementDecor, this is a plain View with no cast in bind.
     */
    public final View unitDecor;

    public final RelativeLayout unitTypeLayout;

    public final TextView unitsTypeTextView;

    /**
     * Private, so bind is the only way to create a binding. The arguments are matched by position,
     * so swapping two of the same type, such as two TextViews, still compiles but wires the wrong
     * views.
     */
    private StatsSummaryBinding(
		ConstraintLayout rootView, 
		RelativeLayout caregiverLayout, 
		TextView caregiverType,  
		RelativeLayout eventTypeLayout, 
		TextView eventTypeTextView, 
		View measurementDecor, 
		TextView measurementTextView, 
		RelativeLayout measurementTypeLayout, 
		RelativeLayout petLayout, 
		TextView petTextView, 
		RelativeLayout timePeriodLayout, 
		TextView timePeriodTextView, 
		TextView totalEventsKeyTextView, 
		TextView totalEventsTextView, 
		View unitDecor, 
		RelativeLayout unitTypeLayout,
		TextView unitsTypeTextView
	) {
        // Plain assignments with no checks; non-null fields depend entirely on bind's lookups.
        this.rootView = rootView;
        this.caregiverLayout = caregiverLayout;
        this.caregiverType = caregiverType;
        this.eventTypeLayout = eventTypeLayout;
        this.eventTypeTextView = eventTypeTextView;
        this.measurementDecor = measurementDecor;
        this.measurementTextView = measurementTextView;
        this.measurementTypeLayout = measurementTypeLayout;
        this.petLayout = petLayout;
        this.petTextView = petTextView;
        this.timePeriodLayout = timePeriodLayout;
        this.timePeriodTextView = timePeriodTextView;
        this.totalEventsKeyTextView = totalEventsKeyTextView;
        this.totalEventsTextView = totalEventsTextView;
        this.unitDecor = unitDecor;
        this.unitTypeLayout = unitTypeLayout;
        this.unitsTypeTextView = unitsTypeTextView;
    }


    /**
	 * {@return the binding for the given root view}
	 */
    public static StatsSummaryBinding bind(View rootView) {

        // id is moved forward just before each lookup, so when a lookup returns null it still
        // holds that lookup's ID for the error message.
        int id = R.id.caregiverLayout;
        // Returns null when no child under rootView has the ID. A found view of the wrong type
        // throws ClassCastException here, not the NullPointerException at the end.
        RelativeLayout caregiverLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.caregiverLayout);
        if (caregiverLayout != null) {
            id = R.id.caregiverType;
            TextView caregiverType = (TextView) ViewBindings.findChildViewById(rootView, R.id.caregiverType);
            if (caregiverType != null) {
                id = R.id.eventTypeLayout;
                RelativeLayout eventTypeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.eventTypeLayout);
                if (eventTypeLayout != null) {
                    id = R.id.eventTypeTextView;
                    TextView eventTypeTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.eventTypeTextView);
                    if (eventTypeTextView != null) {
                        id = R.id.measurementDecor;
                        // No cast is needed for this View-typed field.
                        View measurementDecor = ViewBindings.findChildViewById(rootView, R.id.measurementDecor);
                        if (measurementDecor != null) {
                            id = R.id.measurementTextView;
                            TextView measurementTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.measurementTextView);
                            if (measurementTextView != null) {
                                id = R.id.measurementTypeLayout;
                                RelativeLayout measurementTypeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.measurementTypeLayout);
                                if (measurementTypeLayout != null) {
                                    id = R.id.petLayout;
                                    RelativeLayout petLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.petLayout);
                                    // Each nested check goes on only after the lookup before it
                                    // succeeded, so later lookups are skipped once one fails.
                                    if (petLayout != null) {
                                        id = R.id.petTextView;
                                        TextView petTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.petTextView);
                                        if (petTextView != null) {
                                            id = R.id.timePeriodLayout;
                                            RelativeLayout timePeriodLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.timePeriodLayout);
                                            if (timePeriodLayout != null) {
                                                id = R.id.timePeriodTextView;
                                                TextView timePeriodTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.timePeriodTextView);
                                                if (timePeriodTextView != null) {
                                                    id = R.id.totalEventsKeyTextView;
                                                    TextView totalEventsKeyTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.totalEventsKeyTextView);
                                                    if (totalEventsKeyTextView != null) {
                                                        id = R.id.totalEventsTextView;
                                                        TextView totalEventsTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.totalEventsTextView);
                                                        if (totalEventsTextView != null) {
                                                            id = R.id.unitDecor;
                                                            // Looked up as a plain View, like measurementDecor.
                                                            View unitDecor = ViewBindings.findChildViewById(rootView, R.id.unitDecor);
                                                            if (unitDecor != null) {
                                                                id = R.id.unitTypeLayout;
                                                                RelativeLayout unitTypeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.unitTypeLayout);
                                                                if (unitTypeLayout != null) {
                                                                    id = R.id.unitsTypeTextView;
                                                                    TextView unitsTypeTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.unitsTypeTextView);
                                                                    // This innermost check is reached only when all 16
                                                                    // child lookups returned a view.
                                                                    if (unitsTypeTextView != null) {

																		// The root is cast to ConstraintLayout only here,
																		// after every child was found, so a wrong root type
																		// surfaces at this point as ClassCastException.
																		return new StatsSummaryBinding(
                                                                        	(ConstraintLayout) rootView,
                                                                        	caregiverLayout,
                                                                        	caregiverType,
                                                                        	eventTypeLayout,
                                                                        	eventTypeTextView,
                                                                        	measurementDecor,
                                                                        	measurementTextView,
                                                                        	measurementTypeLayout,
                                                                        	petLayout,
                                                                        	petTextView,
                                                                        	timePeriodLayout,
                                                                        	timePeriodTextView,
                                                                        	totalEventsKeyTextView,
                                                                        	totalEventsTextView,
                                                                        	unitDecor,
                                                                        	unitTypeLayout,
                                                                        	unitsTypeTextView
                                                                        );
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached on the first missing view. For example, if petTextView is absent, id equals
        // R.id.petTextView and the message ends with that ID's full resource name in
        // package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources()
																				 .getResourceName(id)));
    }

}
