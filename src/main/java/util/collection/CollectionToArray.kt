/*
 * Copies a collection into an array by walking its iterator, not trusting size alone, in the
 * manner of Java's toArray. The untyped form returns a fresh Any? array, or the shared empty one.
 * The typed form fills the caller's array when it is large enough, and otherwise allocates one
 * with the same component type. Both trim the result when the iterator ends early and grow it when
 * the iterator yields more than size promised.
 */
package util.collection

/**
 * Shared result for empty input, so every empty call returns this same instance.
 */
private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

internal fun Collection<*>.toEfficientArray(): Array<Any?> {
    if (size != 0) {
        val iterator = iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                val next = index + 1
                result[index] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) return result
                    // Grow by half, capped just below Int.MAX_VALUE
                    var newSize = (next * 3 + 1) ushr 1
                    // (next * 3 + 1) ushr 1 turns 4 into 6. If the product overflows, the unsigned
                    // shift can land at or below next, so the size is capped instead.
                    if (newSize <= next) {
                        newSize = Int.MAX_VALUE - 2
                        if (next >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator ran out before size elements, so the array is cut to the count
                    // actually read.
                    return result.copyOf(next)
                }
                index = next
            }
        }
    }
    return EMPTY_ARRAY
}

fun <T> Collection<T>.toEfficientArray(array: Array<T?>): Array<T?> {
    if (size == 0) {
        // An empty collection still writes null into slot 0 of a non-empty caller array, marking
        // where the data ends.
        if (array.isNotEmpty()) array[0] = null
    } else {
        val iterator = iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var result = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
            }
            var index = 0
            while (true) {
                val next = index + 1
                result[index] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) return result
                    // Grow by half, capped just below Int.MAX_VALUE
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        newSize = Int.MAX_VALUE - 2
                        if (next >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // When the caller's array was filled and has room left, the slot after the
                    // last element is set to null as an end marker, and no copy is made.
                    if (result === array) {
                        array[next] = null
                        return array
                    }
                    return result.copyOf(next)
                }
                index = next
            }
        }
        if (array.isNotEmpty()) array[0] = null
    }
    return array
}
