/*
 * Reads and writes a user's data in the Realtime Database under users/{userId} (pets, packs,
 * purchases, invites), and a public copy under allUsers/{userId}. Writes use updateChildren to
 * merge keys, setValue to replace a node, or removeValue to delete one. Most writes register this
 * object as a failure listener, which sends a generic server error to the ChangeNotifier. Reads
 * are mostly one-shot. observeInvites, observePacksValue and observePetsValue attach persistent
 * listeners recorded in ListenerRegistry.
 */
package app.data.firebase;

import app.callbacks.ChildEventHandler;
import app.callbacks.CompletionCallback;
import app.callbacks.CompletionCallback2;
import app.callbacks.DatabaseWriter;
import app.callbacks.ValueEventHandler;

import app.dog.sync.ChangeNotifier;
import app.dog.sync.ListenerRegistry;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import java.util.Map;

import com.pelnotra.dog.domain.helper.ErrorHelper;

public class UserRepository implements DatabaseWriter, OnFailureListener {
    /**
     * Nullable: notifyError checks it before use, so a null notifier drops every error message.
     */
    private ChangeNotifier errorHandler;

    public UserRepository(ChangeNotifier errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Failure listener for setPublicUser. Failures of the allUsers write reach neither the
     * callback nor the ChangeNotifier.
     */
    private static void ignoreError(Exception e) {

    }

    private void notifyError(String error) {
        if (errorHandler != null)
            errorHandler.notifyChanged(error);
    }

    @Override
    public void removeUserPet(String userId, String dataId, final CompletionCallback2 callback) {
        // The callback must be non-null. onSuccess runs only for a successful task. A failure runs
        // the inner listener (stack trace, then onError) and also this.onFailure.
        FirebasePaths.databaseRef("users", userId, "pets", dataId).removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful())
                    callback.onSuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                callback.onError();
            }
        }).addOnFailureListener(this);
    }

    @Override
    public void readUserPets(String userId, final ValueEventHandler handler) {
        // A cancellation is reported twice: as a DatabaseError to the handler and as its message
        // to the ChangeNotifier.
        FirebasePaths.databaseRef("users", userId, "pets").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onError(e);
                notifyError(e.getMessage());
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onData(data);
            }
        });
    }

    @Override
    public void addUserPacks(String parent, Map<String, Object> map, final CompletionCallback callback) {
        // updateChildren merges only the map's keys into users/{parent}/packs. For example, {"p1":
        // true} adds packs/p1 and leaves packs/p2 untouched. The callback runs on any completion.
        FirebasePaths.databaseRef("users", parent, "packs").updateChildren(map)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (callback != null)
                            callback.onComplete();
                    }
                }).addOnFailureListener(this);
    }

    /**
     * Merges the map into users/{userId}/invites. There is no caller callback, so failures surface
     * only through the ChangeNotifier.
     */
    public void addInvite(String userId, Map<String, Object> map) {
            FirebasePaths.databaseRef("users", userId, "invites").updateChildren(map).addOnFailureListener(this);
    }

    /**
     * Merges into users/{userId}/pets. Keys absent from the map keep their stored values.
     */
    public void updatePet(String userId, Map<String, Object> map) {
        FirebasePaths.databaseRef("users", userId, "pets").updateChildren(map).addOnFailureListener(this);
    }

    /**
     * The callback may be null. onSuccess comes from the completion listener, onError comes from
     * the first failure listener, and this.onFailure runs as well.
     */
    public void addPurchase(String userId, Map<String, Object> map, final CompletionCallback2 callback) {
        FirebasePaths.databaseRef("users", userId, "purchases").updateChildren(map)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (callback != null) {
                            callback.onError();
                        }
                    }
                })
                .addOnFailureListener(this);
    }

    /**
     * setValue replaces the whole allUsers/{userId} node with values. Keys stored earlier but
     * absent from values are removed.
     */
    public void setPublicUser(String userId, Map<String, Object> values, final CompletionCallback callback) {
        FirebasePaths.databaseRef("allUsers", userId).setValue(values)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (callback != null)
                            callback.onComplete();
                    }
                }).addOnFailureListener(e -> ignoreError(e));
    }

    /**
     * Replaces the entire users/{userId} node. A map without a pets, packs, purchases or invites
     * key deletes those children.
     */
    public void setUser(String userId, Map<String, Object> map, final CompletionCallback callback) {
        FirebasePaths.databaseRef("users", userId).setValue(map)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (callback != null)
                            callback.onComplete();
                    }
                }).addOnFailureListener(this);
    }

    /**
     * Same node as observePacksValue, but passed to addListenerForSingleValueEvent without any ListenerRegistry entry.
     */
    public void observePacks(String userId, final ValueEventHandler handler) {
        FirebasePaths.databaseRef("users", userId, "packs").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onError(e);
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onData(data);
            }
        });
    }

    /**
     * One-shot read of the purchases node. A cancellation also sends its message to the
     * ChangeNotifier.
     */
    public void observePurchases(String userId, final ValueEventHandler handler) {
        FirebasePaths.databaseRef("users", userId, "purchases").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onError(e);
                notifyError(e.getMessage());
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onData(data);
            }
        });
    }

    /**
     * The handler may be null. The read still happens, but data is dropped, and a cancellation is
     * not reported to the ChangeNotifier either.
     */
    public void observeUser(String userId, final ValueEventHandler handler) {
        FirebasePaths.databaseRef("users", userId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                if (handler != null) {
                    handler.onError(e);
                    notifyError(e.getMessage());
                }
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                if (handler != null) {
                    handler.onData(data);
                }
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        // Shared by most writes in this class. The exception is discarded in favour of a fixed
        // server error description.
        notifyError(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER));
    }

    /**
     * Deletes one invite. databaseRef skips a null part, so a null inviteId makes this delete the
     * whole users/{userId}/invites node.
     */
    public void removeInvite(String userId, String inviteId) {
        FirebasePaths.databaseRef("users", userId, "invites", inviteId).removeValue().addOnFailureListener(this);
    }

    /**
     * Deletes one pack entry. As with removeInvite, a null packId widens the removal to all packs.
     */
    public void removePack(String userId, String packId) {
        FirebasePaths.databaseRef("users", userId, "packs", packId).removeValue().addOnFailureListener(this);
    }

    /**
     * Same as removePet: a null petId removes the whole pets node.
     */
    public void removePet(String userId, String petId) {
        FirebasePaths.databaseRef("users", userId, "pets", petId).removeValue().addOnFailureListener(this);
    }

    /**
     * Deletes every purchase of the user. The callback must be non-null. onSuccess runs on any
     * completion, and a failure also runs onError and this.onFailure.
     */
    public void removePurchase(String userId, final CompletionCallback2 callback) {
        FirebasePaths.databaseRef("users", userId, "purchases").removeValue()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        callback.onSuccess();
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onError();
                    }
                })
                .addOnFailureListener(this);
    }

    public void observeInvites(String userId, final ValueEventHandler handler) {
        DatabaseReference reference = FirebasePaths.databaseRef("users", userId, "invites");
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError e) {
                handler.onError(e);
                notifyError(e.getMessage());
            }

            @Override
            public void onDataChange(DataSnapshot data) {
                handler.onData(data);
            }
        };
        // A new listener per call is paired with reference in the registry and then passed to addValueEventListener,
        // so repeated calls add separate pairs.
        ListenerRegistry.instance.register(reference, listener);
        reference.addValueEventListener(listener);
    }

    /**
     * Persistent counterpart of observePacks. It is recorded in ListenerRegistry and fires on
     * every change to users/{userId}/packs.
     */
    public void observePacksValue(String userId, final ChildEventHandler handler) {
        DatabaseReference reference = FirebasePaths.databaseRef("users", userId, "packs");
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
    }

    /**
     * Persistent listener on the user's pets. A cancellation goes only to the handler, not to the
     * ChangeNotifier.
     */
    public void observePetsValue(String userId, final ChildEventHandler handler) {
        DatabaseReference reference = FirebasePaths.databaseRef("users", userId, "pets");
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
    }
}
