package vc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.firebase.AccountDeleter
import yb.Status

/**
 * Holds the settings screen's delete-account request: its state goes LOADING, then SUCCESS or
 * ERROR with the failure's message.
 */
class SettingsViewModel(private val accountDeleter: AccountDeleter) : ViewModel() {

    val state = MutableLiveData<State?>()

    fun deleteAccount(uid: String) {
        state.value = State(Status.LOADING)
        accountDeleter.invoke(uid).addOnCompleteListener { task ->
            state.value = if (task.isSuccessful) State(Status.SUCCESS) else State(Status.ERROR, task.exception?.message)
        }
    }

    class State(val status: Status, val error: String? = null)
}
