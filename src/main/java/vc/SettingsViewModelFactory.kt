package vc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.firebase.AccountDeleter

/**
 * Builds the SettingsViewModel with the account deleter it drives.
 */
class SettingsViewModelFactory(private val accountDeleter: AccountDeleter) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SettingsViewModel(accountDeleter) as T
}
