/*
 * One hook for releasing held state; BaseGroupContainer uses it to clear its listener lists.
 */
package com.pelnotra.dog.domain.model.base;

public interface ContainerCleaner {
    void cleanContainer();
}
