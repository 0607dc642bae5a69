/*
 * Groups the callback interfaces through which the repository interfaces hand back results:
 * DataSnapshot payloads, errors, booleans, strings and success signals.
 */
package com.pelnotra.dog.domain.repository;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import java.util.List;

public interface Repository {

    /**
     * RepositoryChangeListener and RepositorySingleListener have the same shape but different
     * method names, so an implementation of one cannot be passed where the other is expected.
     */
    interface RepositoryChangeListener{
        void onDataChanged(DataSnapshot dataSnapshot);
        void onDataError(DatabaseError databaseError);
    }




    interface RepositorySucceedListener{
        void onSuccess();
        void onFailure();
    }
    interface RepositoryExistsListener{
        void repositoryExists(boolean exists);
    }

    interface RepositoryCompletionListener{
        void onComplete();
    }

    /**
     * The single string argument is named urlImage, and StorageRepository.uploadPetImage reports
     * through it.
     */
    interface RepositoryCompletionListenerWIthDataString{
        void onComplete(String urlImage);
    }

    interface RepositorySingleListener{
        void onDataReceived(DataSnapshot dataSnapshot);
        void onDataError(DatabaseError databaseError);
    }

    interface RepositoryListListener{
        void onDataReceived(List<DataSnapshot> dataSnapshot);
        void onDataError(DatabaseError databaseError);
    }

    interface NodeCreatedListener{
        void onNodeReady(String internalDatabaseKey);
    }


}
