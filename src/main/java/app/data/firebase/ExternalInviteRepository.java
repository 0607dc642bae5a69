/*
 * Stores, loads and deletes external invites keyed by invite code at externalInvites/{inviteCode}.
 * A write's success passes through AddInviteCallback or RemoveInviteCallback, wrapped as a Kotlin
 * Function1, to CompletionCallback2.onSuccess. A write's failure calls onError directly. A load is
 * a one-shot read handed to a ValueEventHandler through LoadInviteListener.
 */
package app.data.firebase;

import app.callbacks.CompletionCallback2;
import app.callbacks.InviteService;
import app.callbacks.ValueEventHandler;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite;

import kotlin.jvm.functions.Function1;

public final class ExternalInviteRepository implements InviteService {

    public ExternalInviteRepository() {
    }

    @Override
    public void addInvite(ExternalInvite externalInvite, CompletionCallback2 callback) {
        // The invite code is the key, so adding an invite whose code already exists overwrites the
        // stored invite.
        DatabaseReference databaseRefResultRef = FirebasePaths.databaseRef("externalInvites", externalInvite.getInviteCode());

        Task task = databaseRefResultRef
                .setValue(externalInvite);
        Function1 successCallback = new AddInviteCallback(callback);
        task
                .addOnSuccessListener(result -> invokeSuccessCallback(successCallback, result))
                .addOnFailureListener(exception -> notifyFailure(callback, exception))
                ;
    }

    @Override
    public void loadInvite(String inviteCode, final ValueEventHandler listener) {
        DatabaseReference databaseRefResultRef = FirebasePaths.databaseRef("externalInvites", inviteCode);


        databaseRefResultRef
                .addListenerForSingleValueEvent(new LoadInviteListener(listener));
    }

    @Override
    public void removeInvite(String inviteCode, CompletionCallback2 callback) {
        DatabaseReference databaseRefResultRef = FirebasePaths.databaseRef("externalInvites", inviteCode);

        // Writing null with setValue deletes the node at externalInvites/{inviteCode}.
        Task task = databaseRefResultRef
                .setValue(null);
        Function1 successCallback = new RemoveInviteCallback(callback);

        task
                .addOnSuccessListener(result -> invokeValueCallback(successCallback, result))
                .addOnFailureListener(exception -> notifyFailureIfSet(callback, exception));
    }

    private static final void invokeSuccessCallback(Function1 tmp0, Object p0) {
        tmp0.invoke(p0);
    }

    /**
     * Prints the stack trace and then calls onError when a callback exists. notifyFailureIfSet
     * differs only in not printing.
     */
    private static final void notifyFailure(CompletionCallback2 callback, Exception it) {
        it.printStackTrace();
        if (callback != null) {
            callback.onError();
        }
    }

    private static final void invokeValueCallback(Function1 tmp0, Object p0) {
        tmp0.invoke(p0);
    }

    private static final void notifyFailureIfSet(CompletionCallback2 callback, Exception it) {
        if (callback != null) {
            callback.onError();
        }
    }
}
