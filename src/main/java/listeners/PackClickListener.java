package listeners;

/**
 * A click on a pack in the home screen's list; the argument is the pack's position.
 */
public interface PackClickListener {
    void onPackClick(int id);
}
