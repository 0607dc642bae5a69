/*
 * Exposes the shared BillingManager's LiveData to the UI and forwards purchase requests to it.
 * Each view model initializes the manager on creation, which builds a new client and connects, and
 * ends that connection when the view model is cleared.
 */
package app.billing;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public final class BillingViewModel extends AndroidViewModel {
    private BillingManager billing;
    private final MutableLiveData<List<ProductDetails>> productDetails;
    private MutableLiveData<Boolean> purchasedState;
    private MutableLiveData<Boolean> activeState;

    public BillingViewModel(Application application) {
        super(application);
        
        // Get the shared BillingManager
        this.billing = BillingManager.factory.getInstance(application);
        // Runs before the LiveData is read; since the manager is shared, each new view model
        // replaces its client.
        this.initialize();
        
        // Forward LiveData from manager
        this.purchasedState = this.billing.getPurchasedState();
        this.activeState = this.billing.getActiveState();
        this.productDetails = this.billing.getProductDetails();
    }

    public final MutableLiveData<List<ProductDetails>> getProductDetails() {
        return this.productDetails;
    }

    @Override
    protected void onCleared() {
        // Ends the connection of the shared manager, not a client owned by this view model.
        super.onCleared();
        // Disconnect from billing
        this.billing.endConnection();
    }

    /**
     * Public getters
     */
    public final MutableLiveData<Boolean> getPurchasedState() {
        return this.purchasedState;
    }

    public final void startPurchase(Activity activity, String productId) {
        // Start billing flow
        this.billing.startPurchaseFlow(activity, productId);
    }

    public final void resetPurchased() {
        // Writes into the manager's own LiveData object, because this field references the same
        // instance; it must be called on the main thread.
        this.purchasedState.setValue(false);
    }

    public final void initialize() {
        this.billing.initialize();
    }
}
