/*
 * Wraps the Play Billing client in a process-wide singleton that connects, loads subscription
 * product details and reconciles the user's subscription purchases with the backend. After a
 * successful setup, product details are published through LiveData and existing subscription
 * purchases are queried. Query results and purchase updates both go through handlePurchases, which
 * keeps purchased items, acknowledges unacknowledged subscriptions and submits them to the group
 * repository. When no subscription purchase is found, purchases stored on the server decide
 * whether the user stays premium or is removed. Premium changes update group visibility,
 * preferences and purchasedState; initialize must run before any other client call, because
 * billingClient is null until then.
 */
package app.billing;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.auth.FirebaseUser;
import com.pelnotra.dog.domain.model.Group;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.model.UserPurchase;

import app.callbacks.CompletionCallback2;

import app.dog.sync.AppPreferences;
import app.dog.sync.AuthManager;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.GroupRepository;
import app.dog.sync.PurchaseRecorder;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Registers itself as the listener for connection state, product detail responses and purchase
 * updates, so all three callbacks arrive on this one instance.
 */
public final class BillingManager implements BillingClientStateListener, ProductDetailsResponseListener, PurchasesUpdatedListener {

    /**
     * Volatile, so the double-checked locking in Factory never sees a partly constructed instance.
     */
    private static volatile BillingManager instance;
    /**
     * The constructor is private, so this factory is the only way to obtain the shared instance.
     */
    public static final Factory factory = new Factory();
    private final Application application;
    /**
     * Null until initialize runs; each call to initialize replaces it with a newly built client.
     */
    private BillingClient billingClient;
    
    // Products and purchase state
    private final MutableLiveData<List<ProductDetails>> productDetails = new MutableLiveData<>();
    private final MutableLiveData<Boolean> activeState = new MutableLiveData<>();
    /**
     * Holds the last premium flag posted by postPurchasedState; the view model also writes false
     * into this same object through resetPurchased.
     */
    private MutableLiveData<Boolean> purchasedState = new MutableLiveData<>();
    
    // Purchase results
    private final PurchaseRecorder results = new PurchaseRecorder();
    
    // Connection retry
    private int retryCount = 0;
    /**
     * Set to true when an acknowledgement succeeds and to false when an already acknowledged
     * purchase is processed; its current value is copied into purchasedState after a user status
     * update.
     */
    private boolean purchased = false;

    private BillingManager(Application application) {
        this.application = application;
    }

    public final MutableLiveData<List<ProductDetails>> getProductDetails() {
        return productDetails;
    }

    /**
     * Public getters
     */
    public final PurchaseRecorder getResults() {
        return results;
    }

    public final MutableLiveData<Boolean> getActiveState() {
        return activeState;
    }

    public final MutableLiveData<Boolean> getPurchasedState() {
        return purchasedState;
    }

    private void postPurchasedState() {
        // Uses setValue, which LiveData accepts only on the main thread, so the caller must
        // already be on it.
        purchasedState.setValue(purchased);
    }

    public final void initialize() {
        // enablePendingPurchases is required by the library before build; setListener routes
        // purchase results to onPurchasesUpdated.
        BillingClient newClient = BillingClient.newBuilder(application.getApplicationContext())
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient = newClient;
        // Only connects here; product and purchase queries wait until onBillingSetupFinished
        // reports OK.
        startConnection();
    }

    /**
     * Returns true when a connection attempt was started and false when the client is already
     * ready; no caller uses the result.
     */
    private boolean startConnection() {
        BillingClient client = billingClient;

        if (!client.isReady()) {
            BillingClient clientToConnect = this.billingClient;

            clientToConnect.startConnection(this);

            return true;
        }

        return false;
    }

    private boolean isSubscriptionSupported() {
        BillingClient client = this.billingClient;

        BillingResult result = client.isFeatureSupported("subscriptions");
        int responseCode = result.getResponseCode();

        // On a disconnect, reconnects, sharing retryCount with onPurchasesUpdated and
        // onBillingServiceDisconnected so that all paths together make at most 10 attempts.
        if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            if (retryCount < 10) {
                this.startConnection();
                retryCount++;
            }
            return false;
        } else if (responseCode == BillingClient.BillingResponseCode.OK) {
            return true;
        } else {
            return false;
        }
    }

    private void querySkuDetails() {
        QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();

        // The ids are the two fixed subscription ids held by ProductIds.
        List<String> subscriptions = ProductIds.instance.getSkus();
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : subscriptions) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();

            products.add(product);

            builder.setProductList(products);


            this.billingClient.queryProductDetailsAsync(builder.build(), this);
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailList) {
        // A non-OK result or an empty list leaves the previously posted details untouched;
        // postValue is used because the callback may arrive off the main thread.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailList.isEmpty()) {

            productDetails.postValue(productDetailList);
        }
    }

    private void queryPurchases() {
        // When subscriptions are unsupported or the service is disconnected, no reconciliation
        // runs.
        if (isSubscriptionSupported()) {
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build(),
                    (billingResult, purchaseList) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            handlePurchases(purchaseList);
                        } else {
                            String mes = billingResult.getDebugMessage();
                        }
                    }
            );
        }
    }

    /**
     * Keeps only purchased items, splits them into subscription and other purchases, and passes
     * only the subscription list on to acknowledgePurchases.
     */
    private void handlePurchases(List<? extends Purchase> purchases) {
        // The HashSet drops duplicates by Purchase equality.
        Set<Purchase> validPurchases = new HashSet<Purchase>( purchases.size() );
        for ( Purchase p : purchases) {
            if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                validPurchases.add(p);
            } else {
                int mes = p.getPurchaseState();
            }
        }
        // True when any product of the purchase is one of the two subscription ids; a purchase
        // whose products list holds only the monthly id goes to the first list.
        Predicate<Purchase> needsAcknowledge = (purchase) -> {
            List<String> products = purchase.getProducts();
            return (products.contains("doglog.monthly.android") || products.contains("doglog.yearly.android"));

        };

        ArrayList subscriptionsList= new ArrayList();;
        ArrayList inappList= new ArrayList();
        for ( Purchase p : validPurchases) {
            if(needsAcknowledge.test(p)) {
                subscriptionsList.add(p);
            }
            else {
                inappList.add(p);
            }
        }
        Pair<List<Purchase>, List<Purchase>> splitedPurchases = new Pair<>( subscriptionsList, inappList );

        // An empty subscription list is still passed on, which makes acknowledgePurchases fall
        // back to the purchases stored on the server.
        acknowledgePurchases(splitedPurchases.getFirst());
    }

    private static final class ProductIds {
        public static final ProductIds instance = new ProductIds();

        /**
         * Arrays.asList returns a fixed-size list, so adding ids to it throws.
         */
        private static final List<String> subscriptionSkus = Arrays.asList("doglog.monthly.android", "doglog.yearly.android");

        public final List<String> getSkus() {
            return subscriptionSkus;
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // Handle the BillingResult
        switch (billingResult.getResponseCode()) {

            case BillingClient.BillingResponseCode.OK:
                // The library can report OK with a null list, so the null check is required.
                if (purchases != null) {
                    handlePurchases(purchases);
                }
                break;

            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                if (this.retryCount < 10) {
                    this.startConnection();
                    this.retryCount++;
                }
                break;

            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                
                // Re-queries owned subscriptions so the existing purchase is reconciled as if it
                // were new.
                this.queryPurchases();
                
                break;

            default:
                break;
        }
    }

    /**
     * Stores the purchase token under the user; only on success is the user marked premium and the
     * purchase recorded, and failures are ignored.
     */
    private void submitPurchase(String userId, Purchase purchase) {
        String token = purchase.getPurchaseToken();
        // Replaces every dot with a comma, so "ab.cd" is stored as "ab,cd".
        String sanitizedToken = token.replace('.', ',');
        UserPurchase userPurchase = new UserPurchase( sanitizedToken, "Android");
        GroupRepository.INSTANCE.saveUserPurchase(userId, userPurchase, new CompletionCallback2() {
            @Override
            public void onSuccess() {
                updateUserStatus( userId, true );
                getResults().recordPurchase( userId, purchase, true );
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Removes the user on the server, then marks them non-premium and records a null purchase;
     * errors leave the state unchanged.
     */
    private void restoreFromServer( String userId ) {
        GroupRepository.INSTANCE.removeUser( userId, new CompletionCallback2() {
            @Override
            public void onSuccess() {
                updateUserStatus( userId, false );
                getResults().recordPurchase( userId, null, false );
            }

            @Override
            public void onError() {

            }
        });
    }

    private void submitIfSubscription(String userId, Purchase purchase) {
        // Same test as the needsAcknowledge predicate, so every purchase from the subscription
        // list passes it.
        if ((purchase.getProducts().contains("doglog.monthly.android") || purchase.getProducts().contains("doglog.yearly.android"))) {
            submitPurchase(userId, purchase);
        }
    }

    /**
     * For each group the user belongs to, loads its members and sets the matching member's
     * visibility to the premium flag, then stores the flag in preferences and republishes
     * purchasedState.
     */
    private void updateUserStatus(String userId, boolean premium ) {
        GroupRepository.INSTANCE.fetchUserGroups(userId, (packs) -> {
            if ( packs != null && !packs.isEmpty() ) {
                for (Group pack : packs) {
                    DatabaseRepository.getInstance().loadUsers(pack.getId(), (usersList) -> {
                        for (UserData ud : usersList) {
                            if (Intrinsics.areEqual(ud.getUid(), userId)) {
                                DatabaseRepository.getInstance().setVisible(pack.getId(), userId, premium);
                            }
                        }
                    });
                }
            }

            // Runs even when the user has no groups or packs is null.
            AppPreferences.instance.setUserPremiumState( premium );
            BillingManager.this.postPurchasedState();
        });
    }

    private void acknowledgePurchases( List<? extends Purchase> splitedPurchases ) {
        AuthManager instance1 = AuthManager.getInstance();
        FirebaseUser currentUser = instance1.getCurrentUser();
        // Assumes a signed-in user, since getUid is called on the current user without a null
        // check.
        String userId = currentUser.getUid();

        // With no subscription purchases, the server's stored purchases decide the status, and the
        // loop below does nothing.
        if ( splitedPurchases.isEmpty() ) {
            fetchUserPurchases( userId );
        }

        for ( Purchase purchase : splitedPurchases ) {
            if (purchase.isAcknowledged()) {
                // Purchase is already acknowledged
                this.purchased = false;
                // Send to server if needed
                submitIfSubscription( userId, purchase );
            } else {
                // Acknowledge the purchase
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                // Acknowledgement is asynchronous; submission happens only in the onAcknowledged
                // callback, and only when it reports OK.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this.onAcknowledged( userId, purchase ));
            }
        }

    }

    /**
     * Builds flow parameters for exactly one product, paired with the chosen offer token.
     */
    private BillingFlowParams.Builder buildOfferParams(ProductDetails productDetails, String offerToken ) {
        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(
                                Collections.singletonList( BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()
                        ));

        return billingFlowParamsBuilder;
    }

    /**
     * Any stored purchase whose platform is "iOS" keeps the user premium; otherwise, including an
     * empty list, the user is removed. For example, [Android, iOS] leads to
     * updateUserStatus(true), while [Android] leads to restoreFromServer.
     */
    private void fetchUserPurchases( String userId ) {
        GroupRepository.INSTANCE.fetchUserPurchases(userId, (purchases) -> {
            List<UserPurchase> userPurchases = purchases;
            boolean hasActiveSubscription = false;

            if ( !userPurchases.isEmpty() ) {
                for ( UserPurchase purchase : userPurchases ) {
                    if (Intrinsics.areEqual(purchase.getPlatform(), "iOS")) {
                        hasActiveSubscription = true;
                    }
                }

                if ( hasActiveSubscription ) {
                    this.updateUserStatus(userId, true);
                    return;
                }
            }

            this.restoreFromServer(userId);
        });
    }

    /**
     * Captures userId and purchase for the callback; non-OK results are dropped without a retry.
     */
    private AcknowledgePurchaseResponseListener onAcknowledged( final String userId, Purchase purchase ) {
        return (billingResult -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Acknowledge success
                BillingManager.this.purchased = true;
                // Send to server if needed
                submitIfSubscription(userId, purchase);
            }
        });
    }

    private void launchBillingFlow( Activity activity, BillingFlowParams billingFlowParams ) {
        boolean isReady;
        BillingClient client = this.billingClient;
        
        isReady = client.isReady();

        client = this.billingClient;

        client.launchBillingFlow( activity, billingFlowParams);
    }


    /**
     * Requires a prior initialize; after this call, only a new initialize builds a usable client.
     */
    public final void endConnection() {
        BillingClient client = billingClient;

        client.endConnection();
    }

    /**
     * Searches the last posted product details for the id; nothing happens when details are not
     * loaded yet or the id is absent.
     */
    public final void startPurchaseFlow( Activity activity, String selectSku ) {

        List<ProductDetails> value = this.productDetails.getValue();

        if (value != null) {
            for ( ProductDetails productDetails : value ) {
                if (Intrinsics.areEqual(productDetails.getProductId(), selectSku)) {
                    List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
                    String offerToken;
                    if (offerDetails != null) {
                        // Only the first offer is used, so offers [A, B] yield A's token.
                        ProductDetails.SubscriptionOfferDetails firstOffer = offerDetails.isEmpty() ? null : offerDetails.get(0);
                        offerToken = firstOffer != null ? firstOffer.getOfferToken() : null;
                    } else {
                        offerToken = null;
                    }

                    if (offerToken == null) {
                        // With no offers, an empty token is passed instead of null.
                        offerToken = "";
                    }

                    BillingFlowParams billingFlowParams = buildOfferParams( productDetails, offerToken ).build();

                    this.launchBillingFlow( activity, billingFlowParams);
                }
            }
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Both queries run only after a successful setup; any other code leaves state unchanged
        // until a reconnection.
        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
            this.querySkuDetails();
            this.queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Uses the same shared 10-attempt budget as the other disconnect paths.
        if (this.retryCount < 10) {
            this.startConnection();
            this.retryCount++;
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Double-checked locking on the Factory; the application argument matters only on the
         * first call.
         */
        public final BillingManager getInstance(Application application) {
            BillingManager billingManager = BillingManager.instance;
            if (billingManager == null) {
                synchronized (this) {
                    billingManager = BillingManager.instance;
                    if (billingManager == null) {
                        BillingManager billingManager1 = new BillingManager(application);
                        BillingManager.instance = billingManager1;
                        billingManager = billingManager1;
                    }
                }
            }
            return billingManager;
        }

    }
}
