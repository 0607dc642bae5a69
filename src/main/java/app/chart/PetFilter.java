package app.chart;

import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.criteria.Criteria;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Weekly chart filter: keeps the events of the pet named pet, ignoring case. "All" keeps every
 * event, as in PetNameCriteria.
 */
final class PetFilter extends Lambda<Boolean> implements Function1<Event, Boolean> {

    final String pet;

    PetFilter(String pet) {
        super(1);
        this.pet = pet;
    }

    @Override
    public final Boolean invoke(Event event) {
        if (pet.equalsIgnoreCase(Criteria.FILTER_ALL)) {
            return true;
        }
        // Events with no pet never match a specific pet name.
        return event.getPet() != null && event.getPet().equalsIgnoreCase(pet);
    }
}
