/*
 * Manages user records through a Firebase-backed UsersRepository: it creates users, reads users,
 * purchases, packs and invites, and adds or removes pets, packs, invites and purchases. Reads
 * reach callers through Manager.DataListener, and several error paths pass null. The group
 * subscription keeps pets and packs as object-wide lists and merges them once both listeners have
 * reported. The merged list is cached as JSON in SharedPreferencesManager so it can be shown while
 * offline. Notification toggles subscribe or unsubscribe Firebase Messaging topics and keep a copy
 * of the active topic set in preferences.
 */
package com.pelnotra.dog.domain.manager

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnotra.dog.constants.GroupType
import com.pelnotra.dog.constants.GroupType.PACK
import com.pelnotra.dog.constants.GroupType.PET
import com.pelnotra.dog.core.DogLogApplication
import com.pelnotra.dog.domain.model.Group
import com.pelnotra.dog.domain.model.Invite
import com.pelnotra.dog.domain.model.User
import com.pelnotra.dog.domain.model.UserData
import com.pelnotra.dog.domain.model.UserPurchase
import com.pelnotra.dog.domain.repository.Repository
import com.pelnotra.dog.domain.repository.UsersRepository
import com.pelnotra.dog.domain.repository.impl.FirebaseUsersRepository
import com.pelnotra.dog.utils.ConnectionUtils
import com.pelnotra.dog.utils.NamingUtils.getValidKey
import com.pelnotra.dog.utils.NamingUtils.getValidTopic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UserDataManager {

    private val TAG = UserDataManager::class.java.canonicalName
    private var userCreatingCompleted: Boolean = false
    /**
     * One instance is reused for every merged group notification. It is cleared and refilled each
     * time, so a listener that keeps the list it was given will see it change on later updates.
     */
    private var groups: MutableList<Group> = mutableListOf()
    /**
     * Each is replaced with the contents of the latest pets or packs snapshot.
     * notifyGroupsListener reads both.
     */
    internal var pets: MutableList<Group> = mutableListOf()
    internal var packs: MutableList<Group> = mutableListOf()
    /**
     * Starts false for each subscribeToGroups call. The first pets or packs snapshot only sets it,
     * and every later snapshot from either listener triggers a merged notification. It does not
     * record which of the two has reported.
     */
    internal var areGroupsDataReady: Boolean = false

    private var usersFetchingScope: CoroutineScope? = null
    /**
     * Each scope gets its own Job, so cancelling one scope leaves any other scope untouched. Work
     * runs on the IO dispatcher.
     */
    internal fun createNewScope(): CoroutineScope {
        val fetchingUsersJob = Job()
        return CoroutineScope(Dispatchers.IO + fetchingUsersJob)
    }
    /**
     * Built once with the shared ErrorManager instance and used by every method below.
     */
    private val usersRepository: UsersRepository = FirebaseUsersRepository(ErrorManager.getInstance())

    fun createUser(name: String, email: String, uid: String, listener: Manager.CompletionListener?) {
        // Record keyed by uid. "pets" and "invites" start as false rather than maps, which
        // parseUsers handles by catching the failed map conversion.
        val groupUserValues = hashMapOf<String, Any>(
            "name" to name,
            "email" to email,
            "pets" to false,
            "invites" to false
        )

        // Record keyed by the email-derived key, linking the email back to the uid.
        val userValues = hashMapOf<String, Any>(
            "name" to name,
            "uid" to uid
        )

        // The listener is notified once both user records have been written
        var userCreatingCompleted = false
        usersRepository.createUserInUsersList(uid, groupUserValues) {
            // Both write callbacks of this call share this flag. Whichever finishes first only sets
            // it, and the second notifies.
            if (userCreatingCompleted && listener != null) {
                listener.onComplete()
                userCreatingCompleted = false
            } else { userCreatingCompleted = true }
        }

        // getValidKey turns the email into a usable database key before this second write.
        usersRepository.createUserInAllUsersList(getValidKey(email), userValues) {
            if (userCreatingCompleted && listener != null) {
                listener.onComplete()
                userCreatingCompleted = false
            } else { userCreatingCompleted = true }
        }
    }

    fun fetchUserById(id: String, listener: Manager.DataListener<User>) {
        usersRepository.fetchUserById(id, object : Repository.RepositorySingleListener {
            override fun onDataReceived(dataSnapshot: DataSnapshot) {
                // A missing node gives the listener null instead of a User.
                val result = when (dataSnapshot.exists()) {
                    true -> dataSnapshot.getValue(User::class.java)
                    else -> null
                }
                listener.onDataReceived(result)
            }
            override fun onDataError(error: DatabaseError) { }
        })
    }

    fun fetchPurchases(userId: String, listener: Manager.DataListener<List<UserPurchase>>) {
        usersRepository.fetchPurchases(userId, object : Repository.RepositorySingleListener {
            override fun onDataReceived(dataSnapshot: DataSnapshot) {
                val result = mutableListOf<UserPurchase>()
                // Each child key is the purchase token and its value the platform string, the same
                // layout addPurchase writes. A child whose value is not a string makes getValue
                // return null, and the !! then throws.
                dataSnapshot.children.forEach {
                    result.add(
                        UserPurchase(it.key!!, it.getValue(String::class.java)!!)
                    )
                }
                listener.onDataReceived(result)
            }
            override fun onDataError(error: DatabaseError) { listener.onDataReceived(null) }
        })
    }

    fun fetchUsers(listener: Manager.DataListener<List<UserData>>) {
        usersRepository.fetchUsers(object : Repository.RepositorySingleListener {
            override fun onDataReceived(dataSnapshot: DataSnapshot) {
                // Replaces the scope on every snapshot. The previous job is cancelled, so its
                // withContext delivery does not run if it has not already switched to Main.
                usersFetchingScope?.cancel()
                usersFetchingScope = createNewScope()
                usersFetchingScope?.launch {
                    val usersList = parseUsers(dataSnapshot)

                    // Parsing runs on IO, but the listener is always called on the main thread.
                    withContext(Dispatchers.Main) {
                        listener.onDataReceived(usersList)
                    }
                }
            }
            override fun onDataError(error: DatabaseError) { listener.onDataReceived(null) }
        })
    }

    /**
     * Example: a child "u1" with name and email, packs {p1: true, p2: true} and pets false becomes
     * a UserData with uid "u1", packs [p1, p2] and pets [] (an empty list).
     */
    private fun parseUsers(dataSnapshot: DataSnapshot): MutableList<UserData> {
        val usersList: MutableList<UserData> = mutableListOf()

        for (userSnapshot in dataSnapshot.children) {
            val user = userSnapshot.getValue(UserData::class.java)
            user?.let {
                user.uid = userSnapshot.key
                for (child in userSnapshot.children) {
                    if (child.key == "packs") {
                        // A GenericTypeIndicator is needed because a plain class token cannot
                        // carry the HashMap's type arguments. Only the keys are kept, and they are
                        // group ids.
                        val t: GenericTypeIndicator<HashMap<String, Any>> = object : GenericTypeIndicator<HashMap<String, Any>>() {}
                        val keys = mutableListOf<String>()
                        // When the node still holds the false that createUser writes, converting
                        // it to a map throws DatabaseException. The catch leaves keys empty.
                        try {
                            val map = child.getValue(t)
                            map?.let { keys.addAll(it.keys) }
                        } catch (e: DatabaseException) {
                        }
                        user.packs = keys
                    }
                    if (child.key == "pets") {
                        val t: GenericTypeIndicator<HashMap<String, Any>> = object : GenericTypeIndicator<HashMap<String, Any>>() {}
                        val keys = mutableListOf<String>()
                        try {
                            val map = child.getValue(t)
                            map?.let { keys.addAll(it.keys) }
                        } catch (e: DatabaseException) {
                        }
                        user.pets = keys
                    }
                }
            }
            user?.let {
                // uid has just been set from the snapshot key, so in practice this drops users
                // that have no email or no name.
                if (user.email != null && user.uid != null && user.name != null) {
                    usersList.add(user)
                }
            }
        }
        return usersList
    }

    fun fetchPacks(uid: String, listener: Manager.DataListener<List<Group>>) {
        usersRepository.fetchPacks(uid, object : Repository.RepositorySingleListener {
            override fun onDataReceived(dataSnapshot: DataSnapshot) {
                val packsList = mutableListOf<Group>()
                dataSnapshot.children.forEach {
                    // The key is the pack id. Its Boolean value, which addPack writes as true,
                    // becomes Group's third argument. A non-Boolean value makes the !! throw.
                    packsList.add(Group(it.key, PACK, it.getValue(Boolean::class.java)!!))
                }
                listener.onDataReceived(packsList)
            }
            override fun onDataError(error: DatabaseError) { listener.onDataReceived(null) }
        })
    }

    fun subscribeToGroups(uid: String, listener: Manager.DataListener<List<Group>>) {
        // Offline: deliver the groups cached on the last update first
        if (!ConnectionUtils.getInstance().isConnectionAvailable(DogLogApplication.getAppContext())) {
            // The cached string is the JSON that notifyGroupsListener saved for this uid on an
            // earlier update.
            val groupsUnparsed = SharedPreferencesManager.getGroups(uid)
            val type = object : TypeToken<List<Group>>() {}.type
            val groupsParsed = Gson().fromJson<Any>(groupsUnparsed, type) as List<Group>
            listener.onDataReceived(groupsParsed)
        }

        // Reset so that this subscription's first two snapshots are combined before the listener
        // hears from the live data.
        areGroupsDataReady = false

        usersRepository.subscribeToPets(uid, object: Repository.RepositoryChangeListener {
            override fun onDataChanged(dataSnapshot: DataSnapshot) {
                // The list is cleared first, so pets removed on the server disappear here too.
                pets.clear()
                dataSnapshot.children.forEach {
                    pets.add(Group(it.key, PET, it.getValue(Boolean::class.java)!!))
                }
                when (areGroupsDataReady) {
                    true -> notifyGroupsListener(uid, listener)
                    else -> areGroupsDataReady = true
                }
            }
            override fun onDataError(error: DatabaseError) {}
        })
        usersRepository.subscribeToPacks(uid, object: Repository.RepositoryChangeListener {
            override fun onDataChanged(dataSnapshot: DataSnapshot) {
                packs.clear()
                dataSnapshot.children.forEach {
                    packs.add(Group(it.key, PACK, it.getValue(Boolean::class.java)!!))
                }
                when (areGroupsDataReady) {
                    true -> notifyGroupsListener(uid, listener)
                    else -> areGroupsDataReady = true
                }
            }
            override fun onDataError(error: DatabaseError) {}
        })
    }

    /**
     * The merged order is pets first, then packs. Example: pets [a] and packs [b, c] give [a, b,
     * c]. That exact list is then saved as JSON for the offline path in subscribeToGroups.
     */
    private fun notifyGroupsListener(uid: String, listener: Manager.DataListener<List<Group>>?) {
        listener?.let {
            groups.clear()
            pets.forEach { groups.add(it) }
            packs.forEach { groups.add(it) }
            listener.onDataReceived(groups)
            SharedPreferencesManager.saveGroups(uid, Gson().toJson(groups))
        }
    }

    fun subscribeToInvites(uid: String, listener: Manager.DataListener<List<Invite>>) {
        usersRepository.subscribeToInvites(uid, object : Repository.RepositorySingleListener {
            override fun onDataReceived(dataSnapshot: DataSnapshot) {
                val invites: MutableList<Invite> = mutableListOf()
                dataSnapshot.children.forEach {
                    // Each key is a group id and each value a pet name, the layout written by
                    // addInvites.
                    invites.add(Invite(it.key, it.getValue(String::class.java)))
                }
                listener.onDataReceived(invites)
            }
            override fun onDataError(error: DatabaseError) { listener.onDataReceived(null) }
        })
    }

    @Deprecated("")
    fun setNotificationsEnabled(uid: String, type: GroupType, groupId: String, enabled: Boolean) {
        when (type) {
            PET -> usersRepository.setPetNotificationsEnabled(uid, groupId, enabled)
            PACK -> usersRepository.setPackNotificationsEnabled(uid, groupId, enabled)
            else -> {}
        }
        if (!enabled) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(getValidTopic(groupId))
            // Works on a copy, so the set returned by SharedPreferencesManager is not changed in
            // place before it is saved back.
            val activeNotifications = HashSet(SharedPreferencesManager.getActiveNotifications())
            activeNotifications.remove(getValidTopic(groupId))

            FirebaseMessaging.getInstance().unsubscribeFromTopic(getValidTopic(uid))
            activeNotifications.remove(getValidTopic(uid))

            SharedPreferencesManager.saveActiveNotifications(activeNotifications)
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic(getValidTopic(groupId))
            val activeNotifications = HashSet(SharedPreferencesManager.getActiveNotifications())
            activeNotifications.add(getValidTopic(groupId))

            FirebaseMessaging.getInstance().subscribeToTopic(getValidTopic(uid))
            activeNotifications.add(getValidTopic(getValidTopic(uid)))

            SharedPreferencesManager.saveActiveNotifications(activeNotifications)
        }
    }

    /**
     * User-level toggle. It touches only the topic derived from uid, leaving group topics and
     * stored group flags alone.
     */
    fun setNotificationsEnabled(uid: String, enabled: Boolean) {
        if (!enabled) {
            val activeNotifications = HashSet(SharedPreferencesManager.getActiveNotifications())
            FirebaseMessaging.getInstance().unsubscribeFromTopic(getValidTopic(uid))
            activeNotifications.remove(getValidTopic(uid))
            SharedPreferencesManager.saveActiveNotifications(activeNotifications)
        } else {
            val activeNotifications = HashSet(SharedPreferencesManager.getActiveNotifications())
            FirebaseMessaging.getInstance().subscribeToTopic(getValidTopic(uid))
            activeNotifications.add(getValidTopic(getValidTopic(uid)))
            SharedPreferencesManager.saveActiveNotifications(activeNotifications)
        }
    }

    fun addInvites(users: List<UserData>, invite: Invite) {
        // A single groupId to petName entry is written under each user's uid, one repository call
        // per user.
        val values = hashMapOf<String, Any>(invite.groupId to invite.petName)
        users.forEach {
            usersRepository.addInvite(it.uid, values)
        }
    }

    fun addPet(uid: String?, petId: String?) {
        // Null ids skip the write without any signal to the caller. The stored value is always
        // true.
        if (uid == null || petId == null) return
        val value = hashMapOf<String, Any>(petId to true)
        usersRepository.addPet(uid, value)
    }

    fun addPack(uid: String?, packId: String?, listener: Repository.RepositoryCompletionListener? = null) {
        // The listener is still completed when an id is null, so a caller waiting on it is not
        // left hanging.
        if (uid == null || packId == null) {
            listener?.onComplete()
            return
        }
        val value = hashMapOf<String, Any>(packId to true)
        usersRepository.addPack(uid, value, listener)
    }

    fun addPurchase(uid: String, userPurchase: UserPurchase, listener: Repository.RepositorySucceedListener) {
        // The token becomes the key and the platform the value, which is what fetchPurchases reads
        // back.
        val value = hashMapOf<String, Any>(userPurchase.token to userPurchase.platform)
        usersRepository.addPurchase(uid, value, object : Repository.RepositorySucceedListener {
            override fun onSuccess() { listener.onSuccess() }

            override fun onFailure() { listener.onFailure() }
        })
    }

    /**
     * Nullable ids are passed through unchanged. The repository decides what a null means.
     */
    fun removeInvite(uid: String?, inviteId: String?) {
        usersRepository.removeInvite(uid, inviteId)
    }

    fun removePet(uid: String?, petId: String?) {
        usersRepository.removePet(uid, petId)
    }

    fun removePack(uid: String?, packId: String?) {
        usersRepository.removePack(uid, packId)
    }

    fun removePurchases(uid: String?, listener: Repository.RepositorySucceedListener) {
        usersRepository.removePurchases(uid, object : Repository.RepositorySucceedListener {
            override fun onSuccess() { listener.onSuccess() }
            override fun onFailure() { listener.onFailure() }
        })
    }

    fun getCountUser() {
        // Reads every user once and walks each user's pets value and packs children. A pets value
        // of "false", in any case, is the placeholder written by createUser.
        usersRepository.subscribeOnceAllUsers(object : Repository.RepositorySingleListener {
            override fun onDataReceived(dataSnapshot: DataSnapshot) {
                val users = dataSnapshot.value as Map<Any, Map<Any, Any>>?
                val date = ArrayList<Any>()
                for (value in dataSnapshot.children) {
                    value.child("pets").value?.let {
                        if (!it.toString().equals("false", ignoreCase = true)){

                        }
                    }
                    for (id in value.child("packs").children) {
                        id.key
                    }
                }
            }

            override fun onDataError(error: DatabaseError) {
            }

        })
    }

}
