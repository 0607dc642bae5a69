package app.chart;

import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.criteria.Criteria;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Weekly chart filter: keeps the events logged by the user with the uid uid, ignoring case. "All"
 * keeps every event, as in UserCriteria.
 */
final class UserFilter extends Lambda<Boolean> implements Function1<Event, Boolean> {

    final String uid;

    UserFilter(String uid) {
        super(1);
        this.uid = uid;
    }

    @Override
    public final Boolean invoke(Event event) {
        if (uid.equalsIgnoreCase(Criteria.FILTER_ALL)) {
            return true;
        }
        return event.getUser() != null && event.getUser().equalsIgnoreCase(uid);
    }
}
