/*
 * Holds one compile-time boolean flag, IS_CACHING_ENABLED, set to true.
 */
package com.pelnotra.dog.constants;

public interface Config {
    boolean IS_CACHING_ENABLED = true;
}
