/*
 * Creates, validates and extracts external invite codes in random UUID form. generateInvite stamps
 * a new code with the current time and passes it, along with the listener, to
 * ExternalInvitesManager. The regex checks accept the same UUID text shape.
 */
package com.pelnotra.dog.utils

import android.content.Context
import com.pelnotra.dog.R
import com.pelnotra.dog.domain.manager.ExternalInvitesManager
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite
import java.util.UUID

object ExternalInviteHelper {
    /**
     * Matches the 8-4-4-4-12 hex UUID layout in any letter case; with no groups, groupValues holds
     * just the whole match.
     */
    private val inviteCodeRegex = Regex("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}")

    fun generateInvite(context: Context, packId: String, packName: String, creatorId: String,
                       listener: ExternalInvitesManager.SuccessListener) {
        val inviteCode = generateInviteCode()
        // Whole seconds, so 1700000000123 ms becomes 1700000000.
        val timestamp = System.currentTimeMillis() / 1000L
        val invite = ExternalInvite(inviteCode, 0, timestamp, packId, packName, creatorId)
        ExternalInvitesManager.addExternalInvite(invite, listener)
    }

    fun generateInviteString(context: Context, username: String, code: String, link: String): String {
        val inviteCodeText = context.getString(R.string.external_invite_text)
        return String.format(inviteCodeText, username, code, link)
    }

    fun generateInviteCode(): String {
        return UUID.randomUUID().toString()
    }

    fun isInviteCodeValid(inviteCode: String): Boolean {
        // Requires the entire string to be a code.
        return inviteCodeRegex.matches(inviteCode)
    }

    fun isTextContainsInviteCode(text: String): Boolean {
        return inviteCodeRegex.find(text)?.groupValues?.isNotEmpty() ?: false
    }

    fun fetchInviteCodeFromText(text: String): String {
        // First code found in the text, or an empty string if none.
        return inviteCodeRegex.find(text)?.groupValues?.firstOrNull() ?: ""
    }
}
