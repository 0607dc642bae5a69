package app.dog.sync;

import callbacks.OperationCallback;

/**
 * Both outcomes are ignored, so recording a purchase never reports back to its caller.
 */
public final class PurchaseCallback implements OperationCallback {

    PurchaseCallback() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
    }
}
