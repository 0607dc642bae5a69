/*
 * Builds a purchase record for a user and sends it through a PurchaseLogger. It formats as text
 * the time of recording, the purchase time and an expiry time, cleans the order id, and passes all
 * of these to sendReferral with a callback that ignores the result. A null purchase is accepted:
 * it gives a purchase date from time zero, an expiry of now and no order id.
 */
package app.dog.sync;

import app.callbacks.ReferralSender;
import com.android.billingclient.api.Purchase;
import com.pelnotra.dog.utils.converters.CalendarConverter;
import app.data.firebase.PurchaseLogger;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.ui.eventutil.DateFormatter;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public final class PurchaseRecorder {

    public static final Companion Companion = new Companion(null);
    private final ReferralSender service;

    public PurchaseRecorder() {
        this.service = new PurchaseLogger();
    }

    public final void recordPurchase(String userId, Purchase purchase, boolean isAndroid) {
        String addedDate = DateFormatter.formatWithPattern(System.currentTimeMillis(), "YYYY-MM-dd HH:mm:ss");
        String purchaseDate = DateFormatter.formatWithPattern(purchase != null ? purchase.getPurchaseTime() : 0L, "YYYY-MM-dd HH:mm:ss");
        CalendarConverter converter = new CalendarConverter();
        long purchaseTime = purchase != null ? purchase.getPurchaseTime() : 0L;
        Calendar date = converter.toCalendar(purchaseTime);
        List<String> products;
        long time;
        // expiry lies one subscription period after the purchase
        if (purchase != null && (products = purchase.getProducts()) != null && products.contains("doglog.monthly.android")) {
            // Field 2 is Calendar.MONTH and field 1 is Calendar.YEAR, so a monthly product expires
            // one month after purchase and a yearly one a year after. Monthly is checked first.
            // Any other product gets the current time as its expiry.
            date.add(2, 1);
            time = date.getTimeInMillis();
        } else if (purchase != null && (products = purchase.getProducts()) != null && products.contains("doglog.yearly.android")) {
            date.add(1, 1);
            time = date.getTimeInMillis();
        } else {
            time = System.currentTimeMillis();
        }

        String expires_date = DateFormatter.formatWithPattern(time, "YYYY-MM-dd HH:mm:ss");
        HashMap dates = MapsKt.hashMapOf(TuplesKt.to("addedDate", addedDate), TuplesKt.to("expires_date", expires_date), TuplesKt.to("purchase_date", purchaseDate));
        String orderID = purchase != null ? purchase.getOrderId() : null;
        if (orderID != null) {
            // Example: an order id "GPA.1234-5678-9012" becomes "123456789012", because the "GPA."
            // text and every hyphen are removed wherever they occur.
            orderID = StringsKt.replace(orderID, "GPA.", "", false);
            if (orderID != null) {
                orderID = StringsKt.replace(orderID, "-", "", false);
            }
        }

        this.service.sendReferral(userId, dates, addedDate, isAndroid, orderID, new PurchaseCallback());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
