package app.callbacks;

import java.util.Map;

public interface ReferralSender {
    /**
     * Sends a referral and reports success or error through the completion callback.
     */
    public void sendReferral(String id, Map<String, String> params, String key, boolean flag, String value, CompletionCallback2 completionCallback2);

}
