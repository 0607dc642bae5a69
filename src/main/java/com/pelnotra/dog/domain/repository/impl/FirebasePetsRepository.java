/*
 * Reads and writes pet data in the Firebase Realtime Database under two trees: shared pet nodes at
 * pets/<key> (events, current and all members, moderator, creation date) and per-owner entries at
 * packs/<key>/pets/<pet> (name, free flag, visibility, profile sections). Writes are
 * fire-and-forget Tasks, and most of them pass this object as their failure listener, so errors
 * end up as a generic server message in the ErrorManager. Reads either attach a one-shot listener
 * or a persistent listener that is also recorded in FirebaseSubscriptionManager. Event and member
 * subscriptions keep their listener in a field so that the matching unsubscribe call can detach
 * it.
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
import com.pelnotra.dog.domain.model.PetCareProviders;
import com.pelnotra.dog.domain.model.PetInfo;
import com.pelnotra.dog.domain.repository.PetsRepository;
import com.pelnotra.dog.domain.repository.Repository;

import java.util.Map;

/**
 * Implements OnFailureListener itself so that one instance can be handed to every write Task as
 * the shared failure handler.
 */
public class FirebasePetsRepository implements PetsRepository, OnFailureListener {

    public static final String TAG = FirebasePetsRepository.class.getCanonicalName();

    /**
     * Listener from the latest subscribeToEvents call, or null once unsubscribed; a second
     * subscribe overwrites it, so unsubscribeFromEvents can only detach the most recent one.
     */
    private ValueEventListener eventsListener;
    /**
     * Same role as eventsListener, but for the allMembers node; it is set by subscribeToAllMembers
     * and cleared by unsubscribeFromAllMembers.
     */
    private ValueEventListener allMembersListener;
    /**
     * Same role as eventsListener, but for the currentMembers node; it is set by
     * subscribeToCurrentMembers and cleared by unsubscribeFromCurrentMembers.
     */
    private ValueEventListener currentMembersListener;
    /**
     * Can be null; notifyErrorManager checks this before every use, so errors are then dropped
     * silently.
     */
    private ErrorManager errorManager;

    public FirebasePetsRepository (ErrorManager errorManager) {
        this.errorManager = errorManager;
    }

    @Override
    public void createPet(final String key, final Map<String, Object> pet) {
        // setValue replaces the whole pets/<key> node, so any existing events or members that are
        // not in the map are removed.
        FirebaseHelper.composeDatabaseReference("pets", key).setValue(pet).addOnFailureListener(this);
    }

    @Override
    public void addCurrentMember(final  String key, final Map<String, Object> member) {
        // updateChildren merges the map into the node: a map such as {"u1": "x"} adds or
        // overwrites only u1 and leaves the other current members in place.
        FirebaseHelper.composeDatabaseReference("pets", key, "members", "currentMembers").updateChildren(member).addOnFailureListener(this);
    }

    @Override
    public void addAllMember(final String key, final Map<String, Object> member) {
        FirebaseHelper.composeDatabaseReference("pets", key, "members", "allMembers").updateChildren(member).addOnFailureListener(this);
    }

    @Override
    public void addEvent(final String key, Map<String, Object> event) {
        // push() on the events node only generates a new unique, time-ordered child key; the outer
        // reference is then rebuilt with that key, so each call writes a new child at
        // pets/<key>/events/<newKey> instead of overwriting an existing one.
        FirebaseHelper.composeDatabaseReference("pets", key, "events", FirebaseHelper.composeDatabaseReference("pets", key, "events").push().getKey()).updateChildren(event).addOnFailureListener(this);
    }

    @Override
    public void updateEvent(String key, String eventKey, Map<String, Object> event) {
        // This merges into an existing event, so fields missing from the map keep their stored
        // values.
        FirebaseHelper.composeDatabaseReference("pets", key, "events", eventKey).updateChildren(event).addOnFailureListener(this);
    }

    @Override
    public void updateMemberName(final String key, String userKey, String userName) {
        // allMembers maps a member key to a name; this overwrites that single value and leaves the
        // other members alone.
        FirebaseHelper.composeDatabaseReference("pets", key, "members", "allMembers", userKey).setValue(userName).addOnFailureListener(this);
    }

    @Override
    public void updatePetsName(String key, String petKey, String petName) {
        // Unlike the member and event writes, this targets the packs tree, where key selects the
        // owner's pack and only that owner's copy of the name changes.
        FirebaseHelper.composeDatabaseReference("packs", key, "pets", petKey, "name").setValue(petName).addOnFailureListener(this);
    }

    @Override
    public void updatePetPremiumState(String packKey, String petKey, boolean petIsFree) {
        // The boolean is stored as given under "free", so true means the pet is free.
        FirebaseHelper.composeDatabaseReference("packs", packKey, "pets", petKey, "free").setValue(petIsFree).addOnFailureListener(this);
    }

    /**
     * The wrapper forwards every snapshot unchanged. On cancellation it informs both the caller
     * and the error manager. It is stored in eventsListener before it is registered, so
     * unsubscribeFromEvents can find it later.
     */
    @Override
    public void subscribeToEvents(final String key, final Repository.RepositoryChangeListener listener) {
        eventsListener = new ValueEventListener() {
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

        // The subscription manager records the plain events reference, while the listener is
        // attached to a query ordered by each event's "date" child, so snapshot children iterate
        // in date order.
        DatabaseReference eventsReference = FirebaseHelper.composeDatabaseReference("pets", key, "events");
        FirebaseSubscriptionManager.INSTANCE.addReference(eventsReference, eventsListener);
        eventsReference.orderByChild("date").addValueEventListener(eventsListener);
    }

    /**
     * This works like subscribeToEvents, but on the allMembers node, without ordering; the
     * listener fires once with the current data and again on every change.
     */
    @Override
    public void subscribeToAllMembers(final String key, final Repository.RepositoryChangeListener listener) {
        allMembersListener = new ValueEventListener() {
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

        DatabaseReference allMembersReference = FirebaseHelper.composeDatabaseReference("pets", key, "members", "allMembers");
        FirebaseSubscriptionManager.INSTANCE.addReference(allMembersReference, allMembersListener);
        allMembersReference.addValueEventListener(allMembersListener);
    }

    /**
     * This works like subscribeToAllMembers, but for currentMembers; the listener is kept in
     * currentMembersListener for unsubscribeFromCurrentMembers.
     */
    @Override
    public void subscribeToCurrentMembers(final String key, final Repository.RepositoryChangeListener listener) {
        currentMembersListener = new ValueEventListener() {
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

        DatabaseReference currentMembersReference = FirebaseHelper.composeDatabaseReference("pets", key, "members", "currentMembers");
        FirebaseSubscriptionManager.INSTANCE.addReference(currentMembersReference, currentMembersListener);
        currentMembersReference.addValueEventListener(currentMembersListener);
    }

    /**
     * The reference is rebuilt from key, so the key must match the one given to subscribeToEvents.
     * The subscription manager entry is removed even when no listener is held. The null check
     * makes a call without a prior subscribe, or a repeated call, skip the detach step.
     */
    @Override
    public void unsubscribeFromEvents(final String key) {
        DatabaseReference eventsReference = FirebaseHelper.composeDatabaseReference("pets", key, "events");
        FirebaseSubscriptionManager.INSTANCE.removeReference(eventsReference);
        if (eventsListener != null) {
            eventsReference.removeEventListener(eventsListener);
        }
        eventsListener = null;
    }

    /**
     * This follows the same order as unsubscribeFromEvents: rebuild the path, drop the manager
     * entry, detach the stored listener if there is one, then clear the field.
     */
    @Override
    public void unsubscribeFromAllMembers(final String key) {
        DatabaseReference allMembersReference = FirebaseHelper.composeDatabaseReference("pets", key, "members", "allMembers");
        FirebaseSubscriptionManager.INSTANCE.removeReference(allMembersReference);
        if (allMembersListener != null) {
            allMembersReference.removeEventListener(allMembersListener);
        }
        allMembersListener = null;
    }

    /**
     * This follows the same order as unsubscribeFromEvents, but for the currentMembers node and
     * its field.
     */
    @Override
    public void unsubscribeFromCurrentMembers(final String key) {
        DatabaseReference currentMembersReference = FirebaseHelper.composeDatabaseReference("pets", key, "members", "currentMembers");
        FirebaseSubscriptionManager.INSTANCE.removeReference(currentMembersReference);
        if (currentMembersListener != null) {
            currentMembersReference.removeEventListener(currentMembersListener);
        }
        currentMembersListener = null;
    }

    /**
     * A one-shot read of the whole pets/<key> node; the caller's listener gets the snapshot once
     * and is then dropped by Firebase.
     */
    @Override
    public void fetchPet(String key, final Repository.RepositorySingleListener listener) {
        FirebaseHelper.composeDatabaseReference("pets", key).addListenerForSingleValueEvent(new ValueEventListener() {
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
     * A one-shot read of only the dateCreated child; a missing value still arrives as a snapshot
     * whose exists() is false.
     */
    @Override
    public void fetchCreatedDate( String key, final Repository.RepositorySingleListener listener)
    {
        FirebaseHelper.composeDatabaseReference("pets", key, "dateCreated").addListenerForSingleValueEvent(new ValueEventListener() {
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
     * A one-shot read of the "mod" child of the pet node.
     */
    @Override
    public void fetchModerator(final String key, final Repository.RepositorySingleListener listener) {
        FirebaseHelper.composeDatabaseReference("pets", key, "mod").addListenerForSingleValueEvent(new ValueEventListener() {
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
     * A one-shot read of currentMembers; unlike subscribeToCurrentMembers it registers nothing
     * with the subscription manager and keeps no field.
     */
    @Override
    public void fetchCurrentMembers(String key, final Repository.RepositorySingleListener listener) {
        FirebaseHelper
                .composeDatabaseReference("pets", key, "members", "currentMembers")
                .addListenerForSingleValueEvent(new ValueEventListener() {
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
     * A one-shot read of allMembers, with the same error handling as the other fetch methods.
     */
    @Override
    public void fetchAllMembers(String key, final Repository.RepositorySingleListener listener) {
        FirebaseHelper
                .composeDatabaseReference("pets", key, "members", "allMembers")
                .addListenerForSingleValueEvent(new ValueEventListener() {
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
     * Removes one member from currentMembers only; the same member's entry in allMembers stays.
     */
    @Override
    public void deleteCurrentMember( final String petKey,  final String memberKey) {
        FirebaseHelper.composeDatabaseReference("pets", petKey, "members", "currentMembers", memberKey).removeValue().addOnFailureListener(this);
    }

    @Override
    public void deleteEvent( final String key, final String eventKey)
    {
        // Removes a single event by the key that push() generated in addEvent.
        FirebaseHelper.composeDatabaseReference("pets", key, "events", eventKey).removeValue().addOnFailureListener(this);
    }

    /**
     * No failure listener is attached here, so a failed removal is not reported to the error
     * manager.
     */
    @Override
    public void deletePet(String key) {
        FirebaseHelper.composeDatabaseReference("pets", key).removeValue();
    }

    /**
     * onComplete runs for both outcomes but calls onSuccess only when the task succeeded, and a
     * failed task reaches onFailure through the second listener, so the caller gets one callback
     * for each outcome. The error manager is not involved.
     */
    @Override
    public void deletePet(String key, final Repository.RepositorySucceedListener listener)
    {
        FirebaseHelper.composeDatabaseReference("pets", key).removeValue()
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
                        listener.onFailure();
                    }
                });
    }

    /**
     * Marks the pack entry invisible instead of deleting it; the entry and the shared pets/<pet>
     * node stay in the database.
     */
    @Override
    public void softDeletePet(String user, String pet, final Repository.RepositorySucceedListener listener)
    {
        FirebaseHelper.composeDatabaseReference("packs", user, "pets", pet, "visible").setValue(false)
                .addOnSuccessListener(aVoid -> listener.onSuccess())
                .addOnFailureListener(e -> listener.onFailure());
    }

    /**
     * Deletes only the owner's pack entry; the shared pets/<pet> node is not touched.
     */
    @Override
    public void deletePet(String user, String pet, final Repository.RepositorySucceedListener listener)
    {
        FirebaseHelper.composeDatabaseReference("packs", user, "pets", pet).removeValue()
                .addOnSuccessListener(aVoid -> listener.onSuccess())
                .addOnFailureListener(e -> listener.onFailure());
    }

    /**
     * Reports existence from a one-shot read of pets/<pet>. On cancellation only the error manager
     * is told, and mListener gets no callback at all.
     */
    @Override
    public void doesPetExist(String pet, final Repository.RepositoryExistsListener mListener)
    {
        FirebaseHelper.composeDatabaseReference("pets", pet).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                mListener.repositoryExists(dataSnapshot.exists());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                notifyErrorManager(databaseError.getMessage());
            }
        });
    }

    /**
     * Like doesPetExist, but for the owner's entry under packs; the caller gets no callback on
     * cancellation here either.
     */
    @Override
    public void doestPetInPackExist(String user, String pet, final Repository.RepositoryExistsListener listener)
    {
        FirebaseHelper.composeDatabaseReference("packs", user, "pets", pet).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                listener.repositoryExists(dataSnapshot.exists());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                notifyErrorManager(databaseError.getMessage());
            }
        });
    }
    /**
     * The cast requires the PetInfo instance to be a Map at runtime, or a ClassCastException is
     * thrown before anything is written. onComplete fires only on success; failures go to this
     * object's onFailure.
     */
    @Override
    public void addPersonalPetInfo(String key, String petKey, PetInfo info, Repository.RepositoryCompletionListener listener)
    {
        FirebaseHelper.composeDatabaseReference("packs", key, "pets", petKey, "profile", "PersonalInfo")
                .updateChildren((Map) info)
                .addOnSuccessListener(aVoid -> listener.onComplete())
                .addOnFailureListener(this);
    }

    /**
     * This has the same flow as addPersonalPetInfo, but writes the PetCareProviders section, and
     * it carries the same requirement that the object be a Map.
     */
    @Override
    public void addPetCareProvider(String key, String petKey, PetCareProviders info, Repository.RepositoryCompletionListener listener)
    {
        FirebaseHelper.composeDatabaseReference("packs", key, "pets", petKey, "profile", "PetCareProviders")
                .updateChildren((Map) info)
                .addOnSuccessListener(aVoid -> listener.onComplete())
                .addOnFailureListener(this);
    }

    /**
     * The listener is held only in a local variable and passed to FirebaseSubscriptionManager.
     * Unlike events and members, this class keeps no field and has no unsubscribe method for it.
     */
    @Override
    public void subscribeToPetInfo(String userKey, String petKey, Repository.RepositoryChangeListener listener) {
        DatabaseReference personalInfoRef = FirebaseHelper.composeDatabaseReference("packs", userKey, "pets", petKey, "profile", "PersonalInfo");

        ValueEventListener personalInfoListener = new ValueEventListener() {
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

        FirebaseSubscriptionManager.INSTANCE.addReference(personalInfoRef, personalInfoListener);
        personalInfoRef.addValueEventListener(personalInfoListener);
    }

    /**
     * This mirrors subscribeToPetInfo for the PetCareProviders section, with the listener again
     * held only by the subscription manager.
     */
    @Override
    public void subscribeToPetCareProvider(String userKey, String petKey, Repository.RepositoryChangeListener listener)
    {
        DatabaseReference petCareRef = FirebaseHelper.composeDatabaseReference("packs", userKey, "pets", petKey, "profile", "PetCareProviders");

        ValueEventListener petCareProviderListener = new ValueEventListener() {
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

        FirebaseSubscriptionManager.INSTANCE.addReference(petCareRef, petCareProviderListener);
        petCareRef.addValueEventListener(petCareProviderListener);
    }

    /**
     * This merges plain map entries into PersonalInfo without a completion callback; failures go
     * to onFailure.
     */
    @Override
    public void addItemProfilePersonalData(String key, String petKey, Map<String, Object> personalInfo) {
        FirebaseHelper.composeDatabaseReference("packs", key, "pets", petKey, "profile", "PersonalInfo").updateChildren(personalInfo).addOnFailureListener(this);
    }

    /**
     * This merges entries into PetCareProviders; the parameter name is reused from the
     * personal-info variant.
     */
    @Override
    public void addItemProfilePetCare(String key, String petKey, Map<String, Object> personalInfo) {
        FirebaseHelper.composeDatabaseReference("packs", key, "pets", petKey, "profile", "PetCareProviders").updateChildren(personalInfo).addOnFailureListener(this);
    }

    /**
     * This reads the entire pets tree once with a single-value listener and does not keep a
     * subscription.
     */
    @Override
    public void subscribeToAllPets(Repository.RepositorySingleListener listener) {
        FirebaseHelper.composeDatabaseReference("pets").addListenerForSingleValueEvent(new ValueEventListener() {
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

    // OnFailureListener to catch unhandled failures from Firebase operations
    @Override
    public void onFailure(Exception e) {
        notifyErrorManager(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER));
    }

    /**
     * Both callers funnel through here so that a null ErrorManager only suppresses the report
     * instead of throwing.
     */
    private void notifyErrorManager(String mensaje) {
        if (errorManager != null)
            errorManager.onErrorOccur(mensaje);
    }
}
