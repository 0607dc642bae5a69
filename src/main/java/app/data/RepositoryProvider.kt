package app.data

import app.callbacks.AccountRepository
import app.data.firebase.DeleteAccountRepositoryImpl

/**
 * Hands out the account repository that the delete-account flow uses.
 */
object RepositoryProvider {
    fun get(): AccountRepository = DeleteAccountRepositoryImpl()
}
