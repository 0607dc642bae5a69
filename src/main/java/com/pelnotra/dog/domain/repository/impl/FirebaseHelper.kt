/*
 * Builds Firebase Realtime Database and Storage references from path segments, walking down from
 * the root one child at a time.
 */
package com.pelnotra.dog.domain.repository.impl

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import kotlin.jvm.JvmStatic

object FirebaseHelper {

    @JvmStatic
    fun composeDatabaseReference(vararg children: String?): DatabaseReference {
        var ref = FirebaseDatabase.getInstance().getReference()
        for (node in children) {
            try {
                ref = ref.child(node!!)
            } catch (e: NullPointerException) {
                // A null path segment is skipped and reported instead of failing the whole lookup
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.recordException(e)
                crashlytics.setCustomKey("composeReference", children.filterNotNull().joinToString())
            }
        }
        // Marks the returned path as not kept synced locally.
        ref.keepSynced(false)
        return ref
    }

    @JvmStatic
    fun composeStorageReference(vararg children: String?): StorageReference {
        var ref = FirebaseStorage.getInstance().getReference()
        for (node in children) {
            // A null segment is not caught here, so the NullPointerException reaches the caller.
            ref = ref.child(node!!)
        }
        return ref
    }
}
