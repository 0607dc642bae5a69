/*
 * Array helpers for allocating same-typed arrays and validating a range's end index.
 */
package collections

fun <T> arrayOfNulls(reference: Array<T>, size: Int): Array<T> {
    return java.lang.reflect.Array.newInstance(reference.javaClass.componentType, size) as Array<T>
}

public fun checkToIndex(toIndex: Int, size: Int) {
    // A toIndex equal to size passes; only larger values throw.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
