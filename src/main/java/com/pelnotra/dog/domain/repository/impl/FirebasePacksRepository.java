/*
 * Stores and reads a pet-care "pack" in Firebase Realtime Database. Writes, deletes, one-time
 * reads and live subscriptions each build a database reference from path segments, mostly under
 * packs/<packId>, with reminder records also under reminderData/<packId> and name checks under
 * users/<uid>/packs. Write failures go to this object's onFailure, and read cancellations usually
 * go to both the caller's listener and notifyErrorManager, so the injected ErrorManager is the one
 * shared sink for errors. Each live subscription is also handed, with its reference and listener,
 * to FirebaseSubscriptionManager.INSTANCE before it is attached.
 */
package com.pelnotra.dog.domain.repository.impl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.pelnotra.dog.domain.helper.ErrorHelper;
import com.pelnotra.dog.domain.manager.ErrorManager;
import com.pelnotra.dog.domain.manager.FirebaseSubscriptionManager;
import com.pelnotra.dog.domain.repository.PacksRepository;
import com.pelnotra.dog.domain.repository.Repository;

import java.util.Map;

/**
 * Implements OnFailureListener so that every write task can pass this instance as its failure
 * callback. The class then routes all write errors through a single generic message.
 */
public class FirebasePacksRepository implements PacksRepository, OnFailureListener {
    public final static String TAG = FirebasePacksRepository.class.getCanonicalName();

    /**
     * May be null; notifyErrorManager checks for that, and in that case error reports are dropped
     * without effect.
     */
    private ErrorManager errorManager;

    public FirebasePacksRepository(ErrorManager errorManager) {
        this.errorManager = errorManager;
    }

    /**
     * setValue replaces everything at packs/<packId>, so calling this on an existing pack wipes
     * its members, pets, events and other children.
     */
    @Override
    public void createPack(String packId, Map<String, Object> item, final Repository.RepositoryCompletionListener completionListener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId);
        databaseReference.setValue(item).addOnCompleteListener(new OnCompleteListener<Void>() {
            // OnCompleteListener fires when the task finishes, whether it succeeded or failed, so
            // the caller is told on either outcome. A failure also reaches onFailure through the
            // listener added after this one.
            @Override
            public void onComplete(Task<Void> task) {
                    completionListener.onComplete();
            }
        }).addOnFailureListener(this);
    }

    /**
     * updateChildren merges item into members: each key in the map is written under members and
     * existing members not named in it stay as they are.
     */
    @Override
    public void addMember(String packId, Map<String, Object> item) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "members");
        databaseReference.updateChildren(item).addOnFailureListener(this);
    }

    /**
     * push() creates a new child key on the client before anything is sent. Because of that, uid
     * is known at once and can be captured for the completion callback.
     */
    @Override
    public void addPet(String packId, Map<String, Object> item, final Repository.NodeCreatedListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "pets").push();
        final String uid = databaseReference.getKey();

        databaseReference.updateChildren(item).addOnCompleteListener(new OnCompleteListener<Void>() {
            // Runs on success and on failure alike, so onNodeReady can receive the key of a node
            // whose write did not land.
            @Override
            public void onComplete(Task<Void> task) {
                listener.onNodeReady(uid);
            }
        }).addOnFailureListener(this);
    }

    /**
     * Writes a new pushed child under packs/<packId>/reminder, the same node that
     * subscribeToReminder watches and softDeleteReminders edits. The completion lambda runs
     * whatever the outcome.
     */
    @Override
    public void createReminder(String packId, Map<String, Object> item, final Repository.RepositoryCompletionListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "reminder").push();

        databaseReference.updateChildren(item).addOnCompleteListener(task -> listener.onComplete()).addOnFailureListener(this);
    }

    /**
     * Creates an entry with the reminder information under the reminderData node.
     */
    @Override
    public DatabaseReference createReminderNew(String packId, Map<String, Object> item, final Repository.RepositoryCompletionListener listener) {
        // The path has no "packs" segment, so these records live in a separate top-level
        // reminderData tree keyed by pack. deleteReminder and subscribeToRemindersData use that
        // same tree.
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("reminderData", packId).push();

        databaseReference.updateChildren(item).addOnCompleteListener(task -> {
            listener.onComplete();
        }).addOnFailureListener(this);

        // Returned at once, before the write finishes. The caller can read getKey() right away,
        // but the data may not exist on the server yet.
        return databaseReference;
    }

    /**
     * Removes a whole reminder record from reminderData, whereas softDeleteReminders only flags an
     * entry in the packs reminder list.
     */
    @Override
    public void deleteReminder(String packId, String reminderId) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("reminderData", packId, reminderId);
        databaseReference.removeValue().addOnFailureListener(this);
    }

    /**
     * Every event gets a fresh push key. fetchEventsByUid and fetchEventsByPetId later select
     * these children by their "user" and "petId" fields.
     */
    @Override
    public void addEvent(String packId, Map<String, Object> item) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "events").push();
        databaseReference.updateChildren(item).addOnFailureListener(this);
    }

    @Override
    public void addCustomAction(String packId, Map<String, Object> item) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "customActions").push();
        databaseReference.updateChildren(item).addOnFailureListener(this);
    }

    /**
     * Merges item into one event. Only the fields named in the map change; for example, a map
     * holding just visible=false leaves every other field of that event as it was.
     */
    @Override
    public void updateEvent(String packId, String uid, Map<String, Object> item) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "events", uid);
        databaseReference.updateChildren(item).addOnFailureListener(this);

    }

    /**
     * updateChildren takes each key of item as a path relative to events. A single call can
     * therefore touch several events, for example keys "e1/pet" and "e2/pet", and children that
     * are not named stay untouched.
     */
    @Override
    public void updateEvents(String packId, Map<String, Object> item) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "events");
        databaseReference.updateChildren(item).addOnFailureListener(this);
    }

    @Override
    public void updateMemberName(String packId, String memberId, Map<String, Object> data) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "members", memberId);
        databaseReference.updateChildren(data).addOnFailureListener(this);
    }

    /**
     * Writes only the premium leaf of one member, so the member's other fields are not affected.
     */
    @Override
    public void updateMemberPremiumState(String packId, String memberId, boolean isPremium) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "members", memberId, "premium");
        databaseReference.setValue(isPremium).addOnFailureListener(this);
    }

    @Override
    public void updateCustomAction(String packId, String actionId, Map<String, Object> item) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "customActions", actionId);
        databaseReference.updateChildren(item).addOnFailureListener(this);
    }


    /**
     * The read-once fetchers below share one shape: a single-value listener on a path. A snapshot
     * goes to onDataReceived, while a cancellation goes to onDataError and then to the error
     * manager.
     */
    @Override
    public void fetchCreatedDate(String packId, final Repository.RepositorySingleListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "dateCreated");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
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
    public void fetchModerator(String packId, final Repository.RepositorySingleListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "mod");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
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
    public void fetchMembers(String packId, final Repository.RepositorySingleListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "members");
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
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

    /**
     * orderByChild("user").equalTo(uid) returns only the events whose user field equals uid. An
     * empty result is a snapshot with no children, not an error.
     */
    @Override
    public void fetchEventsByUid(String packId, String uid, final Repository.RepositorySingleListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "events");
        databaseReference.orderByChild("user").equalTo(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot);
            }

            // Here a cancelled query is reported only to the caller's listener; notifyErrorManager
            // is not called. fetchEventsByPetId below behaves the same way.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
            }
        });
    }

    @Override
    public void fetchEventsByPetId(String packId, String petId, final Repository.RepositorySingleListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "events");
        databaseReference.orderByChild("petId").equalTo(petId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataReceived(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
            }
        });
    }

    @Override
    public void deleteMember(String packId, String memberId) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "members", memberId);
        databaseReference.removeValue().addOnFailureListener(this);
    }

    /**
     * Removes one event node by id. The overload below removes the whole events node of the pack.
     */
    @Override
    public void deleteEventWithAvatar(String packId, String eventId) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "events", eventId);
        databaseReference.removeValue().addOnFailureListener(this);
    }

    /**
     * Deletes every event of the pack at once by removing the parent events node.
     */
    @Override
    public void deleteEventWithAvatar(String packId) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "events");
        databaseReference.removeValue().addOnFailureListener(this);
    }

    /**
     * Removes the entire pack subtree, including its members, pets, events, reminders and custom
     * actions. Records under reminderData/<packId> are in a separate tree and are not touched
     * here.
     */
    @Override
    public void deletePack(String packId) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId);
        databaseReference.removeValue().addOnFailureListener(this);
    }

    @Override
    public void deleteCustomAction(String packId, String customActionId) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "customActions", customActionId);
        databaseReference.removeValue().addOnFailureListener(this);
    }

    /**
     * Marks a reminder hidden by setting its visible flag to false. The record stays in place, so
     * subscribeToReminder still delivers it with the flag set.
     */
    @Override
    public void softDeleteReminders(String packId, String reminderId) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "reminder", reminderId, "visible");
        databaseReference.setValue(false).addOnFailureListener(this);
    }

    /**
     * Unlike the other subscriptions, this listener is attached to a query ordered by the "date"
     * child, so the children of each snapshot arrive sorted by date. The subscription manager is
     * given the plain reference, not the query.
     */
    @Override
    public void subscribeToEvents(String packId, final Repository.RepositoryChangeListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "events");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The null check covers only onDataChange; onCancelled calls the listener
                // directly.
                if (listener != null) {
                    listener.onDataChanged(dataSnapshot);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        };

        // The registration happens before the listener is attached, pairing the reference with the
        // same listener instance that will receive updates.
        FirebaseSubscriptionManager.INSTANCE.addReference(databaseReference, valueEventListener);

        Query query = databaseReference.orderByChild("date");
        // addValueEventListener delivers the current value at once and again on every later
        // change, until the listener is removed.
        query.addValueEventListener(valueEventListener);
    }

    /**
     * Same pattern as subscribeToEvents, but the listener is attached directly to
     * packs/<packId>/pets, so children come in key order. For pushed keys that is creation order.
     */
    @Override
    public void subscribeToPets(String packId, final Repository.RepositoryChangeListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "pets");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        };
        FirebaseSubscriptionManager.INSTANCE.addReference(databaseReference, valueEventListener);

        databaseReference.addValueEventListener(valueEventListener);
    }

    @Override
    public void subscribeToReminder(String packId, final Repository.RepositoryChangeListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "reminder");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        };
        FirebaseSubscriptionManager.INSTANCE.addReference(databaseReference, valueEventListener);

        databaseReference.addValueEventListener(valueEventListener);
    }

    /**
     * Reads the pack's reminderData node once.
     */
    @Override
    public void subscribeToRemindersData(String packId, Repository.RepositoryChangeListener listener) {
        // The listener is registered with the subscription manager even though
        // addListenerForSingleValueEvent fires at most once and then detaches itself.
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("reminderData", packId);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        };
        FirebaseSubscriptionManager.INSTANCE.addReference(databaseReference, valueEventListener);
        databaseReference.addListenerForSingleValueEvent(valueEventListener);
    }

    /**
     * Live member list: the listener gets the full members snapshot on attach and again after
     * every change, for example after addMember, updateMemberName or deleteMember.
     */
    @Override
    public void subscribeToMembers(String packId, final Repository.RepositoryChangeListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "members");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        };
        FirebaseSubscriptionManager.INSTANCE.addReference(databaseReference, valueEventListener);

        databaseReference.addValueEventListener(valueEventListener);
    }

    /**
     * Reads the whole pack node once, so the snapshot includes every child: members, pets, events
     * and so on.
     */
    @Override
    public void fetchItemPack(String packId, final Repository.RepositorySingleListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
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


    /**
     * Watches the whole pack node, so a change anywhere below packs/<packId> sends the entire pack
     * snapshot to the listener again.
     */
    @Override
    public void subscribeToItemPack(String packId, final Repository.RepositoryChangeListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId);
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        };
        FirebaseSubscriptionManager.INSTANCE.addReference(databaseReference, valueEventListener);

        databaseReference.addValueEventListener(valueEventListener);
    }

    @Override
    public void subscribeToCustomActions(String packId, final Repository.RepositoryChangeListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "customActions");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        };

        FirebaseSubscriptionManager.INSTANCE.addReference(databaseReference, valueEventListener);
        databaseReference.addValueEventListener(valueEventListener);
    }

    /**
     * The name and lastEdit are sent as two separate writes. Either one can fail on its own, and
     * each failure is reported to onFailure separately.
     */
    @Override
    public void updatePackName(String packId, String lastEdit, String item) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "name");
        databaseReference.setValue(item).addOnFailureListener(this);

        DatabaseReference databaseReferenceLastEdit = FirebaseHelper.composeDatabaseReference("packs", packId, "lastEdit");
        databaseReferenceLastEdit.setValue(lastEdit).addOnFailureListener(this);
    }

    /**
     * Reports true when any data exists at packs/<pack> and false when the node is absent.
     */
    @Override
    public void doesPackExist(String pack, final Repository.RepositoryExistsListener repositoryExistsListener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", pack);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                repositoryExistsListener.repositoryExists(dataSnapshot.exists());
            }

            // When the read is cancelled the listener is never called, so the caller gets no
            // answer. The error goes to the error manager.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                notifyErrorManager(databaseError.getMessage());
            }
        });
    }

    /**
     * Overwrites only the "pet" field of one event, so renamed pets show the new name in that
     * event without the other fields being rewritten.
     */
    @Override
    public void editPetNameInEvent(String packId, String eventUid, String newPetName) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "events", eventUid, "pet");
        databaseReference.setValue(newPetName).addOnFailureListener(this);
    }


    /**
     * Success and failure go only to the caller's listener. This is the single write here that
     * neither calls the completion path on failure nor reports to the error manager.
     */
    @Override
    public void softRemoveEventItem(String packId, String eventId, final Repository.RepositorySucceedListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "events", eventId, "visible");
        databaseReference.setValue(false).addOnSuccessListener(aVoid -> listener.onSuccess()).addOnFailureListener(e -> listener.onFailure());
    }

    /**
     * The result is inverted: true means no entry exists at users/<uid>/packs/<packsName>, so the
     * name is free. For example, if users/u1/packs/Wolves exists, the call reports false.
     */
    @Override
    public void isUniquePacksNameForUsers(String uid, String packsName, final Repository.RepositoryExistsListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("users", uid, "packs", packsName);
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.repositoryExists(!dataSnapshot.exists());
            }

            // When the read is cancelled the name is reported as not free and the error goes to
            // the error manager.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.repositoryExists(false);
                notifyErrorManager(databaseError.getMessage());
            }
        });
    }

    /**
     * Watches only the name leaf, so the listener receives a snapshot holding just the name value.
     * It is delivered on attach and after each updatePackName.
     */
    @Override
    public void subscribeToPackName(String packId, final Repository.RepositoryChangeListener listener) {
        DatabaseReference databaseReference = FirebaseHelper.composeDatabaseReference("packs", packId, "name");
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        };

        FirebaseSubscriptionManager.INSTANCE.addReference(databaseReference, valueEventListener);
        databaseReference.addValueEventListener(valueEventListener);
    }

    /**
     * The exception itself is not used. Every write failure is reported as the same description,
     * obtained from ErrorHelper for CODE_ERROR_SERVER.
     */
    @Override
    public void onFailure(Exception e) {
        notifyErrorManager(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER));
    }

    /**
     * Single path to the ErrorManager. It is shared by read cancellations, which pass the
     * DatabaseError message, and by write failures, which pass the generic server error text.
     */
    private void notifyErrorManager(String error) {
        if (errorManager == null) {
            return;
        }

        errorManager.onErrorOccur(error);
    }
}
