/*
 * Reads app-wide content nodes under content/ in the Firebase Realtime Database and hands each
 * result to the ChildEventHandler passed to that call. Most methods do a one-shot read with
 * addListenerForSingleValueEvent. listenBreedValues and listenFoodValues attach persistent
 * listeners and record each one with its reference in ListenerRegistry. FirebasePaths.databaseRef
 * builds every path and turns on keepSynced for the node it returns. The ChangeNotifier given at
 * construction is used only by onFailure, which runs when this object serves as a Task failure
 * listener.
 */
package app.data.firebase;

import app.callbacks.ChildEventHandler;
import app.callbacks.LifecycleListener;

import app.dog.sync.ChangeNotifier;
import app.dog.sync.ListenerRegistry;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.DatabaseReference;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import com.pelnotra.dog.domain.helper.ErrorHelper;

/**
 * Each method reads its own child of content. Data goes to handler.onChildChanged and
 * errors to handler.onChildError. The handler is called without a null check when a callback
 * arrives.
 */
public class ContentValuesListener implements LifecycleListener, OnFailureListener {

    /**
     * May be null: notifyError checks it before use, so a null notifier silently drops the server
     * error message.
     */
    private ChangeNotifier errorHandler;

    public ContentValuesListener(ChangeNotifier errorHandler) {
        this.errorHandler = errorHandler;
    }

    private void notifyError(String error) {
        if (errorHandler != null)
            errorHandler.notifyChanged(error);
    }

    /**
     * One-shot read of content/vaccineValues. Firebase fires the listener once and then detaches
     * it, so later edits to the node are not delivered.
     */
    @Override
    public void fetchVaccineValues(final ChildEventHandler handler) {
        FirebasePaths.databaseRef("content", "vaccineValues").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onChildError(e);
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onChildChanged(data);
            }
        });
    }

    /**
     * One-shot read of content/breedVersion. The data snapshot goes to onChildChanged.
     */
    @Override
    public void fetchBreedVersion(final ChildEventHandler handler) {
        FirebasePaths.databaseRef("content", "breedVersion").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onChildChanged(data);
            }
        });
    }

    /**
     * One-shot read of content/stoolQualityNames. A failure goes to onChildError, and the data
     * goes to onChildChanged.
     */
    @Override
    public void fetchStoolQualityNames(final ChildEventHandler handler) {
        FirebasePaths.databaseRef("content", "stoolQualityNames").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onChildError(e);
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onChildChanged(data);
            }
        });
    }

    @Override
    public void listenBreedValues(final ChildEventHandler handler) {
        // Unlike the hooks that use addListenerForSingleValueEvent, this one keeps a reference to the listener so it can be
        // handed to ListenerRegistry.
        DatabaseReference reference = FirebasePaths.databaseRef("content", "breedValues");
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onChildError(e);
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onChildChanged(data);
            }
        };
        // The same listener instance goes to the registry and to addValueEventListener. A new listener is built per
        // call, so calling listenBreedValues twice adds two separate pairs.
        ListenerRegistry.instance.register(reference, listener);
        // A persistent listener first fires with the current value. It then fires again on every
        // change under content/breedValues until it is removed.
        reference.addValueEventListener(listener);
    }

    @Override
    public void listenFoodValues(final ChildEventHandler handler) {
        DatabaseReference reference = FirebasePaths.databaseRef("content", "foodValues");
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onChildError(e);
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onChildChanged(data);
            }
        };
        // Same pairing as listenBreedValues, for content/foodValues: the registry and c get the same new
        // listener instance.
        ListenerRegistry.instance.register(reference, listener);
        // Like listenBreedValues, each change to content/foodValues produces another
        // onChildChanged call with the whole node.
        reference.addValueEventListener(listener);
    }

    /**
     * Despite the lifecycle-style name, this performs a one-shot data read of
     * content/premiumPackMaxPetsAmount. It does nothing tied to a screen lifecycle.
     */
    @Override
    public void onResume(final ChildEventHandler handler) {
        FirebasePaths.databaseRef("content", "premiumPackMaxPetsAmount").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onChildError(e);
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onChildChanged(data);
            }
        });
    }

    /**
     * Despite its name, this performs a one-shot read of content/premiumScreen rather than a
     * repeating refresh. It delivers the node once.
     */
    @Override
    public void onRefresh(final ChildEventHandler handler) {
        FirebasePaths.databaseRef("content", "premiumScreen").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onChildError(e);
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onChildChanged(data);
            }
        });
    }

    /**
     * One-shot read of content/foodVersion. The snapshot goes to onChildChanged.
     */
    @Override
    public void fetchFoodVersion(final ChildEventHandler handler) {
        FirebasePaths.databaseRef("content", "foodVersion").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onChildChanged(data);
            }
        });
    }

    /**
     * Reads content/medicineValuesV2, not content/medicineValues. The read is one-shot.
     */
    @Override
    public void fetchMedicineValues(final ChildEventHandler handler) {
        FirebasePaths.databaseRef("content", "medicineValuesV2").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onChildError(e);
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onChildChanged(data);
            }
        });
    }

    /**
     * One-shot read of content/quantityNames. Cancellation goes to onChildError.
     */
    @Override
    public void fetchQuantityNames(final ChildEventHandler handler) {
        FirebasePaths.databaseRef("content", "quantityNames").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onChildError(e);
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onChildChanged(data);
            }
        });
    }

    /**
     * The exception is discarded; every failure becomes ErrorHelper.getErrorDescription(CODE_ERROR_SERVER).
     */
    @Override
    public void onFailure(Exception e) {
        // When no ChangeNotifier was supplied, notifyError drops this message.
        notifyError(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER));
    }
}
