/*
 * Reads and writes the shared "content" node of the Firebase Realtime Database: version numbers
 * and value lists for breeds and food brands, plus quantity names. Version reads and quantity
 * names are one-shot reads whose snapshot goes unchanged to the caller's RepositoryChangeListener.
 * The breed and food value subscriptions stay attached and are also handed, with their reference,
 * to FirebaseSubscriptionManager. Every write sends its failure to onFailure, which turns any
 * exception into the generic server-error description for the ErrorManager.
 */
package com.pelnotra.dog.domain.repository.impl;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.pelnotra.dog.domain.helper.ErrorHelper;
import com.pelnotra.dog.domain.manager.ErrorManager;
import com.pelnotra.dog.domain.manager.FirebaseSubscriptionManager;
import com.pelnotra.dog.domain.repository.ContentRepository;
import com.pelnotra.dog.domain.repository.Repository;

import java.util.List;

public class ContentRepositoryImpl implements ContentRepository, OnFailureListener {

    private ErrorManager errorManager;

    private ValueEventListener allMembersListener;
    private ValueEventListener eventsListener;
    private ValueEventListener currentMembersListener;

    public ContentRepositoryImpl(ErrorManager errorManager) {
        this.errorManager = errorManager;
    }

    @Override
    public void getBreedContentVer(Repository.RepositoryChangeListener repositoryChangeListener) {
        // A single-value listener fires once with the current value at content/breedVersion and
        // then detaches itself.
        FirebaseHelper.composeDatabaseReference("content", "breedVersion").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                repositoryChangeListener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void getFoodBrandContentVer(Repository.RepositoryChangeListener repositoryChangeListener) {
        FirebaseHelper.composeDatabaseReference("content", "foodVersion").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                repositoryChangeListener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void increaseBreedVersionContent(int breedVersion) {
        // setValue stores the number as given rather than adding to it: passing 4 leaves the node
        // at 4 whatever it held before, so the caller must supply the already-raised version.
        FirebaseHelper.composeDatabaseReference("content", "breedVersion").setValue(breedVersion).addOnFailureListener(this);
    }

    @Override
    public void increaseFoodBrandContent(int foodVersion) {
        // Same overwrite rule as the breed version: the stored foodVersion becomes exactly
        // foodVersion.
        FirebaseHelper.composeDatabaseReference("content", "foodVersion").setValue(foodVersion).addOnFailureListener(this);
    }

    @Override
    public void addBreedContent(List<String> content) {
        // setValue with a List replaces the whole breedValues node; the database keeps the entries
        // as children keyed 0, 1, 2 and so on.
        FirebaseHelper.composeDatabaseReference("content", "breedValues").setValue(content).addOnFailureListener(this);
    }

    @Override
    public void addFoodBrandContent(List<String> content) {
        // Replaces the whole foodValues node, as addBreedContent does for breeds.
        FirebaseHelper.composeDatabaseReference("content", "foodValues").setValue(content).addOnFailureListener(this);
    }

    @Override
    public void subscribeBreedContent(Repository.RepositoryChangeListener repositoryChangeListener) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("content", "breedValues");
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                repositoryChangeListener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                repositoryChangeListener.onDataError(databaseError);
            }
        };
        // The reference and listener pair is handed to the shared subscription manager before the
        // listener is attached.
        FirebaseSubscriptionManager.INSTANCE.addReference(reference, listener);
        // A persistent value listener fires once with the current list and again on every later
        // change, until it is removed.
        reference.addValueEventListener(listener);
    }

    @Override
    public void subscribeFoodContent(Repository.RepositoryChangeListener repositoryChangeListener) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("content", "foodValues");
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                repositoryChangeListener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                repositoryChangeListener.onDataError(databaseError);
            }
        };

        // Registered with the manager before attaching, in the same order as
        // subscribeBreedContent.
        FirebaseSubscriptionManager.INSTANCE.addReference(reference, listener);
        reference.addValueEventListener(listener);
    }

    @Override
    public void getQuantityNames(Repository.RepositoryChangeListener callback) {
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                callback.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.onDataError(databaseError);
            }
        };
        // A one-shot read, unlike the subscriptions; a cancelled read still reaches the callback
        // through onDataError.
        FirebaseHelper.composeDatabaseReference("content", "quantityNames").addListenerForSingleValueEvent(valueEventListener);
    }

    @Override
    public void onFailure(Exception e) {
        String errorMessage = ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER);
        notifyErrorManager(errorMessage);
    }

    private void notifyErrorManager(String errorMessage) {
        // With no ErrorManager, the failure is dropped without any report.
        if (errorManager != null) {
            errorManager.onErrorOccur(errorMessage);
        }
    }

    @Override
    public List<String> getBreedContent() {
        return null;
    }

    @Override
    public List<String> getFoodBrandContent() {
        return null;
    }
}
