/*
 * Returns the first entry of packs, or of pets if packs is null or empty, whose NamingUtils.getID
 * equals the user's uid, and null otherwise.
 */
package com.pelnotra.dog.ui.helper

import com.pelnotra.dog.domain.model.UserData
import com.pelnotra.dog.utils.NamingUtils

object UserHelper {
    fun getUsersGroupId(user: UserData): String? {
        val groups = user.packs.takeIf { !it.isNullOrEmpty() } ?: user.pets.takeIf { !it.isNullOrEmpty() } ?: return null
        groups.forEach { group ->
            if (NamingUtils.getID(group) == user.uid) {
                return group
            }
        }
        return null
    }
}
