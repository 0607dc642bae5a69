/*
 * Completion callback for purchase logging; its success and error handlers both do nothing.
 */
package app.dog.sync;

import app.callbacks.CompletionCallback2;

public final class PurchaseCallback implements CompletionCallback2 {

    PurchaseCallback() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
    }
}
