/*
 * Reads and writes the data of one event stored under packs/{groupId}/events/{eventId}: its
 * comments, its likes and its creator fields. Comments and likes are appended under keys generated
 * by push(), and a like is removed by addressing its child through like.getRootId(). The comment,
 * like and whole-event subscriptions stay attached and are registered with
 * FirebaseSubscriptionManager. A cancelled comment or like subscription is reported both to the
 * caller and to the ErrorManager, while a cancelled event subscription reaches only the caller.
 * Write failures go through onFailure, which always reports the generic server-error description.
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
import com.pelnotra.dog.domain.manager.Manager;
import com.pelnotra.dog.domain.model.Comment;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Like;
import com.pelnotra.dog.domain.repository.FirebaseEvents;
import com.pelnotra.dog.domain.repository.Repository;

public class FirebaseEventsRepository implements FirebaseEvents, OnFailureListener {

    public static final String TAG = FirebaseEventsRepository.class.getCanonicalName();

    private ErrorManager errorManager;

    public FirebaseEventsRepository(ErrorManager errorManager) {
        this.errorManager = errorManager;
    }

    @Override
    public void onFailure(Exception e) {
        String errorMessage = ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER);
        notifyErrorManager(errorMessage);
    }

    private void notifyErrorManager(String errorMessage) {
        // A null ErrorManager makes every report a no-op.
        if (errorManager != null) {
            errorManager.onErrorOccur(errorMessage);
        }
    }

    @Override
    public void sendComment(String groupId, String eventId, Comment comment, Repository.RepositoryCompletionListener completionListener) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("packs", groupId, "events", eventId, "comments");
        // push() creates a new unique child key, so each comment is added rather than overwriting
        // earlier ones. The complete listener runs after both success and failure, so
        // completionListener is called even when onFailure is also reporting an error.
        reference.push().setValue(comment).addOnCompleteListener(task -> {
            completionListener.onComplete();
        }).addOnFailureListener(this);
    }

    @Override
    public void subscribeToComment(String groupId, String eventId, Repository.RepositoryChangeListener changeListener) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("packs", groupId, "events", eventId, "comments");
        ValueEventListener eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                changeListener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                changeListener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        };
        // The manager receives the plain reference, while the listener is attached to the
        // date-ordered query built on it.
        FirebaseSubscriptionManager.INSTANCE.addReference(reference, eventListener);
        // orderByChild("date") orders the comment children in each snapshot by their date field;
        // the listener fires again on every change.
        reference.orderByChild("date").addValueEventListener(eventListener);
    }

    @Override
    public void subscribeToLike(String groupId, String eventId, Repository.RepositoryChangeListener changeListener) {
        // Likes live in a child list of the event, with one pushed entry per like.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("packs", groupId, "events", eventId, "like");
        ValueEventListener eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                changeListener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                changeListener.onDataError(databaseError);
                notifyErrorManager(databaseError.getMessage());
            }
        };
        FirebaseSubscriptionManager.INSTANCE.addReference(reference, eventListener);
        // Like snapshots are ordered by date in the same way as comments.
        reference.orderByChild("date").addValueEventListener(eventListener);
    }

    @Override
    public void updateEventsUserCreate(String packKey, String eventKey, Event event) {
        // The user and userName fields are written as two separate setValue calls, so one can
        // succeed while the other fails, and each failure is reported on its own.
        FirebaseHelper.composeDatabaseReference("packs", packKey, "events", eventKey, "user").setValue(event.getUser()).addOnFailureListener(this);
        FirebaseHelper.composeDatabaseReference("packs", packKey, "events", eventKey, "userName").setValue(event.getUserName()).addOnFailureListener(this);
    }

    @Override
    public void subscribeToEvent(String packKey, String eventKey, Repository.RepositoryChangeListener repositoryChangeListener) {
        // The listener sits on the whole event node, so a change to its comments or likes beneath
        // it also sends a fresh snapshot of the entire event.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("packs", packKey, "events", eventKey);
        ValueEventListener eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                repositoryChangeListener.onDataChanged(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                repositoryChangeListener.onDataError(databaseError);
            }
        };
        FirebaseSubscriptionManager.INSTANCE.addReference(reference, eventListener);
        reference.addValueEventListener(eventListener);
    }

    @Override
    public void likeEvent(String groupId, String eventId, Like like, Manager.CompletionListener completionListener) {
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("packs", groupId, "events", eventId, "like");
        // Each like is appended under its own pushed key; completionListener runs when the write
        // finishes, whether or not it succeeded.
        reference.push().setValue(like).addOnCompleteListener(task -> {
            completionListener.onComplete();
        }).addOnFailureListener(this);
    }

    @Override
    public void likeEventDicrement(String groupId, String eventId, Like like, Manager.CompletionListener completionListener) {
        // The like is addressed by its root id under the event's like list, so like.getRootId()
        // has to be the key the like is stored under.
        DatabaseReference reference = FirebaseHelper.composeDatabaseReference("packs", groupId,
                "events", eventId, "like", like.getRootId());
        // removeValue deletes that child entirely; completion and failure are handled as in
        // likeEvent.
        reference.removeValue().addOnCompleteListener(task -> {
            completionListener.onComplete();
        }).addOnFailureListener(this);
    }
}
