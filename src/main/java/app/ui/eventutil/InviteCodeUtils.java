package app.ui.eventutil;

import android.content.Context;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite;
import util.collection.o_2;
import me.h_2;
import me.j_2;
import app.dog.sync.ExternalInviteManager;

import java.util.List;
import java.util.UUID;

/**
 * Handles invite code generation, validation, and extraction.
 */
public final class InviteCodeUtils {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final InviteCodeUtils INSTANCE = new InviteCodeUtils();

    /**
     * Hex digits in either case, grouped 8-4-4-4-12 with hyphens. There are no anchors, so a code
     * can sit inside longer text.
     */
    private static final j_2 uuidPattern =
            new j_2("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    private InviteCodeUtils() {}

    /**
     * Creates a new invite for the pack and hands it to the invite manager.
     */
    public final void shareInvite(
            Context context,
            String packId,
            String packName,
            String creatorId,
            ExternalInviteManager.InviteSendListener listener
    ) {
        o_2.h(context, "context");
        o_2.h(packId, "packId");
        o_2.h(packName, "packName");
        o_2.h(creatorId, "creatorId");
        o_2.h(listener, "listener");

        // Each invite gets a fresh random code.
        String guid = newUuid();
        // Epoch seconds, not milliseconds: 1,700,000,000,123 ms becomes 1,700,000,000.
        long currentEpochSeconds = System.currentTimeMillis() / 1000L;

        ExternalInvite invite = new ExternalInvite(
                guid,
                0,
                currentEpochSeconds,
                packId,
                packName,
                creatorId
        );

        ExternalInviteManager.INSTANCE.sendInvite(invite, listener);
    }

    /**
     * Generates a new UUID invite code.
     */
    public final String newUuid() {
        String generated = UUID.randomUUID().toString();
        o_2.g(generated, "randomUUID().toString()");
        return generated;
    }

    /**
     * Builds an invite sharing message.
     */
    public final String buildInviteText(Context context, String username, String code, String link) {
        o_2.h(context, "context");
        o_2.h(username, "username");
        o_2.h(code, "code");
        o_2.h(link, "link");

        String template = context.getString(R.string.external_invite_text);
        o_2.g(template, "context.getString(R.string.external_invite_text)");

        // The template takes username, code and link as positional arguments, in that order.
        String msg = String.format(template, username, code, link);
        o_2.g(msg, "format(this, *args)");
        return msg;
    }

    /**
     * Validates input as an invite code.
     */
    public final boolean isValidInviteCode(String inviteCode) {
        o_2.h(inviteCode, "inviteCode");
        // Checked against the same pattern that containsUuid and extractUuid search with.
        return uuidPattern.c(inviteCode);
    }

    /**
     * Checks if text contains invite code pattern.
     */
    public final boolean containsUuid(String text) {
        o_2.h(text, "text");
        // First match of the pattern in the text, or null
        h_2 match = j_2.b(uuidPattern, text, 0, 2, null);
        if (match != null) {
            List<String> groups = match.a();
            if (groups != null) {
                // True only when a match exists and its group list is not empty.
                return !groups.isEmpty();
            }
        }
        return false;
    }





    /**
     * Extracts invite code from raw text.
     */
    public final String extractUuid(String text) {
        o_2.h(text, "text");

        h_2 match = j_2.b(uuidPattern, text, 0, 2, null);
        if (match != null) {
            List<String> groups = match.a();
            if (groups != null) {
                // The first group of the first match; surrounding text is dropped.
                String first = (String) td.n_2.K(groups);
                if (first != null) {
                    return first;
                }
            }
        }

        // An empty string, not null, means no code was found.
        return "";
    }
}
