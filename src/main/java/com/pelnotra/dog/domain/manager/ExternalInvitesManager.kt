/*
 * Creates, looks up and redeems shareable invite codes that add the current user to a pack, using
 * a Firebase repository. acceptInviteByCode chains the steps: load the invite, check that its pack
 * exists, fetch the members, add the user to the pack and the pack to the user, then bump the
 * invite's usage counter. incrementUsageCounter deletes an invite at its last allowed use instead
 * of saving the final count. Results arrive through the nested listener interfaces, and acceptance
 * errors are reported as string resource ids.
 */
package com.pelnotra.dog.domain.manager

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.pelnotra.dog.R
import com.pelnotra.dog.domain.model.UserData
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite
import com.pelnotra.dog.domain.repository.ExternalInviteRepository
import com.pelnotra.dog.domain.repository.Repository
import com.pelnotra.dog.domain.repository.impl.FirebaseExternalInviteRepository

object ExternalInvitesManager {

    internal val externalInviteRepository: ExternalInviteRepository = FirebaseExternalInviteRepository()

    const val MAX_INVITE_USAGE_COUNT = 5

    fun addExternalInvite(externalInvite: ExternalInvite, listener: SuccessListener) {
        externalInviteRepository.addInvite(externalInvite, object : Repository.RepositorySucceedListener {
            override fun onSuccess() {
                // The invite must already carry its code before it is saved, because a null code
                // is reported as an error even when the write succeeded.
                externalInvite.inviteCode?.let {
                    listener.onSuccess(it)
                } ?: listener.onError()
            }

            override fun onFailure() {
                listener.onError()
            }
        })
    }

    fun getExternalInvite(inviteCode: String, listener: DataListener<ExternalInvite>) {
        externalInviteRepository.getInvite(inviteCode, object : Repository.RepositorySingleListener {
            override fun onDataReceived(dataSnapshot: DataSnapshot?) {
                // A missing node, or one that cannot map to ExternalInvite, gives null and is
                // treated as an error.
                val externalInvite = dataSnapshot?.getValue<ExternalInvite>(ExternalInvite::class.java)
                externalInvite?.let {
                    listener.onSuccess(it)
                } ?: listener.onError()
            }

            override fun onDataError(error: DatabaseError?) {
                listener.onError()
            }
        })
    }

    fun incrementUsageCounter(inviteCode: String) {

        externalInviteRepository.getInvite(inviteCode, object : Repository.RepositorySingleListener {
            override fun onDataReceived(dataSnapshot: DataSnapshot?) {
                val externalInvite = dataSnapshot?.getValue<ExternalInvite>(ExternalInvite::class.java)

                externalInvite?.let { externalInv ->
                    if (externalInv.usageCount >= MAX_INVITE_USAGE_COUNT - 1) {
                        externalInviteRepository.removeInvite(inviteCode)
                    } else {
                        externalInv.usageCount = externalInv.usageCount + 1
                        // Writes the whole invite back under the same code with the raised count,
                        // and no completion listener is passed.
                        externalInviteRepository.addInvite(externalInv)
                    }
                }
            }

            override fun onDataError(error: DatabaseError?) {

            }
        })

    }

    fun acceptInviteByCode(inviteCode: String, listener: AcceptInviteListener) {

        getExternalInvite(inviteCode, object : DataListener<ExternalInvite> {
            override fun onSuccess(data: ExternalInvite) {

                // The member record is built from the current user's name, email and uid, together
                // with the premium flag from shared preferences.
                var user = AuthorizationManager.getInstance().currentUser
                var userData = UserData(
                    user.displayName,
                    user.email,
                    user.uid,
                    SharedPreferencesManager.areUserPremiumSate()
                )

                // An invite without a pack id gets the same message as one whose pack has been
                // deleted.
                if (data.packId == null) {
                    listener.onError(R.string.external_invite_error_pack_deleted)
                    return
                }

                PackDataManager.getInstance().fetchItemPack(data.packId) { pack ->
                    if (pack != null) {
                        PackDataManager.getInstance().fetchMembers(data.packId) { members ->

                            var uids: List<String?> = members.map { it.uid }.toList()

                            // A user who is already a member gets a specific error, and the
                            // invite's usage count is left as it is.
                            if (uids.contains(user.uid)) {
                                listener.onError(R.string.external_invite_error_already_in_pack)
                            } else {
                                // The member is added to the pack first, then the pack to the
                                // user. The counter is raised and success is reported only inside
                                // the callback of the user update.
                                PackDataManager.getInstance().addMember(data.packId, userData)
                                UserDataManager.addPack(user.uid, data.packId) {
                                    incrementUsageCounter(inviteCode)
                                    listener.onSuccess(data)
                                }
                            }
                        }
                    } else {
                        listener.onError(R.string.external_invite_error_pack_deleted)
                    }
                }
            }

            override fun onError() {
                // Any failed lookup, including a missing or unreadable invite, is shown to the
                // user as an invalid code.
                listener.onError(R.string.external_invite_error_invalid_code)
            }
        })
    }

    interface SuccessListener {
        fun onSuccess(code: String)

        fun onError()
    }

    interface DataListener<T> {
        fun onSuccess(data: T)

        fun onError()
    }

    interface AcceptInviteListener {
        fun onSuccess(externalInvite: ExternalInvite)

        fun onError(messageRes: Int)
    }
}
