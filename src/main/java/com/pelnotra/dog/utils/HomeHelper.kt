/*
 * Picks the home screen to open after sign-in and finishes the calling activity. With exactly one
 * pack, home opens on that pack by name. Otherwise, including when there are no packs, plain home
 * opens.
 */
package com.pelnotra.dog.utils

import android.app.Activity
import com.google.firebase.auth.FirebaseUser
import com.google.gson.Gson
import com.pelnotra.dog.domain.manager.AuthorizationManager
import com.pelnotra.dog.domain.manager.PackDataManager
import com.pelnotra.dog.domain.manager.UserDataManager
import com.pelnotra.dog.presentation.manager.IntentManager

object HomeHelper {
    fun preloadAndOpenHomeActivity(activity: Activity) {
        // Throws if no user is signed in, so call only after authentication.
        val user: FirebaseUser = AuthorizationManager.getInstance().currentUser!!
        val id = user.uid
        UserDataManager.fetchPacks(id) { packs ->
            val pack = if (!packs.isNullOrEmpty()) packs[0] else null
            // A null or empty pack list, or a first pack without an id, falls through to the plain
            // home screen below.
            pack?.id?.let { id ->
                PackDataManager.getInstance().fetchItemPack(id) { item ->
                    val name: String = item?.name ?: ""
                    if (packs?.size == 1) {
                        val groupJson = Gson().toJson(pack)
                        IntentManager.getInstance().startHomeActivityAndOpenPack(activity, true, groupJson, name, 0)
                    } else {
                        IntentManager.getInstance().startHomeActivity(activity)
                    }
                    activity.finish()
                }
            } ?: run {
                IntentManager.getInstance().startHomeActivity(activity)
                activity.finish()
            }
        }
    }
}
