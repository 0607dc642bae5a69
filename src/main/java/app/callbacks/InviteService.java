/*
 * Adds, loads and removes invites by id. Writes report through CompletionCallback2 and loads
 * report through ValueEventHandler. DefaultImpls has static helpers that take the service, the
 * call's arguments, a bit mask and a marker, then forward to the instance method.
 */
package app.callbacks;

import com.pelnotra.dog.domain.model.external_invite.ExternalInvite;

public interface InviteService {
    public void addInvite(ExternalInvite invite, CompletionCallback2 callback);

    public void loadInvite(String inviteId, ValueEventHandler callback);

    public void removeInvite(String inviteId, CompletionCallback2 callback);

    // Default-argument bridges: bit 2 of the mask means the callback was left out.
    public final class DefaultImpls {
        /**
         * A non-null marker is rejected before any argument is used. Otherwise mask 2 or 3
         * forwards a null callback, while mask 0 or 1 forwards the given one, and the invite
         * always passes through unchanged.
         */
        public static void addInviteDefaults(InviteService service, ExternalInvite invite, CompletionCallback2 callback, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addInvite");
            }
            if ((mask & 2) != 0) {
                callback = null;
            }
            service.addInvite(invite, callback);
        }

        /**
         * Same marker and mask handling as addInviteDefaults, applied to removal by id.
         */
        public static void removeInviteDefaults(InviteService service, String inviteId, CompletionCallback2 callback, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: removeInvite");
            }
            if ((mask & 2) != 0) {
                callback = null;
            }
            service.removeInvite(inviteId, callback);
        }
    }
}
