/*
 * Five constants naming range relations; no values or behavior attached.
 */
package com.pelnotra.dog.utils

enum class Range {
    MIN,
    MAX,
    IN,
    EQUAL,
    NONE
}
