/*
 * Stores external invites in the Firebase Realtime Database as one node per invite under
 * externalInvites, keyed by invite code. Writes and deletes go through setValue and report only
 * success or failure to an optional listener. Reads fetch the node once and hand the raw snapshot
 * to the caller, who decodes it.
 */
package com.pelnotra.dog.domain.repository.impl

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite
import com.pelnotra.dog.domain.repository.ExternalInviteRepository
import com.pelnotra.dog.domain.repository.Repository

class FirebaseExternalInviteRepository : ExternalInviteRepository {

    override fun addInvite(externalInvite: ExternalInvite, listener: Repository.RepositorySucceedListener?) {
        val databaseReference = FirebaseHelper.composeDatabaseReference("externalInvites", externalInvite.inviteCode)
        // Overwrites any invite already stored under the same code.
        databaseReference.setValue(externalInvite)
            .addOnSuccessListener {
                listener?.onSuccess()
            }
            .addOnFailureListener { e ->
                e.printStackTrace()
                listener?.onFailure()
            }
    }

    override fun getInvite(inviteCode: String, listener: Repository.RepositorySingleListener) {
        val databaseReference = FirebaseHelper.composeDatabaseReference("externalInvites", inviteCode)
        val singleEventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // The snapshot is passed on even when no node exists, so an unknown code shows up
                // as an empty snapshot rather than as an error.
                listener.onDataReceived(dataSnapshot)
            }

            override fun onCancelled(databaseError: DatabaseError) {
                listener.onDataError(databaseError)
            }
        }
        // Reads the value once and then detaches, so later changes do not reach the listener.
        databaseReference.addListenerForSingleValueEvent(singleEventListener)
    }

    override fun removeInvite(inviteCode: String, listener: Repository.RepositorySucceedListener?) {
        val databaseReference = FirebaseHelper.composeDatabaseReference("externalInvites", inviteCode)
        // Writing null deletes the node; deleting a code that was never stored still succeeds.
        databaseReference.setValue(null)
            .addOnSuccessListener {
                listener?.onSuccess()
            }
            .addOnFailureListener {
                // Unlike addInvite, this path notifies the listener without printing the error.
                listener?.onFailure()
            }
    }
}
