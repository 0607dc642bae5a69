/*
 * Passes each error and success signal straight through to the wrapped CompletionCallback2, adding
 * no behavior of its own.
 */
package app.dog.sync;

import app.callbacks.CompletionCallback2;

public final class InviteListenerWrapper implements CompletionCallback2 {
    final CompletionCallback2 listener;


    InviteListenerWrapper(CompletionCallback2 listener) {
        this.listener = listener;

    }

    @Override
    public void onError() {
        listener.onError();
    }

    @Override
    public void onSuccess() {
        listener.onSuccess();
    }
}
