package collections

import java.util.RandomAccess

/**
 * Adds all `elements` to this [MutableCollection].
 *
 * When `elements` is a [Collection], they are added with a single addAll call.
 */
fun <T> MutableCollection<in T>.addAllFromIterable(elements: Iterable<T>): Boolean = when (elements) {
    is Collection<T> -> this.addAll(elements)
    else -> {
        var result = false
        // Elements are added one by one, and the result is true if any add changed the collection.
        for (item in elements) if (add(item)) result = true
        result
    }
}

fun <T> MutableCollection<in T>.addAllFromArray(elements: Array<out T>): Boolean = this.addAll(elements.asList())

/**
 * Removes all elements from this collection that match the given [predicate].
 *
 * @return true if any elements were removed.
 */
fun <T> MutableList<T>.removeAllWhere(predicate: (T) -> Boolean): Boolean =
        filterInPlaceList(this, predicate, true)

/**
 * Filters a collection in place.
 *
 * @param removeWhen Elements that cause `predicate` to return this value get removed.
 *
 * @return true if any elements were removed.
 */
private fun <T> filterInPlaceIterable(
        iterable: MutableIterable<T>,
        predicate: (T) -> Boolean,
        removeWhen: Boolean
): Boolean {
    var result = false
    val iterator = iterable.iterator()
    // Items are removed when the predicate result equals removeWhen, so false removes the
    // non-matching items.
    while (iterator.hasNext()) if (predicate(iterator.next()) == removeWhen) {
            iterator.remove()
            result = true
        }
    return result
}

/**
 * Index-based version of [filterInPlaceIterable] for [RandomAccess] lists.
 *
 * @param removeWhen Elements that cause `predicate` to return this value get removed.
 *
 * @return true if any elements were removed.
 */
private fun <T> filterInPlaceList(
        list: MutableList<T>,
        predicate: (T) -> Boolean,
        removeWhen: Boolean
): Boolean {
    // Indexed get and set are only used on RandomAccess lists; other lists are filtered through
    // their iterator.
    if (list !is RandomAccess) return filterInPlaceIterable(list, predicate, removeWhen)
    var writeIndex = 0
    // Kept items are compacted to the front. For example, removing X from [a,X,b] moves b to index
    // 1 and writeIndex ends at 2. An empty list skips the loop and returns false.
    for (readIndex in 0..list.lastIndex) {
        val elm = list[readIndex]
        if (predicate(elm) != removeWhen) {
            if (writeIndex != readIndex) list[writeIndex] = elm
            writeIndex++
        }
    }
    if (writeIndex < list.size) {
        // Removal runs from the end so that no removeAt shifts later elements.
        for (includeIndex in list.lastIndex downTo writeIndex) list.removeAt(includeIndex)
        return true
    }
    return false
}
