/*
 * Reads and writes per-user records in a Firebase Realtime Database under the users and allUsers
 * nodes. Each method builds a DatabaseReference from path segments with FirebaseHelper. It then
 * either starts a write (setValue, updateChildren, removeValue) and attaches callbacks to the
 * returned Task, or registers a ValueEventListener for a one-time read or a continuing
 * subscription. Every call returns at once, and results reach the caller only through the supplied
 * listener. Write failures, except in createUserInAllUsersList, go to this object's own onFailure,
 * which reports a generic server error to the shared ErrorManager; most read cancellations go both
 * to the caller and to the ErrorManager.
 */
package com.pelnotra.dog.domain.repository.impl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.pelnotra.dog.domain.helper.ErrorHelper;
import com.pelnotra.dog.domain.manager.ErrorManager;
import com.pelnotra.dog.domain.manager.FirebaseSubscriptionManager;
import com.pelnotra.dog.domain.repository.Repository;
import com.pelnotra.dog.domain.repository.UsersRepository;

import java.util.Map;

/**
 * Serves as the OnFailureListener attached to the write Tasks, so one instance reports failures
 * for every write it starts.
 */
public class FirebaseUsersRepository implements UsersRepository, OnFailureListener {
    
    public static final String TAG = FirebaseUsersRepository.class.getCanonicalName();
    
    /**
     * May be null, in which case notifyErrorManager drops every error; it is set only by the
     * constructor.
     */
    private ErrorManager errorManager;
    
    public FirebaseUsersRepository(ErrorManager errorManager) {
        this.errorManager = errorManager;
    }
    
    @Override
    public void createUserInUsersList(String userId, Map<String, Object> data, final Repository.RepositoryCompletionListener listener) {
        // Targets users/{userId}; setValue replaces the whole node with data, so any child missing
        // from the map is deleted, such as pets, packs, invites or purchases written by the
        // methods below.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId);
        reference.setValue(data)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The completion callback runs on success and on failure alike, so
                        // onComplete only signals that the attempt ended; a null listener is
                        // allowed.
                        if(listener != null) listener.onComplete();
                    }
                })
                .addOnFailureListener(this);
    }
    
    @Override
    public void createUserInAllUsersList(String userId, Map<String, Object> data, final Repository.RepositoryCompletionListener listener) {
        // Writes the same kind of record under allUsers/{userId}, the node that fetchAllUsers
        // reads back in one snapshot.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("allUsers", userId);
        // A failure here goes to an empty handler, so errorManager never hears of it, while the
        // caller still gets onComplete from the completion callback.
        reference.setValue(data)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if(listener != null) listener.onComplete();
                    }
                })
                .addOnFailureListener(e -> {});
    }
    
    @Override
    public void addInvite(String userId, Map<String, Object> data) {
        // updateChildren merges rather than replaces: with invites {a} and data {b}, the node ends
        // up holding both a and b, and a key already present is overwritten.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "invites");
        reference.updateChildren(data)
                .addOnFailureListener(this);
    }
    
    @Override
    public void addPet(String userId, Map<String, Object> data) {
        // Merges pet entries under pets; setPetNotificationsEnabled and removePet later address
        // single entries of this node by pet id.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "pets");
        reference.updateChildren(data)
                .addOnFailureListener(this);
    }
    
    @Override
    public void addPack(String userId, Map<String, Object> data) {
        // Merges pack entries with no caller callback; only a failure is reported, through
        // onFailure.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "packs");
        reference.updateChildren(data)
                .addOnFailureListener(this);
    }
    
    @Override
    public void addPack(String userId, Map<String, Object> data, final Repository.RepositoryCompletionListener listener) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "packs");
        reference.updateChildren(data)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // As in createUserInUsersList, this fires after a failed merge too;
                        // errorManager learns of the failure separately.
                        if(listener != null) listener.onComplete();
                    }
                })
                .addOnFailureListener(this);
    }
    
    @Override
    public void addPurchase(String userId, Map<String, Object> data, final Repository.RepositorySucceedListener listener) {
        // The purchases node merged here is the one read by fetchPurchases and deleted as a whole
        // by removePurchases.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "purchases");
        reference.updateChildren(data)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if(listener != null) listener.onSuccess();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    // On failure the caller's onFailure runs, and the next registered handler,
                    // this object, also reports a generic server error.
                    @Override
                    public void onFailure(Exception e) {
                        if(listener != null) listener.onFailure();
                    }
                })
                .addOnFailureListener(this);
    }
    
    @Override
    public void fetchUserById(String userId, final Repository.RepositorySingleListener listener) {
        // Reads users/{userId} once; the snapshot handed on is the whole user node with whatever
        // children it holds.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId);
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(listener != null) listener.onDataReceived(dataSnapshot);
            }
            
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike most reads, a null listener is tolerated, but then the cancellation is
                // not reported to errorManager either.
                if(listener != null) {
                    listener.onDataError(databaseError);
                    notifyErrorManager(databaseError.getMessage());
                }
            }
        });
    }
    
    @Override
    public void fetchPurchases(String userId, final Repository.RepositorySingleListener listener) {
        // There is no null check here: a null listener throws NullPointerException when the read
        // finishes.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "purchases");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot);
            }
            
            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        });
    }
    
    @Override
    public void fetchAllUsers(final Repository.RepositorySingleListener listener) {
        // Loads the entire allUsers node in a single snapshot, so its size grows with the number
        // of users.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("allUsers");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot);
            }
            
            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        });
    }
    
    @Override
    public void fetchUsers(final Repository.RepositorySingleListener listener) {
        // One-time read of the whole users node, every user's record in one snapshot.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot);
            }
        
            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                // The error has already been handed to the caller before this check, which guards
                // only the getMessage() call.
                if(databaseError != null) {
                    notifyErrorManager(databaseError.getMessage());
                }
            }
        });
    }
    
    @Override
    public void fetchPets(String userId, final Repository.RepositorySingleListener listener) {
        // The snapshot's children are keyed by pet id; their values are whatever addPet merged or
        // setPetNotificationsEnabled wrote.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "pets");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot);
            }
            
            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        });
    }
    
    @Override
    public void fetchPacks(String userId, final Repository.RepositorySingleListener listener) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "packs");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot);
            }
        
            // A cancellation of this read reaches only the caller; errorManager is not told.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
            }
        });
    }
    
    @Override
    public void subscribeToPets(String userId, final Repository.RepositoryChangeListener listener) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "pets");
        // Because it is attached with addValueEventListener, this listener first fires with the
        // current pets value and then again on every change until it is removed.
        ValueEventListener subscriptionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChanged(dataSnapshot);
            }
            
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancellation goes only to the caller; errorManager is not notified.
                listener.onDataError(databaseError);
            }
        };
        // The reference and listener pair is registered with FirebaseSubscriptionManager before
        // attaching. This class keeps no handle to subscriptionListener, so only the manager holds
        // what removeEventListener would need.
        FirebaseSubscriptionManager.INSTANCE.addReference(reference, subscriptionListener);
        reference.addValueEventListener(subscriptionListener);
    }
    
    @Override
    public void subscribeToPacks(String userId, final Repository.RepositoryChangeListener listener) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "packs");
        ValueEventListener subscriptionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChanged(dataSnapshot);
            }
        
            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
            }
        };
        // Same subscription pattern as subscribeToPets, on the packs node.
        FirebaseSubscriptionManager.INSTANCE.addReference(reference, subscriptionListener);
        reference.addValueEventListener(subscriptionListener);
    }
    
    @Override
    public void subscribeToInvites(String userId, final Repository.RepositorySingleListener listener) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "invites");
        ValueEventListener subscriptionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The listener type suggests one read, but onDataReceived is called again on every
                // change to invites, because the listener stays attached.
                listener.onDataReceived(dataSnapshot);
            }
            
            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        };
        FirebaseSubscriptionManager.INSTANCE.addReference(reference, subscriptionListener);
        reference.addValueEventListener(subscriptionListener);
    }
    
    @Override
    public void setPetNotificationsEnabled(String userId, String petId, boolean enabled) {
        // Writes the boolean directly as the pet entry, replacing whatever addPet stored under
        // that id or creating it; with enabled=false, users/{userId}/pets/{petId} becomes false.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "pets", petId);
        reference.setValue(enabled)
                .addOnFailureListener(this);
    }
    
    @Override
    public void setPackNotificationsEnabled(String userId, String packId, boolean enabled) {
        // Same replacement as for pets: the pack entry becomes the bare boolean.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "packs", packId);
        reference.setValue(enabled)
                .addOnFailureListener(this);
    }
    
    @Override
    public void removeInvite(String userId, String inviteId) {
        // Deletes one invite; removing an id that does not exist leaves the data unchanged.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "invites", inviteId);
        reference.removeValue()
                .addOnFailureListener(this);
    }
    
    @Override
    public void removePet(String userId, String petId) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "pets", petId);
        reference.removeValue()
                .addOnFailureListener(this);
    }
    
    @Override
    public void removePet(String userId, String petId, final Repository.RepositorySucceedListener listener) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "pets", petId);
        // The listener must not be null. onSuccess() runs only when the removal succeeded.
        reference.removeValue()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful())
                            listener.onSuccess();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Failure order: the stack trace is printed, the caller is told, and then
                        // the next handler reports a generic server error to errorManager.
                        e.printStackTrace();
                        listener.onFailure();
                    }
                })
                .addOnFailureListener(this);
    }
    
    @Override
    public void removePack(String userId, String packId) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "packs", packId);
        reference.removeValue()
                .addOnFailureListener(this);
    }
    
    @Override
    public void removePurchases(String userId, final Repository.RepositorySucceedListener listener) {
        // Deletes the whole purchases node, every purchase at once.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users", userId, "purchases");
        reference.removeValue()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // There is no null check, so the listener must be non-null.
                        listener.onSuccess();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        listener.onFailure();
                    }
                })
                .addOnFailureListener(this);
    }
    
    @Override
    public void subscribeOnceAllUsers(final Repository.RepositorySingleListener listener) {
        // Performs the same one-time read of the whole users node as fetchUsers, but reads
        // databaseError's message without a null check.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("users");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot);
            }
            
            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        });
    }
    
    @Override
    public void onFailure(Exception e) {
        // The exception itself is not inspected: every write failure becomes the same generic
        // server-error description from ErrorHelper.
        notifyErrorManager(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER));
    }
    
    /**
     * Single reporting point for this class; errors are dropped when no ErrorManager was given.
     */
    private void notifyErrorManager(String message) {
        if(errorManager != null)
            errorManager.onErrorOccur(message);
    }
    
}
