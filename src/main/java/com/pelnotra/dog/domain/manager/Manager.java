/*
 * Groups the callback interfaces that the managers use to return completion, results, data or
 * existence checks asynchronously.
 */
package com.pelnotra.dog.domain.manager;

public interface Manager {

    interface CompletionListener {
        void onComplete();
    }

    interface CompletionWithResultListener<T> {
        void onComplete(T result);
    }

    interface DataListener<T> {
        void onDataReceived(T data);
    }

    interface ExistsListener {
        void doesExist(boolean doesExist);
    }

}
