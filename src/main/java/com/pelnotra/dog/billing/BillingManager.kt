/*
 * Wraps the Play Billing client in one shared instance that loads subscription details, reads and
 * acknowledges owned subscriptions, and writes the resulting premium status to user data, pack
 * members and shared preferences. startBillingConnections must run first, because it creates the
 * lateinit client that every other call uses. After setup succeeds, SKU details go into
 * skusWithSkuDetails and purchased subscriptions go through processPurchases. Saved subscriptions
 * mark the user premium; with none, stored records decide: any iOS record keeps premium, otherwise
 * records are removed and premium cleared. Successful paths end in updateUserPremiumState, which
 * publishes isMakesPurchase to isMakesPurchaseLiveData.
 */
package com.pelnotra.dog.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.pelnotra.dog.domain.manager.AuthorizationManager
import com.pelnotra.dog.domain.manager.PackDataManager
import com.pelnotra.dog.domain.manager.SharedPreferencesManager
import com.pelnotra.dog.domain.manager.UserDataManager
import com.pelnotra.dog.domain.model.Group
import com.pelnotra.dog.domain.model.UserData
import com.pelnotra.dog.domain.model.UserPurchase
import com.pelnotra.dog.domain.repository.Repository

class BillingManager private constructor(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener, SkuDetailsResponseListener {
    private lateinit var billingClient: BillingClient

    /**
     * Receives the current isMakesPurchase value each time a premium state update finishes.
     */
    var isMakesPurchaseLiveData = MutableLiveData<Boolean>()
    val skusWithSkuDetails = MutableLiveData<List<SkuDetails>>()
    /**
     * Set to true before saving a purchase this manager just acknowledged, and to false for one
     * that was already acknowledged; when several purchases are handled, the last write wins.
     */
    var isMakesPurchase = false

    companion object {
        @Volatile
        private var instance: BillingManager? = null

        /**
         * Double-checked locking keeps a single instance; the Application from the first call is
         * kept, and later arguments are ignored.
         */
        fun getInstance(application: Application) = instance ?: synchronized(this) {
            instance ?: BillingManager(application).also { instance = it }
        }
    }

    /**
     * Builds a new client on every call and replaces any earlier one; the connection result
     * arrives later in onBillingSetupFinished.
     */
    fun startBillingConnections() {
        billingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        connectToPlayBillingService()
    }

    fun endBillingConnections() {
        billingClient.endConnection()
    }

    /** Establish a connection to Google Play. */
    private fun connectToPlayBillingService(): Boolean {
        // Returns true only when a connection attempt was started; a client that is already ready
        // is left alone.
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
            return true
        }
        return false
    }

    //Задачи после подключения к Google Play
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // A non-OK setup result queries nothing, so skusWithSkuDetails and the premium state stay
        // as they were.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Запрос информации о подписках
            querySkuDetails(BillingClient.SkuType.SUBS, SubsSku.SUBS_SKUS)
            // Получает информацию о покупках
            queryPurchases()
        }
    }

    //При потере соединения с сервисом подключаемся заново
    override fun onBillingServiceDisconnected() {
        connectToPlayBillingService()
    }


    //Запрос данных товаров
    private fun querySkuDetails(skuType: String, skuList: List<String>) {
        val params = SkuDetailsParams.newBuilder()
            .setType(skuType)
            .setSkusList(skuList)
            .build()
        params?.let { billingClient.querySkuDetailsAsync(it, this) }
    }

    /*Получение данных о товарах*/
    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<SkuDetails>?
    ) {
        // A failed or empty response keeps the previous list, so observers still see the last good
        // details.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && !skuDetailsList.isNullOrEmpty()
        ) {
            skusWithSkuDetails.value = skuDetailsList
        }
    }

    /*Получение информации о покупках*/
    private fun queryPurchases() {
        // Returns without processing when subscriptions are unsupported or the service dropped, so
        // the premium state is not touched on that pass.
        if (!isSubscriptionSupported()) {
            return
        }
        val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        purchasesResult?.let {
            purchasesResult?.purchasesList?.let { processPurchases(it) }
        }
    }

    /*Глобальный слушатель для покупок
    BillingClient */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Other codes, such as a user cancel, do nothing, and isMakesPurchaseLiveData is not
        // updated.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.let { processPurchases(it) }
            }
            // Re-reads owned subscriptions so the one that is already owned still gets saved and
            // marks the user premium.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                queryPurchases()
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
            }
        }
    }


    private fun processPurchases(purchasesResult: List<Purchase>) {
        // Only PURCHASED entries are kept, so a pending purchase is treated the same as no
        // purchase.
        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        purchasesResult.forEach { purchase ->
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> validPurchases.add(purchase)
            }
        }

        // Splits on membership in SUBS_SKUS; for example, a MONTHLY purchase lands in the first
        // list, and only that list is acknowledged and saved.
        val (validSubsPurchases, validInappsPurchases) =
            validPurchases.partition { SubsSku.SUBS_SKUS.contains(it.sku) }

        //тут осуществляем последующие действия с покупками
        acknowledgeNonConsumablePurchaseAsync(validSubsPurchases)
    }

    private fun acknowledgeNonConsumablePurchaseAsync(nonConsumables: List<Purchase>) {
        val userId = AuthorizationManager.getInstance().currentUser.uid

        // With no valid subscription, the stored records decide the premium state, and the loop
        // below runs zero times.
        if (nonConsumables.isEmpty()) {
            checkSavedPurchases(userId)
        }

        for (purchase in nonConsumables) {
            if (purchase.isAcknowledged) {
                isMakesPurchase = false
                savePurchaseInDataBase(userId, purchase)
            } else {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()

                // Acknowledgement is asynchronous, and the purchase is saved only after an OK
                // response; any other result leaves it unacknowledged until a later query.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                    if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                        isMakesPurchase = true
                        savePurchaseInDataBase(userId, purchase)
                    }
                }
            }
        }
    }

    private fun savePurchaseInDataBase(userId: String, purchase: Purchase) {
        // Only the two known subscription SKUs are saved; any other SKU is skipped.
        when (purchase.sku) {
            SubsSku.MONTHLY, SubsSku.YEARLY -> {
                savePurchase(userId, purchase)
            }
        }
    }

    /**
     * Matches with contains, so a selectSku that is part of both SKUs, such as "doglog", launches
     * a flow for each; nothing happens before the details have loaded.
     */
    fun launchBillingFlow(activity: Activity, selectSku: String) {
        skusWithSkuDetails.value?.forEach { skuDetail ->
            if (skuDetail.sku.contains(selectSku)) {
                launchBillingFlow(activity, skuDetail)
            }
        }
    }

    private fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        billingClient.launchBillingFlow(activity, flowParams)
    }

    /**
     * Any result other than OK returns false; a dropped service also triggers a reconnect attempt.
     */
    private fun isSubscriptionSupported(): Boolean {
        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> return true
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
            }
        }
        return false
    }

    //Покупки подписок => Подключены
    private fun savePurchase(userId: String, purchase: Purchase) {
        // Uses the purchase token as the stored id with dots turned into commas, so "a.b.c" is
        // stored as "a,b,c"; the "Android" tag separates it from the iOS records read in
        // checkSavedPurchases.
        val androidId = purchase.purchaseToken
        val newAndroidId = androidId.replace('.', ',')
        val userPurchase = UserPurchase(newAndroidId, "Android")

        UserDataManager.addPurchase(
            userId,
            userPurchase,
            object : Repository.RepositorySucceedListener {
                override fun onSuccess() {
                    updateUserPremiumState(userId, true)
                }

                // On failure, premium state and isMakesPurchaseLiveData stay unchanged.
                override fun onFailure() {

                }
            }
        )
    }

    private fun checkSavedPurchases(userId: String) {
        UserDataManager.fetchPurchases(userId) { purchases ->
            if (purchases.isEmpty()) {
                updateUserPremiumState(userId, false)
            } else {
                // One iOS record anywhere in the list keeps the user premium; a list with only
                // Android records is removed, because no valid Android subscription was found.
                var isIos = false
                for (purchase: UserPurchase in purchases) {
                    if (purchase.platform == "iOS") {
                        isIos = true
                        break
                    }
                }

                if (isIos) {
                    updateUserPremiumState(userId, true)
                } else {
                    removePurchases(userId)
                }
            }
        }
    }

    private fun removePurchases(userId: String) {
        UserDataManager.removePurchases(
            userId,
            object : Repository.RepositorySucceedListener {
                override fun onSuccess() {
                    updateUserPremiumState(userId, false)
                }

                override fun onFailure() {

                }
            }
        )
    }

    private fun updateUserPremiumState(userId: String, premiumState: Boolean) {
        // Updates the premium flag only in groups where this user appears among the members; the
        // preferences save and notification run once per fetchPacks callback, without waiting for
        // member updates, and also run when the user has no packs.
        UserDataManager.fetchPacks(userId) { packGroups ->
            if (!packGroups.isNullOrEmpty()) {
                for (group: Group in packGroups) {
                    PackDataManager.getInstance().fetchMembers(group.id) { members ->
                        members.forEach { member: UserData ->
                            if (member.uid == userId) {
                                PackDataManager.getInstance().updateMemberPremiumState(
                                    group.id,
                                    userId,
                                    premiumState
                                )
                            }
                        }
                    }
                }
            }

            SharedPreferencesManager.saveUserPremiumState(premiumState)
            notifyPremiumScreen()
        }
    }

    private fun notifyPremiumScreen() {
        // LiveData.setValue must run on the main thread, so this relies on the fetch callbacks
        // being delivered there.
        isMakesPurchaseLiveData.value = isMakesPurchase
    }

    private object SubsSku {
        const val MONTHLY = "doglog.monthly.android"
        const val YEARLY = "doglog.yearly.android"
        /**
         * Serves both as the SKU list sent in the details query and as the filter in
         * processPurchases.
         */
        val SUBS_SKUS = listOf(MONTHLY, YEARLY)
    }
}
