package actions;

/**
 * The two kinds of custom action a user can create: one kept for reuse, or one logged once.
 */
public enum CustomActionType {
    REUSABLE,
    ONE_TIME
}
