package yb

/**
 * Stage of a request that a screen observes: running, failed or done.
 */
enum class Status {
    LOADING,
    ERROR,
    SUCCESS
}
