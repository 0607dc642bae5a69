/*
 * Sends a pack invite by putting the email and pack id into a two-key map and handing it, with the
 * caller's listener wrapped, to a shared MapResultCallback client.
 */
package app.dog.sync;

import app.callbacks.CompletionCallback2;
import app.callbacks.MapResultCallback;
import app.data.firebase.CsvReportExporter;

import java.util.HashMap;
import java.util.Map;

public final class InviteRepository {
    /**
     * One client instance is shared by every call.
     */
    private static final MapResultCallback client = new CsvReportExporter();

    public static final InviteRepository INSTANCE= new InviteRepository();

    private InviteRepository(){
    }
        public final void sendInvite(String email, String packId, CompletionCallback2 listener) {
            Map<String, String> emailList = new HashMap<>();
            emailList.put("email", email);
            emailList.put("packId", packId);
            client.onResult(emailList, new InviteListenerWrapper (listener));

        }



}
