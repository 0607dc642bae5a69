package app.dog.sync;

/**
 * Matching predicate for unregister. It compares only the entry's reference, never its listener.
 */
final class ReferenceMatcher extends de.p_2<Boolean> implements ce.l_2<ListenerRegistry.Entry, Boolean> {

    final com.google.firebase.database.b_2 reference;

    ReferenceMatcher(com.google.firebase.database.b_2 reference) {
        super(1);
        this.reference = reference;
    }

    @Override
    public final Boolean invoke(ListenerRegistry.Entry it) {
        return de.o_2.c(it.getReference(), this.reference);
    }
}
