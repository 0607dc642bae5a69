/*
 * Turns a successful externalInvites write into a CompletionCallback2.onSuccess call.
 * ExternalInviteRepository.addInvite wraps it as a Kotlin Function1 and calls it from the task's
 * success listener.
 */
package app.data.firebase;

import app.callbacks.CompletionCallback2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AddInviteCallback extends Lambda implements Function1 {

    final CompletionCallback2 callback;

    AddInviteCallback(CompletionCallback2 callback) {
        super(1);
        this.callback = callback;

    }

    /**
     * The Void result is ignored, and a null callback makes success a no-op.
     */
    public final void notifyResult(Void it) {
        CompletionCallback2 callback2 = this.callback;
        if (callback2 != null) {
            callback2.onSuccess();
        }
    }

    @Override
    public Object invoke(Object p1) {
        notifyResult((Void) p1);
        return Unit.INSTANCE;
    }
}
