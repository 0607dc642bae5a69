/*
 * Creates, formats and recognises invite codes, which are random UUID strings. shareInvite builds
 * an ExternalInvite with a fresh UUID and the current epoch seconds, then hands it to the shared
 * ExternalInviteManager. buildInviteText fills a string resource with the user name, code and
 * link. The three checks share one regex for the 8-4-4-4-12 hex layout in either letter case.
 * isValidInviteCode requires the whole input to match, while containsUuid and extractUuid search
 * anywhere in the text.
 */
package app.ui.eventutil;

import android.content.Context;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.external_invite.ExternalInvite;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.collections.CollectionsKt;
import app.dog.sync.ExternalInviteManager;

import java.util.List;
import java.util.UUID;

/**
 * Handles invite code generation, validation, and extraction.
 */
public final class InviteCodeUtils {

    /**
     * Shared instance. Because the constructor is private, callers go through INSTANCE.
     */
    public static final InviteCodeUtils INSTANCE = new InviteCodeUtils();

    /**
     * The pattern has no capture groups, so a match's group values hold only the whole matched
     * text.
     */
    private static final Regex uuidPattern =
            new Regex("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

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
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packId, "packId");
        Intrinsics.checkNotNullParameter(packName, "packName");
        Intrinsics.checkNotNullParameter(creatorId, "creatorId");
        Intrinsics.checkNotNullParameter(listener, "listener");

        String guid = newUuid();
        // Integer division truncates the milliseconds, so 12999 ms becomes 12 s.
        long currentEpochSeconds = System.currentTimeMillis() / 1000L;

        ExternalInvite invite = new ExternalInvite(
                guid,
                0,
                currentEpochSeconds,
                packId,
                packName,
                creatorId
        );

        // Success or failure is reported through the listener given to the manager, not through a
        // return value.
        ExternalInviteManager.instance.sendInvite(invite, listener);
    }

    /**
     * Generates a new UUID invite code.
     */
    public final String newUuid() {
        // UUID.randomUUID gives a random lowercase 8-4-4-4-12 string, so it always matches
        // uuidPattern.
        String generated = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(generated, "randomUUID().toString()");
        return generated;
    }

    /**
     * Builds an invite sharing message.
     */
    public final String buildInviteText(Context context, String username, String code, String link) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(link, "link");

        String template = context.getString(R.string.external_invite_text);
        Intrinsics.checkNotNullExpressionValue(template, "context.getString(R.string.external_invite_text)");

        // The template's format specifiers take username, code and link in that order. A template
        // that asks for more arguments throws at runtime.
        String msg = String.format(template, username, code, link);
        Intrinsics.checkNotNullExpressionValue(msg, "format(this, *args)");
        return msg;
    }

    /**
     * Validates input as an invite code.
     */
    public final boolean isValidInviteCode(String inviteCode) {
        Intrinsics.checkNotNullParameter(inviteCode, "inviteCode");
        // Only a whole-string match counts, so surrounding spaces or extra characters give false.
        // Upper-case hex is accepted.
        return uuidPattern.matches(inviteCode);
    }

    /**
     * Checks if text contains invite code pattern.
     */
    public final boolean containsUuid(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // First match of the pattern in the text, or null
        MatchResult match = uuidPattern.find(text, 0);
        // A match's group values always include the whole match, so any match returns true.
        if (match != null) {
            List<String> groups = match.getGroupValues();
            if (groups != null) {
                return !groups.isEmpty();
            }
        }
        return false;
    }





    /**
     * Extracts invite code from raw text.
     */
    public final String extractUuid(String text) {
        Intrinsics.checkNotNullParameter(text, "text");

        MatchResult match = uuidPattern.find(text, 0);
        if (match != null) {
            List<String> groups = match.getGroupValues();
            if (groups != null) {
                // The first group value is the whole matched UUID, so "code:
                // 123e4567-e89b-12d3-a456-426614174000!" yields just the UUID.
                String first = (String) CollectionsKt.firstOrNull(groups);
                if (first != null) {
                    return first;
                }
            }
        }

        // An empty string means no UUID was found, since any real match is 36 characters long.
        return "";
    }
}
