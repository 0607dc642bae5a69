/*
 * Holds an invite code with its pack and creator; every field has a default, and only usageCount
 * can be changed after construction.
 */
package com.pelnotra.dog.domain.model.external_invite

data class ExternalInvite(
    val inviteCode: String? = null,
    var usageCount: Int = 0,
    val inviteDate: Long = 0,
    val packId: String? = null,
    val packName: String? = null,
    val creatorId: String? = null
)
