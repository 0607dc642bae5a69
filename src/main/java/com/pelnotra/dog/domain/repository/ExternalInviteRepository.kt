/*
 * Declares storing, fetching and deleting external invites by invite code; add and remove may omit
 * the listener, but fetch needs one to receive data.
 */
package com.pelnotra.dog.domain.repository

import com.pelnotra.dog.domain.model.external_invite.ExternalInvite

interface ExternalInviteRepository {

    fun addInvite(externalInvite: ExternalInvite, listener: Repository.RepositorySucceedListener? = null)

    fun getInvite(inviteCode: String, listener: Repository.RepositorySingleListener)

    fun removeInvite(inviteCode: String, listener: Repository.RepositorySucceedListener? = null)
}
