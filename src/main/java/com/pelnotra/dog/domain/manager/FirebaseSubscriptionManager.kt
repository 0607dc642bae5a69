/*
 * Keeps an in-memory list that pairs Firebase references with their value listeners and exposes it
 * read-only through references. Adding or removing entries here does not attach or detach any
 * listener.
 */
package com.pelnotra.dog.domain.manager

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

object FirebaseSubscriptionManager {

    data class CacheEntity(
            val reference: DatabaseReference,
            val eventListener: ValueEventListener
    )

    val references: List<CacheEntity>
        get() = referencesCache
    private val referencesCache = ArrayList<CacheEntity>()


    fun addReference(reference: DatabaseReference, listener: ValueEventListener) {
        referencesCache.add(CacheEntity(reference, listener))
    }

    fun removeReference(reference: DatabaseReference) {
        // Drops every entry whose reference equals the given one, not just the first match.
        referencesCache.removeAll { it.reference == reference }
    }

    fun clearReferences() {
        referencesCache.clear()
    }

}
