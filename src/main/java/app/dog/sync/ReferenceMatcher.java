/*
 * Test used by ListenerRegistry.unregister: it answers true for an entry whose reference equals
 * the stored one. The comparison uses Intrinsics.areEqual, which also treats two nulls as equal.
 */
package app.dog.sync;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import com.google.firebase.database.DatabaseReference;

final class ReferenceMatcher extends Lambda<Boolean> implements Function1<ListenerRegistry.Entry, Boolean> {

    final DatabaseReference reference;

    ReferenceMatcher(DatabaseReference reference) {
        super(1);
        this.reference = reference;
    }

    @Override
    public final Boolean invoke(ListenerRegistry.Entry it) {
        return Intrinsics.areEqual(it.getReference(), this.reference);
    }
}
