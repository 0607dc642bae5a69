/*
 * Records purchase state for one user under "logsfirebase/<userId>". It writes the receipt map
 * keyed by transaction id when one is given, a status entry keyed by purchaseStatusChangeData, and
 * the current subscription flag. All writes start without completion listeners.
 */
package app.data.firebase;

import app.callbacks.CompletionCallback2;
import app.callbacks.ReferralSender;

import com.google.firebase.database.DatabaseReference;

import java.util.Map;

public final class PurchaseLogger implements ReferralSender {
   @Override
   public void sendReferral(String userId, Map<String, String> purchaseReceiptData, String purchaseStatusChangeData, boolean activeSubscription, String transactionReceiptId, CompletionCallback2 callback) {
      // Only exceptions thrown while building references or starting the writes are caught; the
      // results of the writes themselves are never observed.
      try {
         DatabaseReference reference = FirebasePaths.databaseRef("logsfirebase", userId);
         if (transactionReceiptId != null) {
            DatabaseReference receipts = reference.child("receipts");
            receipts.child(transactionReceiptId).setValue(purchaseReceiptData);
         }

         DatabaseReference child = reference.child("statusChange");
         child.child(purchaseStatusChangeData).setValue(activeSubscription);
         child = reference.child("activeSubscription");
         child.setValue(activeSubscription);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
