/*
 * Reads, writes and listens to pack data in Firebase Realtime Database, under packs/packId,
 * users/uid/packs and reminderData/packId. Each write hands its Task, with this repository as the
 * OnFailureListener, to EventUtilsKt.addFailureListener, and onFailure reports a generic server
 * error through reportError. One-shot reads use addListenerForSingleValueEvent, and persistent
 * listeners use addValueEventListener after being registered with ListenerRegistry. Most callback
 * classes route a cancellation both to their handler and back into reportError. Only addListener
 * records its reference and listener pair in subscriptions, and disconnect and goOnline later walk
 * those pairs.
 */
package app.data.firebase;

import app.callbacks.BooleanResultCallback;
import app.callbacks.ChildEventHandler;
import app.callbacks.CompletionCallback;
import app.callbacks.QueryOptions;
import app.callbacks.RemoteDatabaseApi;
import app.callbacks.ValueEventHandler;
import app.dog.sync.ChangeNotifier;
import app.dog.sync.ListenerRegistry;
import app.dog.sync.OnOkCallback;
import app.ui.eventutil.EventUtilsKt;
import kotlin.collections.CollectionsKt;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;

import com.google.firebase.database.ValueEventListener;

import com.pelnotra.dog.domain.helper.ErrorHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Firebase-backed implementation of {@link RemoteDatabaseApi} for packs, their members, events, pets
 * and reminders.
 */
public final class FirebasePackRepository implements RemoteDatabaseApi, OnFailureListener {

    /**
     * Receives error messages from reportError. It may be null, and then errors are dropped.
     */
    private final ChangeNotifier repositoryCallback;
    /**
     * Holds every pair added by addListener. Nothing in this class ever removes entries, so
     * goOnline revisits all of them on each call.
     */
    private final List<Pair<DatabaseReference, ValueEventListener>> subscriptions;

    /**
     * Starts empty. addListener points it at the subscriptions list itself, so later additions
     * show through it, until disconnect swaps in a new empty list.
     */
    private List<? extends Pair<? extends DatabaseReference, ? extends ValueEventListener>> activeSubscriptions;

    /**
     * The notifier is stored as given, with no null check here, because reportError guards against
     * null.
     */
    public FirebasePackRepository(ChangeNotifier repositoryCallback) {
        this.repositoryCallback = repositoryCallback;
        this.subscriptions = new ArrayList<>();
        this.activeSubscriptions = CollectionsKt.emptyList();
    }

    /**
     * Shared error sink for the callback classes' onCancelled and for onFailure, so both read
     * cancellations and failed writes end up in the same notifier.
     */
    void reportError(String message) {
        if (repositoryCallback != null) {
            repositoryCallback.notifyChanged(message);
        }
    }

    /**
     * Ignores the exception's own details and always reports the description for
     * ErrorHelper.CODE_ERROR_SERVER.
     */
    @Override
    public void onFailure(Exception e) {
        reportError(ErrorHelper.getErrorDescription(ErrorHelper.CODE_ERROR_SERVER));
    }

    @Override
    public void checkExists(String packId, BooleanResultCallback listener) {
        // Makes a single read of the whole pack node, and PackExistsCallback passes
        // snapshot.exists() to the listener.
        FirebasePaths.databaseRef("packs", packId).addListenerForSingleValueEvent(new PackExistsCallback(listener));
    }

    @Override
    public void fetchFlag(String uid, String packId, BooleanResultCallback listener) {
        // Makes a single read of users/uid/packs/packId. UserPackCallback reports the negation of
        // exists(), and reports false if the read is cancelled.
        FirebasePaths.databaseRef("users", uid, "packs", packId)
            .addListenerForSingleValueEvent(new UserPackCallback(listener));
    }

    @Override
    public void push2(String packId,
                      Map<String, Object> userData) {
        // updateChildren merges userData into members, so children not named in the map stay
        // unchanged.
        Task<Void> task = FirebasePaths.databaseRef("packs", packId, "members")
            .updateChildren((Map<String, Object>) userData);
        EventUtilsKt.addFailureListener(task, this);

    }

    @Override
    public void queryWithOptions(String packId,
                                Map<String, Object> petData,
                                QueryOptions listener) {
        // push() generates a new unique child key on the client before any write, so the key is
        // known here right away.
        DatabaseReference ref = FirebasePaths.databaseRef("packs", packId, "pets").push();
        String key = ref.getKey();
        // The completion listener runs whether the write succeeds or fails, and hands the pushed
        // key to onNodeReady either way.
        Task<Void> task =
            ref.updateChildren((Map<String, Object>) petData)
                .addOnCompleteListener(createTaskCompletedListener(listener, key));
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public void updateChild(String packId,
                            String eventId,
                            Map<String, Object> eventData) {
        Task<Void> task = FirebasePaths.databaseRef("packs", packId, "events", eventId)
            .updateChildren((Map<String, Object>) eventData);
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public void pushValue(String packId,
                          Map<String, Object> customActionData) {
        Task<Void> task = FirebasePaths.databaseRef("packs", packId, "customActions")
            .push()
            .updateChildren((Map<String, Object>) customActionData);
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public void setValueWithCallback(String packId,
                                    Map<String, Object> packData,
                                    CompletionCallback listener) {
        // setValue replaces the entire pack node, so any child missing from packData is deleted.
        // listener.onComplete runs on both success and failure.
        Task<Void> task =
            FirebasePaths.databaseRef("packs", packId).setValue(packData)
                .addOnCompleteListener(createUpdateListener(listener));
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public void updateWithPath(String packId,
                                String customActionId,
                                Map<String, Object> customActionData) {
        Task<Void> task = FirebasePaths.databaseRef("packs", packId, "customActions", customActionId)
            .updateChildren((Map<String, Object>) customActionData);
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public void removeChild(String packId,
                            String node) {
        // Deletes reminderData/packId/node, outside the packs tree.
        Task<Void> task = FirebasePaths.databaseRef("reminderData", packId, node)
            .removeValue();
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public void setPath(String currentGroupId,
                        String eventId,
                        String newName) {
        // Overwrites only the pet field of a single event with newName.
        Task<Void> task = FirebasePaths.databaseRef("packs", currentGroupId, "events", eventId, "pet")
            .setValue(newName);
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public void removeListener(String packId,
                                ChildEventHandler listener) {
        // Attaches a persistent listener to customActions. It is registered with ListenerRegistry
        // first, but it is not added to subscriptions.
        DatabaseReference ref = FirebasePaths.databaseRef("packs", packId, "customActions");
        CustomActionsCallback registeredListener = new CustomActionsCallback(listener, this);
        ListenerRegistry.instance.register(ref, registeredListener);
        ref.addValueEventListener(registeredListener);
    }

    @Override
    public void listenOrdered(String packId,
                                String uid,
                                ValueEventHandler listener) {
        // A one-shot query for the events whose user child equals uid. UserEventsCallback does not
        // report cancellation to this repository.
        FirebasePaths.databaseRef("packs", packId, "events")
            .orderByChild("user")
            .equalTo(uid)
            .addListenerForSingleValueEvent(new UserEventsCallback(listener));
    }

    @Override
    public void observe(String packId,
                        ValueEventHandler listener) {
        // Makes a single read of the whole events node. Cancellation also reaches reportError.
        FirebasePaths.databaseRef("packs", packId, "events").addListenerForSingleValueEvent(new EventsCallback(listener, this));
    }

    @Override
    public void stopObserving(String packId,
                                ValueEventHandler listener) {
        // Makes a single read of the whole pack node through PackValueCallback.
        FirebasePaths.databaseRef("packs", packId).addListenerForSingleValueEvent(new PackValueCallback(listener, this));
    }

    @Override
    public void setFlag(String packId,
                        String uid,
                        boolean premiumState) {
        // Writes the boolean to members/uid/premium.
        Task<Void> task = FirebasePaths.databaseRef("packs", packId, "members", uid, "premium")
            .setValue(premiumState);
        EventUtilsKt.addFailureListener(task, this);
    }

    public void renamePack(String packId,
                            String userId,
                            String packNewName) {
        // The name and lastEdit writes are two separate tasks, not one update, so one can succeed
        // while the other fails. Each failure is reported on its own.
        Task<Void> task = FirebasePaths.databaseRef("packs", packId, "name")
            .setValue(packNewName);
        EventUtilsKt.addFailureListener(task, this);
        Task<Void> task1 = FirebasePaths.databaseRef("packs", packId, "lastEdit")
            .setValue(userId);
        EventUtilsKt.addFailureListener(task1, this);
    }

    @Override
    public void detachListener(String packId,
                                ChildEventHandler listener) {
        // RemindersCallback is registered with ListenerRegistry, but it is attached as a
        // single-value listener, so it fires once.
        DatabaseReference ref = FirebasePaths.databaseRef("reminderData", packId);
        RemindersCallback registeredListener = new RemindersCallback(listener, this);
        ListenerRegistry.instance.register(ref, registeredListener);
        ref.addListenerForSingleValueEvent(registeredListener);
    }

    @Override
    public void listenChanges(String packId,
                                ChildEventHandler listener) {
        // A persistent listener on members, which delivers every change through onChildChanged.
        DatabaseReference ref = FirebasePaths.databaseRef("packs", packId, "members");
        MembersValueCallback registeredListener = new MembersValueCallback(listener, this);
        ListenerRegistry.instance.register(ref, registeredListener);
        ref.addValueEventListener(registeredListener);
    }

    @Override
    public void listenForChanges(String userId, ValueEventHandler listener) {
        // Makes a single read of users/userId/packs. UserPacksCallback does not notify this
        // repository on cancellation.
        FirebasePaths.databaseRef("users", userId, "packs").addListenerForSingleValueEvent(new UserPacksCallback(listener));
    }

    @Override
    public void clearPath(String packId) {
        // Deletes the entire pack subtree, including members, events, pets and customActions.
        Task<Void> task = FirebasePaths.databaseRef("packs", packId).removeValue();
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public void listenChildAdded(String packId,
                                ChildEventHandler listener) {
        // A persistent listener on the pack's name field only.
        DatabaseReference ref = FirebasePaths.databaseRef("packs", packId, "name");
        PackNameCallback registeredListener = new PackNameCallback(listener, this);
        ListenerRegistry.instance.register(ref, registeredListener);
        ref.addValueEventListener(registeredListener);
    }

    @Override
    public void addListener(String packId,
                                ChildEventHandler listener) {
        // Of all the methods here, only this one also records its pair in subscriptions, which
        // disconnect and goOnline use.
        DatabaseReference ref = FirebasePaths.databaseRef("packs", packId, "events");

        new Exception().printStackTrace();
        String refName = ref.toString();
        String n = "FirebasePackRepository" + refName;
        EventCallback registeredListener = new EventCallback(listener, this);
        ListenerRegistry.instance.register(ref, registeredListener);
        // The pair stored below holds ref itself, while the listener is passed to the orderByChild("date")
        // query.
        ref.orderByChild("date").addValueEventListener(registeredListener);
        // TuplesKt.to builds the Kotlin Pair of reference and listener.
        subscriptions.add(TuplesKt.to(ref, registeredListener));
        // This shares the list object rather than copying it, so disconnect sees every pair added
        // since the last reset.
        activeSubscriptions = subscriptions;
    }

    @Override
    public void queryBefore(String packId,
                            long timestamp,
                            OnOkCallback callback) {
        // Writes the timestamp as both the key and the value. For example, timestamp 42 sets
        // medicineFavorites/"42" to 42.
        try {
            FirebasePaths.databaseRef("packs", packId, "medicineFavorites")
                .child(String.valueOf(timestamp))
                .setValue(timestamp)
                .addOnCompleteListener(task -> onRemoveFavoriteComplete(callback, task))
                .addOnFailureListener(this);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void listenChildRemoved(String packId,
                                    ChildEventHandler listener) {
        // A persistent listener on the whole pack node, so a change anywhere beneath it fires
        // PackCallback.
        DatabaseReference ref = FirebasePaths.databaseRef("packs", packId);
        PackCallback registeredListener = new PackCallback(listener, this);
        ListenerRegistry.instance.register(ref, registeredListener);
        ref.addValueEventListener(registeredListener);
    }

    @Override
    public void queryTimeRange(String packId,
                               long timestamp,
                               OnOkCallback callback) {
        try {
            // Removes the favorite stored under the timestamp's decimal string. For example, 42
            // deletes medicineFavorites/"42", and onOk follows whatever the outcome.
            FirebasePaths.databaseRef("packs", packId, "medicineFavorites", String.valueOf(timestamp))
                .removeValue()
                .addOnCompleteListener(task -> onSetFavoriteComplete(callback, task))
                .addOnFailureListener(this);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void listenValue(String packId, ChildEventHandler listener) {
        // A persistent listener on the pets node.
        DatabaseReference ref = FirebasePaths.databaseRef("packs", packId, "pets");
        PetsCallback registeredListener = new PetsCallback(listener, this);
        ListenerRegistry.instance.register(ref, registeredListener);
        ref.addValueEventListener(registeredListener);
    }

    @Override
    public void updateValues(String packId,
                            Map<String, Object> eventData) {
        // Adds a new event under a generated push key. That key is not returned to the caller.
        Task<Void> task = FirebasePaths.databaseRef("packs", packId, "events")
            .push()
            .updateChildren((Map<String, Object>) eventData);
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public void writeString(String packId,
                            String eventId) {
        // Deletes the single event eventId.
        Task<Void> task = FirebasePaths.databaseRef("packs", packId, "events", eventId)
            .removeValue();
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public void observeOnce(String packId, ValueEventHandler listener) {
        // Makes a single read of medicineFavorites. Cancellation goes to both the handler and
        // reportError.
        FirebasePaths.databaseRef("packs", packId, "medicineFavorites")
            .addListenerForSingleValueEvent(new MedicineFavoritesCallback(listener, this));
    }

    @Override
    public void listenOnce(String packId,
                            ValueEventHandler listener) {
        // Makes a single read of members through MembersCallback, unlike the persistent listener
        // in listenChanges.
        FirebasePaths.databaseRef("packs", packId, "members").addListenerForSingleValueEvent(new MembersCallback(listener, this));
    }

    @Override
    public void setMap(String packId,
                             String uid,
                             Map<String, Object> memberData) {
        // Merges memberData into one member's node without removing its other fields.
        Task<Void> task = FirebasePaths.databaseRef("packs", packId, "members", uid)
            .updateChildren((Map<String, Object>) memberData);
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public void setChild(String packId,
                        String uid) {
        // Removes the member node for uid.
        Task<Void> task = FirebasePaths.databaseRef("packs", packId, "members", uid)
            .removeValue();
        EventUtilsKt.addFailureListener(task, this);
    }

    @Override
    public DatabaseReference startTransaction(String currentGroupId,
                                 Map<String, Object> outData,
                                 CompletionCallback listener) {
        // The push reference is returned before the write finishes, so the caller can read the
        // generated key at once. listener.onComplete fires on both success and failure.
        DatabaseReference ref = FirebasePaths.databaseRef("reminderData", currentGroupId)
            .push();
        Task<Void> task = ref.updateChildren((Map<String, Object>) outData)
            .addOnCompleteListener(createUpdateListener(listener));
        EventUtilsKt.addFailureListener(task, this);
        return ref;
    }

    @Override
    public void subscribe(String packId,
                          ValueEventHandler listener) {
        // Makes a single read of dateCreated.
        FirebasePaths.databaseRef("packs", packId, "dateCreated")
            .addListenerForSingleValueEvent(new DateCreatedCallback(listener, this));
    }

    @Override
    public void unsubscribe(String packId,
                            ValueEventHandler listener) {
        // Makes a single read of the mod node.
        FirebasePaths.databaseRef("packs", packId, "mod")
            .addListenerForSingleValueEvent(new ModCallback(listener, this));
    }

    @Override
    public void disconnect() {
        // Only pairs in activeSubscriptions are visited, each listener passed to addValueEventListener on its
        // reference.
        for (Pair<? extends DatabaseReference, ? extends ValueEventListener> subscription : activeSubscriptions) {
            // This attaches each stored listener again on its reference. The reference is the
            // plain events node, not the ordered query that addListener used.
            subscription.getFirst().addValueEventListener(subscription.getSecond());
        }
        // Resetting to a new empty list leaves subscriptions untouched. A second call with no
        // addListener in between therefore visits nothing.
        activeSubscriptions = CollectionsKt.emptyList();
    }

    @Override
    public void goOnline() {
        // Joins every stored pair with ", " and no limit. The resulting string goes only into a
        // local variable.
        String text = CollectionsKt.joinToString(CollectionsKt.toList(subscriptions), ", ", "", "", -1, "...", null);
        String n = "unsubscribeEvents: " + text;
        // Detaches each stored listener from its plain reference. Since subscriptions is never
        // cleared, a repeat call visits the same pairs again.
        for (Pair<DatabaseReference, ValueEventListener> subscription : subscriptions) {
            subscription.getFirst().removeEventListener(subscription.getSecond());
        }
    }

    /**
     * Used after the removal in queryTimeRange. The task result is ignored, and a null callback is
     * tolerated.
     */
    private static void onSetFavoriteComplete(OnOkCallback callback, Task<Void> it) {
        if (callback != null) {
            callback.onOk();
        }
    }

    /**
     * Used after the write in queryBefore. It calls onOk regardless of the task result.
     */
    private static void onRemoveFavoriteComplete(OnOkCallback callback, Task<Void> it) {
        if (callback != null) {
            callback.onOk();
        }
    }

    /**
     * Calls onComplete without looking at the task, so callers cannot tell a success from a
     * failure here. Failures reach onFailure separately.
     */
    private static OnCompleteListener<Void> createUpdateListener(CompletionCallback listener) {
        return task -> listener.onComplete();
    }

    /**
     * Captures the push key so that onNodeReady receives it once the task completes, whatever the
     * outcome.
     */
    private static OnCompleteListener<Void> createTaskCompletedListener(QueryOptions listener, String key) {
        return task -> listener.onNodeReady(key);
    }

}
