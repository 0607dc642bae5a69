/*
 * Chooses the home screen variant for the current user from their groups. routeUserGroup fetches
 * the groups, takes the first one, and loads its pack by id to get the pack name. With exactly one
 * group it opens home on that pack, otherwise the plain home screen. The calling activity is
 * finished in every branch, inside the async callbacks.
 */
package app.ui.eventutil;

import android.app.Activity;

import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.pelnotra.dog.domain.model.Group;
import kotlin.jvm.internal.Intrinsics;
import navigation.Navigator;
import app.dog.sync.AuthManager;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.GroupRepository;

/**
 * Handles app navigation decisions
 */
public final class ScreenNavigator {

    public static final ScreenNavigator INSTANCE = new ScreenNavigator();

    private ScreenNavigator() {}

    /**
     * Opens the user's pack when they belong to exactly one group, otherwise the home screen.
     */
    public final void routeUserGroup(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // A signed-in user is required, because a null user makes getUid throw.
        FirebaseUser authUser = AuthManager.getInstance().getCurrentUser();

        GroupRepository.INSTANCE.fetchUserGroups(authUser.getUid(), groups -> {

            // Only the first group in the returned list is used.
            Group pack = groups != null && !groups.isEmpty()
                    ? (Group) groups.get(0)
                    : null;

            String packId = pack != null
                    ? pack.getId()
                    : null;

            // With no groups, or a first group without an id, it goes straight to home without
            // loading a pack.
            if (packId != null) {
                DatabaseRepository.getInstance().loadPackById(packId, packData -> {

                    // A missing pack or name becomes an empty name instead of stopping navigation.
                    String packName = packData != null
                            ? packData.getName()
                            : null;

                    if (packName == null) {
                        packName = "";
                    }

                    // The pack is loaded even when there are several groups, and only then is the
                    // count checked, so two groups lead to openHome.
                    boolean hasSinglePack = groups != null && groups.size() == 1;

                    if (hasSinglePack) {
                        // The chosen group reaches the home screen as a Gson JSON string.
                        String packJson = new Gson().toJson(pack);

                        Navigator.getInstance().openHomeToPack(activity, true, packJson, packName, 0);
                    } else {
                        Navigator.getInstance().openHome(activity);
                    }

                    // Finishing removes this activity from the back stack once the next screen is
                    // opened.
                    activity.finish();
                });
            } else {
                Navigator.getInstance().openHome(activity);
                activity.finish();
            }
        });
    }
}
