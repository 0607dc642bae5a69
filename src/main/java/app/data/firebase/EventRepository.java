/*
 * Reads and writes a single event inside a pack, at packs/{packId}/events/{eventId}. Likes and
 * comments are appended with push(), a like is removed by its root id, and the event's user fields
 * are overwritten. The event, its likes and its comments can be observed live; each observer is
 * recorded in ListenerRegistry before it is attached. A write's completion goes to the caller's
 * OnOkCallback or CompletionCallback. A write's failure also goes to this object's onFailure,
 * which sends a generic server error to the ChangeNotifier.
 */
package app.data.firebase;

import app.callbacks.ChildEventHandler;
import app.callbacks.CompletionCallback;

import app.dog.sync.ChangeNotifier;
import app.dog.sync.ListenerRegistry;
import app.dog.sync.OnOkCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.pelnotra.dog.domain.model.Comment;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.Like;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import com.pelnotra.dog.domain.helper.ErrorHelper;

/**
 * Every write also registers this as a failure listener, which turns any failure into
 * ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER).
 */
public class EventRepository implements OnFailureListener {
    /**
     * Nullable: notifyError skips reporting when this is null.
     */
    private ChangeNotifier errorHandler;

    public EventRepository(ChangeNotifier errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * The task is not inspected, so onOk runs once the write completes. Any failure is reported
     * separately through onFailure.
     */
    private static void notifyAddCompletion(final OnOkCallback callback, Task task) {
        callback.onOk();
    }

    /**
     * Same as notifyAddCompletion: the callback runs on completion, and its outcome is left to
     * onFailure.
     */
    private static void notifyRemoveCompletion(final OnOkCallback callback, Task task) {
        callback.onOk();
    }

    /**
     * Calls onComplete on completion without checking task success. The callback must be non-null.
     */
    private static void notifyCommentCompletion(final CompletionCallback callback, Task task) {
        callback.onComplete();
    }

    private void notifyError(String error) {
        if (errorHandler != null)
            errorHandler.notifyChanged(error);
    }

    /**
     * push() creates a child with a new generated key under like. Each call adds a separate entry,
     * even for an identical Like.
     */
    public void addLike(String packId, String eventId, Like like, final OnOkCallback callback) {
        try {
            DatabaseReference reference = FirebasePaths.databaseRef("packs", packId, "events", eventId, "like");
            reference.push().setValue(like)
                    .addOnCompleteListener(task -> notifyAddCompletion(callback, task)).addOnFailureListener(this);
        } catch (NullPointerException e) {
        }
    }

    public void removeLike(String packId, String eventId, Like like, final OnOkCallback callback) {
        try {
            // getRootId() names the child to delete. If it is null, databaseRef skips that part,
            // and the removal targets the whole like node of the event.
            DatabaseReference reference = FirebasePaths.databaseRef("packs", packId, "events", eventId, "like", like.getRootId());
            reference.removeValue()
                    .addOnCompleteListener(task -> notifyRemoveCompletion(callback, task)).addOnFailureListener(this);
        } catch (NullPointerException e) {
        }
    }

    public void addComment(String packId, String eventId, Comment comment, final CompletionCallback callback) {
        try {
            DatabaseReference reference = FirebasePaths.databaseRef("packs", packId, "events", eventId, "comments");
            // A generated push key keeps earlier comments intact. Display order comes from the
            // date child used by observeComments.
            reference.push().setValue(comment)
                    .addOnCompleteListener(task -> notifyCommentCompletion(callback, task)).addOnFailureListener(this);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Unlike observeEvent, a cancellation here is also reported to the ChangeNotifier with the
     * DatabaseError message.
     */
    public void observeComments(String packId, String eventId, final ChildEventHandler handler) {
        try {
            DatabaseReference reference = FirebasePaths.databaseRef("packs", packId, "events", eventId, "comments");
            ValueEventListener listener = new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError e) {
                    handler.onChildError(e);
                    notifyError(e.getMessage());
                }

                @Override
                public void onDataChange(DataSnapshot data) {
                    handler.onChildChanged(data);
                }
            };
            // The registry gets the plain reference, while the listener is passed to the query
            // from orderByChild("date").
            ListenerRegistry.instance.register(reference, listener);
            // orderByChild("date") orders the snapshot's children by their date field before
            // onChildChanged receives them.
            reference.orderByChild("date").addValueEventListener(listener);
        } catch (NullPointerException e) {
        }
    }

    public void observeEvent(String packId, String eventId, final ChildEventHandler handler) {
        try {
            // The listener covers the whole event node, so any change to its likes or comments
            // also triggers onChildChanged with the full event.
            DatabaseReference reference = FirebasePaths.databaseRef("packs", packId, "events", eventId);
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
            ListenerRegistry.instance.register(reference, listener);
            reference.addValueEventListener(listener);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Lists every like of the event. A cancellation goes both to the handler and, as its message,
     * to the ChangeNotifier.
     */
    public void observeLikes(String packId, String eventId, final ChildEventHandler handler) {
        try {
            DatabaseReference reference = FirebasePaths.databaseRef("packs", packId, "events", eventId, "like");
            ValueEventListener listener = new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError e) {
                    handler.onChildError(e);
                    notifyError(e.getMessage());
                }

                @Override
                public void onDataChange(DataSnapshot data) {
                    handler.onChildChanged(data);
                }
            };
            // Same split as observeComments: the registry holds the plain reference, and c gets
            // the query from orderByChild("date").
            ListenerRegistry.instance.register(reference, listener);
            reference.orderByChild("date").addValueEventListener(listener);
        }
        catch (NullPointerException e) {
        }
    }


    /**
     * These are two independent writes. One can succeed while the other fails, and each failure
     * calls onFailure separately.
     */
    public void setEventUserInfo(String packId, String eventId, Event event) {
        try {
            FirebasePaths.databaseRef("packs", packId, "events", eventId, "user").setValue(event.getUser()).addOnFailureListener(this);
            FirebasePaths.databaseRef("packs", packId, "events", eventId, "userName").setValue(event.getUserName()).addOnFailureListener(this);
        } catch (NullPointerException e) {
        }
    }


    @Override
    public void onFailure(Exception e) {
        // Every write failure becomes the same generic server message, whatever the exception.
        notifyError(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER));
    }
}
