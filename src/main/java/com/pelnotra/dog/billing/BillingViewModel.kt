/*
 * Exposes the shared BillingManager to a screen: creating the view model opens the billing
 * connection, and onCleared ends it. Its two LiveData fields are the manager's own objects, so
 * updates flow through without copying.
 */
package com.pelnotra.dog.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.SkuDetails

/*Вью модель для получения информации о покупках*/
class BillingViewModel(application: Application) : AndroidViewModel(application) {
    private val billingManager: BillingManager = BillingManager.getInstance(application)

    val isMakesPurchaseLiveData: MutableLiveData<Boolean>
    val skusWithSkuDetails: MutableLiveData<List<SkuDetails>>

    init {
        billingManager.startBillingConnections()

        isMakesPurchaseLiveData = billingManager.isMakesPurchaseLiveData
        skusWithSkuDetails = billingManager.skusWithSkuDetails
    }

    fun makePurchase(activity: Activity, productId: String) {
        billingManager.launchBillingFlow(activity, productId)
    }

    fun onPurchaseFinishComplete() {
        // Resets the shared LiveData so the screen does not react twice to the same result;
        // because the manager owns this object, every observer sees the reset.
        isMakesPurchaseLiveData.value = false
    }

    override fun onCleared() {
        super.onCleared()
        billingManager.endBillingConnections()
    }
}
