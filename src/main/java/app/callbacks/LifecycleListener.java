package app.callbacks;

/**
 * Every method takes a ChildEventHandler. The methods come in open/close, start/stop,
 * pause/resume, refresh/reset and failure/complete pairs.
 */
public interface LifecycleListener {
    void onOpen(ChildEventHandler listener);
    void onClose(ChildEventHandler listener);

    void onStart(ChildEventHandler callback);
    void onStop(ChildEventHandler callback);

    void onPause(ChildEventHandler listener);
    void onResume(ChildEventHandler listener);

    void onRefresh(ChildEventHandler listener);
    void onReset(ChildEventHandler listener);

    void onFailure2(ChildEventHandler listener);
    void onComplete(ChildEventHandler listener);
}
