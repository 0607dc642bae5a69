/*
 * Registers and unregisters ChildEventHandler callbacks, both calls taking the handler itself.
 */
package app.callbacks;

public interface ChildListenerRegistry {
    void addChildListener(ChildEventHandler callback);
    void removeChildListener(ChildEventHandler callback);
}
