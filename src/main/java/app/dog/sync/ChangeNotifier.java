/*
 * Lazily created process-wide broadcaster. notifyChanged passes a path to every registered
 * listener in the order they were added, then reports the same path to ErrorManager. Listeners
 * stay registered until removeListener is called.
 */
package app.dog.sync;

import java.util.ArrayList;
import java.util.List;

public class ChangeNotifier {

    public interface ChangeListener {
        void onChanged(String path);
    }

    private List<ChangeListener> listeners = new ArrayList<>();

    private static ChangeNotifier instance;

    private ChangeNotifier() {
    }

    public static ChangeNotifier getInstance() {
        if (instance == null) {
            instance = new ChangeNotifier();
        }

        return instance;
    }

    public void notifyChanged(String path) {
        for (ChangeListener listener : listeners) {
            listener.onChanged(path);
        }
        // Runs after all listeners have been called, once per notification, even when no listener
        // is registered.
        com.pelnotra.dog.domain.manager.ErrorManager.getInstance().onErrorOccur(path);
    }

    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }
}
