/*
 * Home screen that lists the signed-in user's groups as a horizontal, page-snapping carousel and
 * opens a group's pack screen once that group's members are known. initialization reads the
 * current user, wires the buttons and starts loadGroups. The fetched groups replace the old list
 * and refresh notification topics and the empty-state views. loadPacks then requests one pack per
 * group, and onPackLoaded fills packsByGroup until the progress indicator can be dismissed. A pack
 * click or intent extras go through openGroup, which installs a new PackContainer and subscribes
 * to its members; onMembersLoaded then sets the premium state and navigates.
 */
package com.pelnotra.dog.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.Bind;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.GroupType;
import com.pelnotra.dog.core.DogLogApplication;
import com.pelnotra.dog.domain.model.Group;
import com.pelnotra.dog.domain.model.Pack;
import com.pelnotra.dog.domain.model.PackContainer;
import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.domain.model.base.GroupContainer;
import com.pelnotra.dog.ui.adapter.DogListAdapter;

import com.pelnotra.dog.ui.activity.BaseActivity;
import app.billing.BillingViewModel;
import app.ui.eventutil.AppVersion;
import app.ui.eventutil.EventUtilsKt;
import app.ui.eventutil.NamingUtil;
import app.ui.eventutil.RemoteConfigManager;
import listeners.PackClickListener;
import navigation.Navigator;
import search.PageIndicatorDecoration;
import kotlin.Unit;
import app.dog.sync.AppPreferences;
import app.dog.sync.AuthManager;
import app.dog.sync.ContentSync;
import app.dog.sync.DatabaseRepository;
import app.dog.sync.GroupRepository;
import app.dog.sync.SessionHolder;
import sync.StartupTasks;
import app.util.FontProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeActivity extends BaseActivity implements View.OnClickListener, PackClickListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.join)
    RelativeLayout join;
    @Bind(R.id.form)
    RelativeLayout form;
    @Bind(R.id.first_time_welcome)
    View firstTimeWelcome;
    @Bind(R.id.first_time_tips)
    View firstTimeTips;
    @Bind(R.id.no_pets_stab)
    View noPetsStab;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.help_button)
    View helpButton;
    @Bind(R.id.no_pets_title)
    TextView noPetsTitle;

    private DogListAdapter adapter;

    private FirebaseUser user;

    /**
     * Shared with the adapter, which receives this same list. onGroupsLoaded clears and refills it
     * in place rather than replacing it.
     */
    private List<Group> groups = new ArrayList<>();
    /**
     * Pack for each group, keyed by the Group object. Entries arrive in any order from loadPacks
     * callbacks, and the adapter reads the same map.
     */
    private final Map<Group, Pack> packsByGroup = new HashMap<>();

    /**
     * Position of the last clicked group, reused to scroll back to it when the list is set up or
     * reset.
     */
    private int selectedIndex = 0;
    private boolean firstUpdate = true;

    /**
     * Guards subscribeGroupNotifications so topics are set up once per group list. It is reset
     * whenever a new list arrives.
     */
    private boolean notificationsSubscribed = false;
    /**
     * Current members subscription created by openGroup. It is removed after the first non-empty
     * members result and in onDestroy.
     */
    private GroupContainer.SubscriptionListener<UserData> membersListener;

    /**
     * Registered as a field initializer because AndroidX requires activity-result launchers to be
     * registered before the activity is started.
     */
    private final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    HomeActivity::onPermissionResult);

    @Override
    protected View getLayoutRes() {
        return inflater.inflate(R.layout.activity_home, null);
    }

    /**
     * Callback of fetchGroups. user is non-null here because loadGroups returns early without a
     * user. The old list's topics are unsubscribed before the list is cleared, so groups that are
     * no longer listed stop their topics. A non-empty result builds or refreshes the adapter and
     * hides the no-pets stub. The tips view shows only when exactly one group exists, this is not
     * a new install and tips are still pending. An empty result shows the welcome view on a new
     * install and the no-pets stub otherwise.
     */
    private void onGroupsLoaded(List<Group> newGroups) {
        AppPreferences prefs = AppPreferences.instance;

        prefs.onUserSignIn(user.getUid());

        unsubscribeGroups(groups);
        notificationsSubscribed = false;
        groups.clear();

        View stateView;

        if (newGroups.size() > 0) {
            groups.addAll(newGroups);
            // notificationsSubscribed is reset above, so this subscribes the topics of each new
            // result.
            subscribeGroupNotifications();

            if (adapter == null) {
                setupRecyclerView(groups);
            } else {
                adapter.setGroups(groups);
            }

            hideStateView(noPetsStab);

            if (newGroups.size() == 1 &&
                    !prefs.isNewInstall() &&
                    prefs.isNeedToShowTips()) {

                prefs.setNeedToShowTips(false);
                stateView = firstTimeTips;
                showOnlyStateView(stateView);
            }
        } else {
            stateView =
                    prefs.isNewInstall()
                            ? firstTimeWelcome
                            : noPetsStab;

            showOnlyStateView(stateView);
        }

        // The stored version only moves forward; a lower running version code leaves it unchanged.
        if (AppVersion.getVersionCode() > prefs.getAppVersion()) {
            prefs.setAppVersion(AppVersion.getVersionCode());
        }

        // Cleared after the first result, so the welcome view can appear only on that first load.
        // The same flag keeps the tips view off the first load.
        prefs.setApplicationNewInstall(false);
        // Packs are reloaded after each group result, because packsByGroup is keyed by the groups
        // that were just replaced.
        loadPacks();
    }

    @Override
    protected void initialization() {
        setSupportActionBar(toolbar);

        user = AuthManager.getInstance().getCurrentUser();

        if (user != null) {
            // Subscribes to a topic named by the slug of the user id. Group topics are handled
            // separately in subscribeGroupNotifications.
            FirebaseMessaging.getInstance().subscribeToTopic(
                    NamingUtil.toSlug(user.getUid())
            );
        }

        join.setOnClickListener(this);
        form.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        noPetsTitle.setTypeface(FontProvider.loadAppTypeface());
        // Obtaining the ViewModel creates it scoped to this activity; the returned instance is not
        // kept.
        new ViewModelProvider(this).get(BillingViewModel.class);

        firstTimeTips.setOnClickListener(this::onTipsClick);
        firstTimeWelcome.setOnClickListener(this::onWelcomeClick);

        // Progress is dismissed by loadPacks when the group list is empty, or by onPackLoaded once
        // every pack group has a pack.
        showProgress();
        loadGroups();
        initUserSession();
        // Intent extras are handled apart from the group list, because openGroup works from the
        // group decoded from the intent.
        handleIntentExtras();
    }

    /**
     * Fetches a number from ContentSync and passes it to the remote-config manager as the cache
     * length.
     */
    private void initUserSession() {
        ContentSync.getInstance()
                .fetchNumber(RemoteConfigManager.INSTANCE::setCacheLength);
    }

    /**
     * Dismissing the welcome view swaps it for the no-pets stub.
     */
    private void onWelcomeClick(View view) {
        showOnlyStateView(noPetsStab);
    }

    /**
     * Hides the tips view and the stub, leaving no state view visible over the list.
     */
    private void onTipsClick(View view) {
        hideStateView(firstTimeTips);
        hideStateView(noPetsStab);
    }

    private void loadGroups() {
        FirebaseUser currentUser = user;
        if (currentUser == null) {
            return;
        }

        GroupRepository.INSTANCE.fetchGroups(
                currentUser.getUid(),
                this::onGroupsLoaded
        );
    }

    /**
     * When EXTRA_GO_TO_PACK_IMMEDIATELY is true, EXTRA_GROUP_TO_GO holds the group as JSON and a
     * non-empty pack name is present, the pack opens at the given page index, which defaults to 0.
     * If any of these is missing, the home screen stays as it is.
     */
    private void handleIntentExtras() {
        boolean goPackImmediate =
                getIntent().hasExtra("EXTRA_GO_TO_PACK_IMMEDIATELY")
                        ? getIntent().getBooleanExtra("EXTRA_GO_TO_PACK_IMMEDIATELY", false)
                        : false;

        Group group = null;
        if (getIntent().hasExtra("EXTRA_GROUP_TO_GO")) {
            String json = getIntent().getStringExtra("EXTRA_GROUP_TO_GO");
            group = new Gson().fromJson(json, Group.class);
        }

        String packName = getIntent().hasExtra("EXTRA_PACK_NAME_TO_GO")
                ? getIntent().getStringExtra("EXTRA_PACK_NAME_TO_GO")
                : "";

        int pageIndex = getIntent().hasExtra("EXTRA_PACK_PAGE_INDEX")
                ? getIntent().getIntExtra("EXTRA_PACK_PAGE_INDEX", 0)
                : 0;

        if (goPackImmediate && group != null
                && packName != null
                && !packName.isEmpty()) {
            openGroup(group, packName, pageIndex);
        }
    }

    /**
     * Creates the adapter once, sharing groups and packsByGroup with it and registering this
     * activity for pack clicks. Later results only call setGroups.
     */
    private void setupRecyclerView(List<Group> groups) {
        adapter = new DogListAdapter(HomeActivity.this, groups, packsByGroup, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Restores the saved position only for indexes before the last one. With a single group,
        // selectedIndex 0 is not below 0, so the scroll is skipped.
        if (selectedIndex < groups.size() - 1) {
            recyclerView.getLayoutManager().scrollToPosition(selectedIndex);
        }
        recyclerView.setAdapter(adapter);
        updateIndicator();

        // Clears any existing fling listener before PagerSnapHelper is applied to the list.
        recyclerView.setOnFlingListener(null);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    /**
     * Subscribes to the topic of each group with notifications enabled and unsubscribes the rest.
     * It then stores the enabled topic slugs as the active set. For group A (enabled) and group B
     * (disabled), the stored set holds only A's slug.
     */
    private void subscribeGroupNotifications() {
        if (notificationsSubscribed) return;

        Set<String> notificationTopics = new HashSet<>();

        for (Group group : groups) {
            if (group.areNotificationsEnabled()) {
                FirebaseMessaging.getInstance().subscribeToTopic(
                        NamingUtil.toSlug(group.getId())
                );
                notificationTopics.add(
                        NamingUtil.toSlug(group.getId())
                );
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(
                        NamingUtil.toSlug(group.getId())
                );
            }
        }

        AppPreferences.instance.setActiveNotifications(notificationTopics);
        notificationsSubscribed = true;
    }

    /**
     * Unsubscribes every listed group's topic, whatever its notification setting. It is called on
     * the old list before that list is cleared.
     */
    private void unsubscribeGroups(List<Group> groups) {
        for (Group group : groups) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(
                    NamingUtil.toSlug(group.getId())
            );
        }
    }

    private void loadPacks() {
        // The map is rebuilt from scratch. Callbacks for groups that are no longer listed are
        // dropped before they reach onPackLoaded.
        packsByGroup.clear();

        // With no groups, no pack callback will come, so progress is dismissed here.
        if (groups.size() == 0) {
            super.dismissProgress();
        }

        // Each callback captures its index and group. The check compares groups by identity, so a
        // callback from an earlier list is dropped even when its index still exists in the
        // refilled list.
        for (int i = 0; i < groups.size(); i++) {
            final int index = i;
            final Group group = groups.get(i);
            DatabaseRepository.getInstance().loadGroupPack(
                    group,
                    (pack) -> {
                        if (index < groups.size() && groups.get(index) == group) onPackLoaded(index, pack);
                    }
            );
        }
    }

    /**
     * Stores the pack for its group and refreshes the adapter after each arrival. The first
     * group's pack also sets the session token from its mod value, as onPackClick does for a
     * clicked pack.
     */
    private void onPackLoaded(int index, Pack pack) {
        if (groups.size() <= index) return;

        packsByGroup.put(groups.get(index), pack);

        if (index == 0 && pack != null) {
            SessionHolder.INSTANCE.setToken(pack.getMod());
        }

        adapter.notifyDataSetChanged();

        // The final refresh happens when a pack has been stored for every listed pack group, in
        // any order. Old pet groups have no pack node and get no callback.
        if (packsByGroup.size() == packGroupCount()) {
            adapter.release();
            adapter.notifyDataSetChanged();

            dismissProgress();

            if (firstUpdate) {
                firstUpdate = false;
            }
        }
    }

    /**
     * Counts groups whose type is not PET; this is the number of packs onPackLoaded waits for. Two
     * pack groups and one pet group give 2.
     */
    private int packGroupCount() {
        int count = 0;
        for (Group group : groups) {
            if (group.getType() != GroupType.PET) count++;
        }
        return count;
    }

    /**
     * For join and form, navigation is skipped when showNoInternetIfOffline returns true. Help
     * opens without that check.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.join) {
            if (EventUtilsKt.showNoInternetIfOffline(this, HomeActivity::getJoinAction)) return;
            Navigator.getInstance().openJoinPack(this);
        } else if (id == R.id.form) {
            if (EventUtilsKt.showNoInternetIfOffline(this, HomeActivity::getFormAction)) return;
            Navigator.getInstance().openFormMultipack(this);
        } else if (id == R.id.help_button) {
            Navigator.getInstance().openHelp(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartupTasks.INSTANCE.run();
        DogLogApplication.setCurrentActivity(this);

        EventUtilsKt.showNoInternetIfOffline(this, HomeActivity::getCreateAction);

        // A forwarded intent in EXTRA_INTENT is shown in a chooser only when isExternalTarget
        // accepts it.
        if (getIntent().hasExtra(Intent.EXTRA_INTENT)) {
            Intent target = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
            if (isExternalTarget(target)) {
                startActivity(Intent.createChooser(
                        target,
                        getString(R.string.feedback_chooser_title)
                ));
            }
        }

        // When the key exists without a boolean value, firstUpdate defaults to true.
        if (getIntent().hasExtra("EXTRA_IS_FIRST_UPDATE")) {
            firstUpdate = getIntent().getBooleanExtra("EXTRA_IS_FIRST_UPDATE", true);
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions skip the request.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission();
        }
    }

    /**
     * Clears the selector and the URI grant flags on the forwarded intent itself, then resolves
     * it. Returns true when no activity resolves or the resolved activity belongs to another
     * package. Returns false for null or for an activity in this app's package.
     */
    private boolean isExternalTarget(Intent target) {
        if (target == null) {
            return false;
        }
        target.setSelector(null);
        target.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        ComponentName component = target.resolveActivity(getPackageManager());
        return component == null || !getPackageName().equals(component.getPackageName());
    }

    /**
     * Launches the system request only when the permission is not yet granted; the answer goes to
     * onPermissionResult.
     */
    public void requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED) {

            permissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS
            );
        }
    }

    private static void onPermissionResult(Boolean isGranted) {
        // The result of the permission request is not used.
    }

    /**
     * Callbacks passed to showNoInternetIfOffline; each only returns Unit.
     */
    private static Unit getJoinAction() {
        return Unit.INSTANCE;
    }

    private static Unit getFormAction() {
        return Unit.INSTANCE;
    }

    private static Unit getCreateAction() {
        return Unit.INSTANCE;
    }

    /**
     * Detaches the adapter's click listener and the members subscription before the activity is
     * destroyed. It then clears the app's current-activity reference before the superclass runs.
     */
    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.clearClickListener();
        }
        if (membersListener != null) {
            DogLogApplication.getGroupContainer().unsubscribeFromMembers(membersListener);
        }
        DogLogApplication.clearCurrentActivity();
        super.onDestroy();
    }

    /**
     * Releases the adapter and re-evaluates the page indicator each time the screen comes back to
     * the front.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.release();
        }
        updateIndicator();
    }

    /**
     * Adds one PageIndicatorDecoration only when more than one group is listed and no decoration
     * is present, so repeated calls never stack decorations. The same dark grey is used for both
     * colors, and the sizes come from dimension resources.
     */
    private void updateIndicator() {
        boolean manyGroups = groups.size() > 1;

        if (manyGroups) {
            if (recyclerView.getItemDecorationCount() == 0) {
                int mainColor = ContextCompat.getColor(this, R.color.color_dark_grey);
                int th = (int) getResources().getDimension(R.dimen.packs_list_indicator_radius);
                int ih = (int) getResources().getDimension(R.dimen.packs_list_indicator_padding);
                int bh = (int) getResources().getDimension(R.dimen.packs_list_bottom_padding);
                PageIndicatorDecoration indicator = new PageIndicatorDecoration(mainColor, mainColor, th, ih, bh);
                recyclerView.addItemDecoration(indicator);
            }
        } else {
            // With one group or none, the decoration at index 0 is handed to removeItemDecorationAt, and any exception
            // is only logged.
            if (recyclerView.getItemDecorationCount() > 0) {
                try {
                    recyclerView.removeItemDecorationAt(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the child views and scrolls back to selectedIndex under the same before-last rule as
     * setupRecyclerView.
     */
    public void resetRecyclerView() {
        recyclerView.removeAllViews();
        if (selectedIndex < groups.size() - 1) {
            recyclerView.getLayoutManager().scrollToPosition(selectedIndex);
        }
    }

    private void onMembersLoaded(
            Group group,
            String packName,
            int pageIndex,
            List<? extends UserData> members
    ) {
        // The pack screen opens once; later member changes don't open it again.
        if (!members.isEmpty()) DogLogApplication.getGroupContainer().unsubscribeFromMembers(membersListener);
        // Runs on every members update. An empty list makes openPackDetails return without
        // navigating, and the subscription stays open for the next update.
        openPackDetails(members, group, packName, pageIndex);
    }

    /**
     * selectedIndex is recorded before the guards, so the position is remembered even when no pack
     * has loaded and nothing opens. Otherwise the group opens with its pack's name, or an empty
     * name when its pack is missing.
     */
    @Override
    public void onPackClick(int id) {
        selectedIndex = id;

        if (packsByGroup == null || packsByGroup.size() == 0 || groups.get(id) == null) {
            return;
        }

        Group group = groups.get(id);
        Pack pack = packsByGroup.get(
                groups.get(id) == null ? "" : groups.get(id)
        );

        openGroup(group, pack != null ? pack.getName() : "", 0);

        if (pack != null) {
            SessionHolder.INSTANCE.setToken(pack.getMod());
        }
    }

    /**
     * Replaces the app-wide group container with a new PackContainer for this group, then
     * subscribes to its members; navigation waits for onMembersLoaded. membersListener is
     * overwritten, so only the latest group's listener is kept for removal.
     */
    private void openGroup(Group group, String packName, int pageIndex) {
        DogLogApplication.setGroupContainer(
                new PackContainer(group.getId(), HomeActivity::noOpCallback)
        );

        membersListener = members -> onMembersLoaded(group, packName, pageIndex, members);
        DogLogApplication.getGroupContainer().subscribeToMembers(membersListener);
    }

    private static void noOpCallback() {
    }

    /**
     * Sets the pack premium state before navigating. It is true when the user is premium, and
     * otherwise true if any member is premium: members free, premium, free store true.
     */
    private void openPackDetails(
            List<? extends UserData> list,
            Group group,
            String packName,
            int pageIndex
    ) {
        if (list.isEmpty()) return;

        AppPreferences prefs = AppPreferences.instance;

        if (prefs.isUserPremiumState()) {
            prefs.setPackPremiumState(true);
        } else {
            boolean premium = false;

            for (UserData user : list) {
                if (user.isPremium()) {
                    premium = true;
                }
            }

            AppPreferences
                    .instance
                    .setPackPremiumState(premium);
        }

        Navigator.getInstance().openPack(
                this,
                group.getId(),
                packName,
                group.getType(),
                pageIndex
        );
    }

    /**
     * Makes the given view the only visible one of the three state views. Passing any other view
     * hides all three.
     */
    private void showOnlyStateView(View activeView) {
        firstTimeWelcome.setVisibility(
                activeView == firstTimeWelcome ? View.VISIBLE : View.GONE
        );

        firstTimeTips.setVisibility(
                activeView == firstTimeTips ? View.VISIBLE : View.GONE
        );

        noPetsStab.setVisibility(
                activeView == noPetsStab ? View.VISIBLE : View.GONE
        );
    }

    /**
     * Hides only one of the three state views; any other view is ignored.
     */
    private void hideStateView(View viewToHide) {
        if (viewToHide != firstTimeWelcome &&
                viewToHide != firstTimeTips &&
                viewToHide != noPetsStab) {
            return;
        }

        viewToHide.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores firstUpdate under the same key that onCreate reads from the intent extras.
        outState.putBoolean("EXTRA_IS_FIRST_UPDATE", firstUpdate);
        super.onSaveInstanceState(outState);
    }
}
