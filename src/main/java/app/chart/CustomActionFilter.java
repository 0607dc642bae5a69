package app.chart;

import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.CustomAction;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.criteria.Criteria;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Weekly chart filter for the chosen event name. When a custom action has that name, events are
 * matched by its id; otherwise by the localized name of their display type, as in
 * EventTypeCriteria. "All" keeps every event.
 */
final class CustomActionFilter extends Lambda<Boolean> implements Function1<Event, Boolean> {

    final List<CustomAction> customActions;
    final String event;

    CustomActionFilter(List<CustomAction> customActions, String event) {
        super(1);
        this.customActions = customActions;
        this.event = event;
    }

    @Override
    public final Boolean invoke(Event item) {
        if (event.equalsIgnoreCase(Criteria.FILTER_ALL)) {
            return true;
        }
        for (CustomAction action : customActions) {
            if (event.equals(action.getName())) {
                return item.getCustomActionId() != null && item.getCustomActionId().equals(action.getId());
            }
        }
        int titleRes = EventTypeLookup.INSTANCE.fromIndex(item.getDisplayType()).getNameStringRes();
        String title = DogLogApplication.getAppContext().getString(titleRes);
        return title.equalsIgnoreCase(event);
    }
}
