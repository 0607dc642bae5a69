/*
 * Broadcasts error descriptions to subscribed listeners. onErrorOccur calls every listener
 * currently registered, in the order they subscribed. A single lazily created instance is shared
 * by the managers and repositories that report errors.
 */
package com.pelnotra.dog.domain.manager;

import java.util.ArrayList;
import java.util.List;

public class ErrorManager {

    private static ErrorManager manager;

    private List<ErrorListener> listeners;

    private ErrorManager() {
        listeners = new ArrayList<>();
    }

    public static ErrorManager getInstance() {
        if (manager == null) {
            manager = new ErrorManager();
        }

        return manager;
    }

    public void onErrorOccur(String description) {
        // Subscribing or unsubscribing from inside onError changes the list while it is being
        // iterated, and the ArrayList iterator throws ConcurrentModificationException.
        for (ErrorListener item : listeners) {
            item.onError(description);
        }
    }

    /**
     * Duplicates are allowed: a listener added twice is called twice, and unsubscribe removes only
     * one occurrence.
     */
    public void subscribe(ErrorListener listener) {
        this.listeners.add(listener);
    }

    public void unsubscribe(ErrorListener listener) {
        this.listeners.remove(listener);
    }


    public interface ErrorListener {
        void onError(String errorDescription);
    }
}
