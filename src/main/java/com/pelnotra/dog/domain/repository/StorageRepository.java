/*
 * Declares image storage: upload from raw bytes under a file name, reporting back a string, and
 * removal by URL.
 */
package com.pelnotra.dog.domain.repository;

public interface StorageRepository {
    void uploadPetImage(byte[] imageBytes, String fileName, Repository.RepositoryCompletionListenerWIthDataString repositoryCompletionListenerWIthDataString);

    void removeImage(String url, Repository.RepositorySucceedListener repositorySucceedListener);
}
