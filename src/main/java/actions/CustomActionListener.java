package actions;

/**
 * Marks a host activity of the custom-action fragments (the fragments keep a reference to it).
 */
public interface CustomActionListener {
}
