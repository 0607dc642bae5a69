package actions;

/**
 * The kind of custom action being created: reusable (kept as a tile) or one-time.
 */
public enum CustomActionType {
    REUSABLE,
    ONE_TIME
}
