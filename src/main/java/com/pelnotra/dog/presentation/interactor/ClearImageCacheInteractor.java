/*
 * Single no-argument callback whose implementer clears an image cache.
 */
package com.pelnotra.dog.presentation.interactor;

public interface ClearImageCacheInteractor {
    void clearCache();
}
