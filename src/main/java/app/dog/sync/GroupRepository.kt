/*
 * Wraps UserRepository calls into group, invite, purchase and user operations, turning database
 * snapshots into domain lists handed to completion callbacks. fetchGroups registers a pet listener
 * and a pack listener that write into the shared petGroups and packGroups lists. The isReady flag
 * holds back delivery until a second change event arrives, and deliverAndCache then merges both
 * lists and saves them as JSON in AppPreferences for offline reads. createUser issues two writes
 * and uses the shared isLoading flag so its listener fires once, on the second completion. Because
 * everything lives in one object, these lists and flags are shared by every caller.
 */
package app.dog.sync

import app.callbacks.ChildEventHandler
import app.callbacks.CompletionCallback2
import app.callbacks.ValueEventHandler
import app.data.firebase.UserRepository
import app.ui.eventutil.NamingUtil
import app.ui.eventutil.NetworkChecker
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.functions.HttpsCallableResult
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.pelnotra.dog.constants.GroupType
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.Group
import com.pelnotra.dog.domain.model.Invite
import com.pelnotra.dog.domain.model.User
import com.pelnotra.dog.domain.model.UserData
import com.pelnotra.dog.domain.model.UserPurchase
import com.google.firebase.database.DatabaseError
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Convenience layer exposing higher-level domain helpers backed by [UserRepository].
 */
object GroupRepository {

    private val TAG = GroupRepository::class.java.canonicalName

    /**
     * Only fetchGroups resets this to false. The first onChildChanged from either group listener
     * just sets it to true, and every later change event delivers the merged list.
     */
    private var isReady = false

    /**
     * Subscribes to or unsubscribes from the FCM topic associated with a user and keeps the
     * locally stored topic set in sync.
     */
    fun updateTopicSubscription(uid: String, shouldSubscribe: Boolean) {
        // Works on a mutable copy of the stored set, which is saved back whole at the end.
        val topics: MutableSet<String> = HashSet(AppPreferences.instance.getActiveNotifications())
        if (!shouldSubscribe) {
            val messaging = FirebaseMessaging.getInstance()
            messaging.unsubscribeFromTopic(NamingUtil.toSlug(uid))
            topics.remove(NamingUtil.toSlug(uid))
        } else {
            val messaging = FirebaseMessaging.getInstance()
            messaging.subscribeToTopic(NamingUtil.toSlug(uid))
            topics.add(NamingUtil.toSlug(NamingUtil.toSlug(uid)))
        }
        // Saved in both branches; because this is a set, adding a topic already present or
        // removing one that is absent leaves it unchanged.
        AppPreferences.instance.setActiveNotifications(topics)
    }

    /**
     * Streams the groups (pet + pack) a user belongs to. Listeners are registered twice, once per
     * group type; when offline the cached list is delivered first.
     */
    fun fetchGroups(uid: String, listener: CompletionCallback<List<Group>>) {
        // When offline, the groups cached by the last deliverAndCache are sent first. The
        // listeners below are still registered, so live results can follow.
        if (!NetworkChecker.getInstance().isConnected(DogLogApplication.getAppContext())) {
            val json = AppPreferences.instance.getUserDataJson(uid)
            // The TypeToken makes Gson build a List<Group> instead of a list of generic maps.
            val list = Gson().fromJson<Any>(
                json,
                object : TypeToken<List<Group>>() {
                }.type
            ) as List<Group>
            listener.onComplete(list)
        }

        // Reset before registering, so the first initial event from the two listeners only arms
        // the flag and delivery starts with the second.
        isReady = false

        // Both listeners fill the object-wide petGroups and packGroups, so each delivery combines
        // the latest state of both group types.
        userRepository.observePetsValue(uid, PetGroupsListener(uid, listener))
        userRepository.observePacksValue(uid, PackGroupsListener(uid, listener))
    }

    /**
     * Streams the invitations a user has received.
     */
    fun fetchInvites(uid: String, listener: CompletionCallback<List<Invite>>) {
        userRepository.observeInvites(uid, InvitesCallback(listener))
    }

    /**
     * Sends an invite for the provided pet to every supplied user.
     */
    fun shareInvite(users: List<UserData>, invite: Invite) {
        // A single-entry payload mapping the group id to the pet name is built once and reused for
        // every recipient; an empty users list writes nothing.
        val payload = HashMap<String, Any>()
        payload[invite.getGroupId()] = invite.getPetName()
        for (recipient in users) {
            userRepository.addInvite(recipient.uid, payload)
        }
    }

    /**
     * Adds a member to an existing group. The [app.callbacks.CompletionCallback] is handed to the repository, or
     * invoked directly when an id is missing.
     */
    fun addMember(userId: String?, packId: String?, listener: app.callbacks.CompletionCallback?) {
        // A missing id still completes the listener, with nothing written.
        if (userId == null || packId == null) {
            listener?.onComplete()
            return
        }
        val payload = HashMap<String, Any>()
        // The entry maps the pack id to true; addMemberSilently writes the same shape keyed by a
        // pet id.
        payload[packId] = true
        userRepository.addUserPacks(userId, payload, listener)
    }

    /**
     * Adds a member to an existing group without a callback.
     */
    fun addMemberSilently(userId: String?, petId: String?) {
        // Unlike addMember, a missing id just returns, since there is no listener to notify.
        if (userId == null || petId == null) return
        val payload = HashMap<String, Any>()
        payload[petId] = true
        userRepository.updatePet(userId, payload)
    }

    /**
     * Persists a purchase entry for the supplied user.
     */
    fun saveUserPurchase(uid: String, userPurchase: UserPurchase, listener: CompletionCallback2) {
        val payload = HashMap<String, Any>()
        // Stored keyed by token with the platform as its value; PurchasesCallback reads it back
        // the same way.
        payload[userPurchase.token] = userPurchase.platform
        val forwarding = ForwardingListener(listener)
        userRepository.addPurchase(uid, payload, forwarding)
    }

    /**
     * Persists the user profile and the email index entry; the listener is notified once both
     * writes have completed.
     */
    fun createUser(name: String, email: String, uid: String, listener: VoidCallback?) {
        val userPayload = HashMap<String, Any>()
        userPayload["name"] = name
        userPayload["email"] = email
        userPayload["pets"] = false
        userPayload["invites"] = false

        val publicPayload = HashMap<String, Any>()
        publicPayload["name"] = name
        publicPayload["uid"] = uid

        // The two writes run with no ordering between them. Whichever completes first only sets
        // isLoading to true, and the second calls onDone and resets it. For example, if the email
        // index finishes first, onEmailIndexSaved arms the flag and onProfileSaved then notifies.
        userRepository.setUser(uid, userPayload) { onProfileSaved(listener) }
        // The public entry is keyed by the email as converted by NamingUtil.dotsToCommas and holds
        // only name and uid.
        userRepository.setPublicUser(
            NamingUtil.dotsToCommas(email),
            publicPayload
        ) { onEmailIndexSaved(listener) }
    }

    /**
     * Streams the groups (packs) that belong to a user.
     */
    fun fetchUserGroups(uid: String, listener: CompletionCallback<List<Group>>) {
        // Reads packs only, with no offline cache and no isReady gating, unlike fetchGroups.
        userRepository.observePacks(uid, PackGroupsCallback(listener))
    }

    /**
     * Streams the purchases for a user.
     */
    fun fetchUserPurchases(userId: String, listener: CompletionCallback<List<UserPurchase>>) {
        userRepository.observePurchases(userId, PurchasesCallback(listener))
    }

    /**
     * Streams the base user document for the supplied account.
     */
    fun fetchUser(id: String, listener: CompletionCallback<User>) {
        userRepository.observeUser(id, UserCallback(listener))
    }

    /**
     * Searches users through the `filterUsers` callable function using the provided free-text query.
     */
    fun searchUsers(text: String, listener: CompletionCallback<List<UserData>>) {
        // The callable gets a map with a single "query" key; both success and failure go to
        // parseUserResults.
        Firebase.functions.getHttpsCallable("filterUsers")
            .call(mapOf("query" to text))
            .addOnCompleteListener { task -> parseUserResults(listener, task) }
    }

    /**
     * Forwards to [UserRepository.removeInvite].
     */
    fun setPetStatus(uid: String?, status: String?) {
        userRepository.removeInvite(uid, status)
    }

    /**
     * Forwards to [UserRepository.removePack].
     */
    fun setUserStatus(uid: String?, status: String?) {
        userRepository.removePack(uid, status)
    }

    /**
     * Forwards to [UserRepository.removePet].
     */
    fun cacheValue(pet: String?, pack: String?) {
        userRepository.removePet(pet, pack)
    }

    /**
     * Forwards to [UserRepository.removePurchase], relaying the outcome to [listener].
     */
    fun removeUser(userId: String?, listener: CompletionCallback2) {
        val forwarding = ForwardingCompletionListener(listener)
        userRepository.removePurchase(userId, forwarding)
    }

    /**
     * Created on first use; every method here goes through this one instance.
     */
    private val userRepository: UserRepository by lazy { UserRepository(ChangeNotifier.getInstance()) }
    /**
     * packGroups and petGroups are each cleared and rebuilt by their listener on every change.
     * cachedGroups is rebuilt by deliverAndCache.
     */
    private val packGroups: MutableList<Group> = ArrayList()
    private val petGroups: MutableList<Group> = ArrayList()
    private val cachedGroups: MutableList<Group> = ArrayList()

    /**
     * Counts createUser completions: false means neither of the two writes has reported yet.
     */
    private var isLoading = false

    private class ForwardingListener(private val delegate: CompletionCallback2) : CompletionCallback2 {

        override fun onError() {
            delegate.onError()
        }

        override fun onSuccess() {
            delegate.onSuccess()
        }
    }

    private class UserCallback(private val delegate: CompletionCallback<User>) : ValueEventHandler {

        /**
         * Errors deliver nothing, so the delegate is not called.
         */
        override fun onError(error: DatabaseError) {
            // No-op.
        }

        override fun onData(snapshot: DataSnapshot) {
            // A missing node reaches the delegate as a null user.
            val user = if (snapshot.exists()) snapshot.getValue(User::class.java) else null
            delegate.onComplete(user)
        }

    }

    private class PurchasesCallback(private val delegate: CompletionCallback<List<UserPurchase>>) : ValueEventHandler {

        /**
         * Errors here give null, whereas InvitesCallback gives an empty list.
         */
        override fun onError(error: DatabaseError?) {
            delegate.onComplete(null)
        }

        override fun onData(snapshot: DataSnapshot) {
            val purchases = ArrayList<UserPurchase>()
            // Each child key is a token and its String value the platform; a null value throws at
            // the !!.
            snapshot.children.forEach { purchaseSnap ->
                val platform = purchaseSnap.getValue(String::class.java)!!
                val token = purchaseSnap.key!!
                purchases.add(UserPurchase(token, platform))
            }
            delegate.onComplete(purchases)
        }

    }

    /**
     * Each child key is a pack id, and its Boolean value becomes the isAdmin argument of Group.
     */
    private class PackGroupsCallback(private val delegate: CompletionCallback<List<Group>>) : ValueEventHandler {

        override fun onError(error: DatabaseError) {
            delegate.onComplete(null)
        }

        override fun onData(snapshot: DataSnapshot) {
            val groups = ArrayList<Group>()
            snapshot.children.forEach { groupSnap ->
                val isAdmin = groupSnap.getValue(Boolean::class.java)!!
                val id = groupSnap.key
                groups.add(Group(id, GroupType.PACK, isAdmin))
            }
            delegate.onComplete(groups)
        }

    }

    private fun parseUserResults(listener: CompletionCallback<List<UserData>>, task: Task<*>) {
        // A failed call reports an empty list rather than null.
        if (!task.isSuccessful) {
            listener.onComplete(emptyList())
            return
        }
        // The data must be a List, or the cast throws.
        val rawResults = (task.result as HttpsCallableResult).data
        val dataResults = (rawResults as List<*>).map { payload: Any? ->
            val json = JSONObject(Gson().toJson(payload))
            Gson().fromJson(json.toString(), UserData::class.java)
        }
        listener.onComplete(dataResults)
    }

    private fun onProfileSaved(listener: VoidCallback?) {
        // The first of the two createUser completions lands here only to arm the flag.
        if (!isLoading) {
            isLoading = true
            return
        }
        listener?.onDone()
        isLoading = false
    }

    /**
     * Same handshake as onProfileSaved; the two share isLoading, so it does not matter which
     * finishes first.
     */
    private fun onEmailIndexSaved(listener: VoidCallback?) {
        if (!isLoading) {
            isLoading = true
            return
        }
        listener?.onDone()
        isLoading = false
    }

    private class InvitesCallback(private val delegate: CompletionCallback<List<Invite>>) : ValueEventHandler {

        /**
         * Cancellation is reported to the delegate as an empty list.
         */
        override fun onError(error: DatabaseError) {
            delegate.onComplete(emptyList())
        }

        /**
         * Each invite is built from the child key and its String value; a null value is passed on
         * as is.
         */
        override fun onData(snapshot: DataSnapshot) {
            val invites = ArrayList<Invite>()
            snapshot.children.forEach { inviteSnap ->
                val id = inviteSnap.key
                val value = inviteSnap.getValue(String::class.java)
                invites.add(Invite(id, value))
            }
            delegate.onComplete(invites)
        }

    }

    private class PackGroupsListener(
        private val userId: String,
        private val listener: CompletionCallback<List<Group>>
    ) : ChildEventHandler {

        override fun onChildError(error: DatabaseError) {
            // no-op
        }

        /**
         * Each event replaces packGroups entirely from the snapshot's children.
         */
        override fun onChildChanged(snapshot: DataSnapshot) {
            packGroups.clear()
            snapshot.children.forEach { packSnap ->
                val isAdmin = packSnap.getValue(Boolean::class.java)!!
                val id = packSnap.key
                packGroups.add(Group(id, GroupType.PACK, isAdmin))
            }
            // For example, after fetchGroups the pet listener fires first and only sets isReady.
            // The pack event then delivers pets followed by packs. From then on, any change from
            // either listener delivers again.
            if (isReady) {
                deliverAndCache(userId, listener)
            } else {
                isReady = true
            }
        }

    }

    private class PetGroupsListener(
        private val userId: String,
        private val listener: CompletionCallback<List<Group>>
    ) : ChildEventHandler {

        override fun onChildError(error: DatabaseError) {
            // no-op
        }

        /**
         * Mirrors PackGroupsListener but fills petGroups with GroupType.PET.
         */
        override fun onChildChanged(snapshot: DataSnapshot) {
            petGroups.clear()
            snapshot.children.forEach { petSnap ->
                val isAdmin = petSnap.getValue(Boolean::class.java)!!
                val id = petSnap.key
                petGroups.add(Group(id, GroupType.PET, isAdmin))
            }
            if (isReady) {
                deliverAndCache(userId, listener)
            } else {
                isReady = true
            }
        }

    }

    private fun deliverAndCache(userId: String, listener: CompletionCallback<List<Group>>?) {
        // With no listener, both delivery and caching are skipped.
        if (listener == null) return
        cachedGroups.clear()
        cachedGroups.addAll(petGroups)
        cachedGroups.addAll(packGroups)
        // The same cachedGroups list is passed on each time and is cleared on the next delivery,
        // so a listener that keeps it sees its contents change.
        listener.onComplete(cachedGroups)
        // This JSON is what fetchGroups reads back when offline, keyed by the same userId.
        val json = Gson().toJson(cachedGroups)
        AppPreferences.instance.setUserDataJson(userId, json)
    }

    /**
     * Relays onError and onSuccess unchanged, like ForwardingListener.
     */
    private class ForwardingCompletionListener(private val delegate: CompletionCallback2) : CompletionCallback2 {

        override fun onError() {
            delegate.onError()
        }

        override fun onSuccess() {
            delegate.onSuccess()
        }
    }
}
