/*
 * Lets the user search other users by name, send an app invitation, or generate and share an
 * invite code. Typing goes through the text watcher to search, which starts a repository request
 * once the text has three or more characters. Results come back through onUsersFound, which drops
 * the signed-in user, existing members and duplicate uids before filling the adapter. Members
 * arrive as JSON arguments from Factory.newInstance and are parsed in onCreate. The three click
 * listeners call in through the static bridge methods. updateProgressBar derives spinner
 * visibility from the generatingCode, awaitingResults and searchInFlight flags. The binding exists
 * only between onCreateView and onDestroyView, so late callbacks check it first.
 */
package com.pelnotra.dog.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.Constants;
import com.pelnotra.dog.domain.model.UserData;

import app.adapter.SearchUsersAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.dog.sync.AuthManager;
import app.dog.sync.ExternalInviteManager;
import app.dog.sync.GroupRepository;
import app.ui.eventutil.EventUtilsKt;
import app.ui.eventutil.InviteCodeUtils;
import app.ui.eventutil.RemoteConfigManager;
import app.ui.eventutil.ShareUtils;
import app.ui.eventutil.ViewExtensionsKt;
import binding.SearchUsersBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SearchUsersFragment extends Fragment {

    /**
     * The host context implements this and is picked up in onAttach. requestInviteCode receives a
     * listener that reports either the created code or a failure.
     */
    public interface Callbacks {
        void onMembersUpdated(List<? extends UserData> members);

        void requestInviteCode(ExternalInviteManager.InviteSendListener listener);
    }

    public static final Factory factory = new Factory(null);

    private SearchUsersBinding binding;
    private Callbacks listener;

    /**
     * Current group members parsed in onCreate. They are used to remove members from search
     * results and to find the signed-in user's display name.
     */
    private final List<UserData> members = new ArrayList<>();
    /**
     * Built on the first getAdapter call. The selection listener is read at that moment, so it is
     * whatever host listener was attached then.
     */
    private final Lazy adapter;
    private final TextWatcher searchWatcher;

    /**
     * Stays empty unless the signed-in user is among the members. It is inserted into the shared
     * invite text.
     */
    private String currentUserName = "";
    /**
     * True from the start of generateInviteCode until the host reports a code or a failure.
     */
    private boolean generatingCode;
    /**
     * Set true at each onViewCreated and cleared when results arrive, so the spinner shows only
     * for the first search in a view.
     */
    private boolean awaitingResults;
    private boolean searchInFlight;
    /**
     * Incremented on each request. A callback whose captured value no longer matches belongs to an
     * older request.
     */
    private int searchGeneration;

    public SearchUsersFragment() {
        // Creates the adapter lazily, wired to the attached listener
        final class AdapterProvider extends Lambda<SearchUsersAdapter> implements Function0<SearchUsersAdapter> {
            AdapterProvider() {
                super(0);
            }

            @Override
            public final SearchUsersAdapter invoke() {
                SearchUsersAdapter adapter = new SearchUsersAdapter();
                adapter.setSelectionListener(SearchUsersFragment.getListener(SearchUsersFragment.this));
                return adapter;
            }
        }
        this.adapter = LazyKt.lazy(new AdapterProvider());

        this.searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Intrinsics.checkNotNullParameter(editable, "editable");
                // Hides the clear button once the field is empty, for example after the clear
                // listener sets the text to "". search shows the button again when text is
                // non-empty.
                if (SearchUsersFragment.bindingOf(SearchUsersFragment.this).userNameEditText.getText().toString().length() == 0) {
                    ImageView imageView = SearchUsersFragment.bindingOf(SearchUsersFragment.this).clearButton;
                    Intrinsics.checkNotNullExpressionValue(imageView, "binding.clearButton");
                    ViewExtensionsKt.makeInvisible(imageView);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Intrinsics.checkNotNullParameter(charSequence, "charSequence");
                // Runs on every edit, so each change of three or more characters starts a new
                // request.
                SearchUsersFragment.onSearchTextChanged(SearchUsersFragment.this, charSequence);
            }
        };
    }

    /**
     * These static bridges give the click listeners and anonymous callbacks access to private
     * members and methods.
     */
    public static final void triggerGenerateCode(SearchUsersFragment fragment) {
        fragment.generateInviteCode();
    }

    public static final SearchUsersBinding bindingOf(SearchUsersFragment fragment) {
        return fragment.getBinding();
    }

    public static final String getCurrentUserName(SearchUsersFragment fragment) {
        return fragment.currentUserName;
    }

    public static final Callbacks getListener(SearchUsersFragment fragment) {
        return fragment.listener;
    }

    public static final SearchUsersAdapter adapterOf(SearchUsersFragment fragment) {
        return fragment.getAdapter();
    }

    public static final void onSearchTextChanged(SearchUsersFragment fragment, CharSequence charSequence) {
        fragment.search(charSequence);
    }

    public static final void triggerInvite(SearchUsersFragment fragment) {
        fragment.sendInvitation();
    }

    public static final void setGeneratingCode(SearchUsersFragment fragment, boolean generatingCode) {
        fragment.generatingCode = generatingCode;
    }

    public static final void refreshProgress(SearchUsersFragment fragment) {
        fragment.updateProgressBar();
    }

    /**
     * The flag is set and the spinner refreshed before the host is asked. The request is made only
     * when a host listener is attached.
     */
    private final void generateInviteCode() {
        this.generatingCode = true;
        updateProgressBar();
        Callbacks callbacks = listener;
        if (callbacks != null) {
            callbacks.requestInviteCode(new ExternalInviteManager.InviteSendListener() {
                @Override
                public void onCreated(String code) {
                    Intrinsics.checkNotNullParameter(code, "code");
                    SearchUsersFragment.setGeneratingCode(SearchUsersFragment.this, false);
                    SearchUsersFragment.refreshProgress(SearchUsersFragment.this);
                    // The code may arrive after the fragment has detached. In that case the flag
                    // is still cleared but nothing is shared.
                    Context context = SearchUsersFragment.this.getContext();
                    if (context != null) {
                        SearchUsersFragment fragment = SearchUsersFragment.this;
                        // Combines the member's name (empty if they are not a member), the code
                        // and the remotely configured download link.
                        String shareText = InviteCodeUtils.INSTANCE.buildInviteText(context, SearchUsersFragment.getCurrentUserName(fragment), code, RemoteConfigManager.INSTANCE.getDownloadLink());
                        ShareUtils.INSTANCE.shareText(context, shareText);
                    }
                }

                @Override
                public void onFailure() {
                    SearchUsersFragment.setGeneratingCode(SearchUsersFragment.this, false);
                    SearchUsersFragment.refreshProgress(SearchUsersFragment.this);
                    Context context = SearchUsersFragment.this.getContext();
                    if (context != null) {
                        String string = context.getString(R.string.error_title);
                        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.error_title)");
                        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Fails if called while the binding is null, that is outside the view's lifetime. Callbacks
     * that can arrive late check the field directly instead.
     */
    private final SearchUsersBinding getBinding() {
        SearchUsersBinding searchUsersBinding = this.binding;
        Intrinsics.checkNotNull(searchUsersBinding);
        return searchUsersBinding;
    }

    private final SearchUsersAdapter getAdapter() {
        return (SearchUsersAdapter) adapter.getValue();
    }

    /**
     * Typing "ab" empties the list without a request. Typing "abc" then starts a request with the
     * next generation number.
     */
    private final void search(final CharSequence charSequence) {
        if (charSequence.length() > 0) {
            ImageView imageView = getBinding().clearButton;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.clearButton");
            ViewExtensionsKt.show(imageView);
        }
        // The list is emptied and no request is made. The progress bar is not touched.
        if (charSequence.length() < 3) {
            getAdapter().setUsers(new ArrayList());
            return;
        }
        this.searchInFlight = true;
        updateProgressBar();
        final SearchUsersFragment fragment = this;
        // Each edit of three or more characters starts its own request. Only the latest request's
        // results arrive in onUsersFound.
        final int generation = ++this.searchGeneration;
        // With "abc" as generation 1 and "abcd" as generation 2, results for "abc" that arrive
        // later are dropped because 1 no longer matches.
        GroupRepository.INSTANCE.searchUsers(charSequence.toString(), list -> {
            if (generation == fragment.searchGeneration) {
                onUsersFound(fragment, list);
            }
        });
    }

    private static final void onUsersFound(SearchUsersFragment fragment, List list) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The response can arrive after onDestroyView has cleared the binding.
        if (fragment.binding == null) {
            return;
        }
        EditText editText = fragment.getBinding().userNameEditText;
        Intrinsics.checkNotNullExpressionValue(editText, "binding.userNameEditText");
        // Deleting text back below three characters starts no new request, so results for "abc"
        // can arrive while the field shows "ab". They are discarded here and the list is cleared.
        if (ViewExtensionsKt.getTextString(editText).length() < 3) {
            fragment.getAdapter().setUsers(new ArrayList());
            fragment.awaitingResults = false;
            fragment.updateProgressBar();
            return;
        }
        fragment.awaitingResults = false;
        if (fragment.getBinding().progressBar == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(list, "userList");
        List list1 = CollectionsKt.toMutableList((Collection) list);
        // Finds the first result with the signed-in user's uid and removes it, so users never see
        // themselves.
        FirebaseUser user = AuthManager.getInstance().getCurrentUser();
        Iterator iterator = list1.iterator();
        UserData data;
        while (true) {
            if (!iterator.hasNext()) {
                data = null;
                break;
            }
            data = (UserData) iterator.next();
            if (Intrinsics.areEqual(data.getUid(), user.getUid())) {
                break;
            }
        }
        if (data != null) {
            list1.remove(data);
        }
        // Collects results whose uid matches any current member. The removeAll below drops them so
        // existing members are not offered again.
        List list2 = new ArrayList();
        for (UserData data1 : fragment.members) {
            for (UserData data2 : (List<UserData>) list1) {
                if (Intrinsics.areEqual(data1.getUid(), data2.getUid())) {
                    list2.add(data2);
                }
            }
        }
        list1.removeAll(CollectionsKt.toSet(list2));
        SearchUsersAdapter adapter = fragment.getAdapter();
        Iterable iterable = (Iterable) list1;
        // Keeps only the first entry for each uid and preserves order. For example, [A(u1), B(u2),
        // C(u1)] becomes [A, B].
        HashSet set = new HashSet();
        ArrayList list3 = new ArrayList();
        for (Object o : iterable) {
            Object o1;
            Object o2 = o1 = o;
            if (set.add(((UserData) o1).getUid())) {
                list3.add(o2);
            }
        }
        adapter.setUsers(CollectionsKt.toMutableList(list3));
        MaterialTextView materialTextView = fragment.getBinding().noResultFoundText;
        Intrinsics.checkNotNullExpressionValue(materialTextView, "binding.tvNoResultFound");
        // The no-result text is shown when nothing is left after removing self and members.
        // Removing duplicates cannot empty a non-empty list, so this matches what the adapter
        // shows.
        ViewExtensionsKt.setVisible(materialTextView, list1.isEmpty());
        fragment.updateProgressBar();
    }

    /**
     * Builds an app-invite intent from string resources: title, message, deep link, image and
     * call-to-action text. The result comes back under INVITE_SEND_REQUEST_CODE.
     */
    private final void sendInvitation() {
        Intent inviteIntent = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                .setMessage(getString(R.string.invitation_message))
                .setDeepLink(Uri.parse(getString(R.string.invitation_deep_link)))
                .setCustomImage(Uri.parse(getString(R.string.invitation_custom_image)))
                .setCallToActionText(getString(R.string.invitation_cta))
                .build();
        startActivityForResult(inviteIntent, Constants.INVITE_SEND_REQUEST_CODE);
    }

    private final void updateProgressBar() {
        if (this.binding == null) {
            return;
        }
        ProgressBar progressBar = getBinding().progressBar;
        // After onViewCreated, awaitingResults is true, so the first search shows the spinner.
        // onUsersFound then clears awaitingResults and hides it. An invite-code request shows the
        // spinner regardless of search state.
        if (generatingCode || (awaitingResults && searchInFlight)) {
            Intrinsics.checkNotNullExpressionValue(progressBar, "updateProgressBar$lambda$4");
            ViewExtensionsKt.show(progressBar);
        } else {
            boolean isVisible = this.searchInFlight;
            Intrinsics.checkNotNullExpressionValue(progressBar, "updateProgressBar$lambda$4");
            ViewExtensionsKt.hide(progressBar);
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // If the host does not implement Callbacks, listener stays null and generateInviteCode
        // makes no request.
        if (context instanceof Callbacks) {
            this.listener = (Callbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The JSON written by Factory.newInstance is parsed back with the same list type.
            String string = arguments.getString("current_members");
            if (string != null) {
                List list = (List) new Gson().fromJson(string, EventUtilsKt.getUserListType());
                List<UserData> list2 = this.members;
                Intrinsics.checkNotNullExpressionValue(list, "membersList");
                list2.addAll((Collection<? extends UserData>) list);
                FirebaseUser user = AuthManager.getInstance().getCurrentUser();
                // The loop does not stop at the first match, so the last matching member's name
                // wins. A null name becomes "".
                for (UserData data : this.members) {
                    if (Intrinsics.areEqual(user != null ? user.getUid() : null, data.getUid())) {
                        String name = data.getName();
                        this.currentUserName = name == null ? "" : name;
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The binding is set here and cleared in onDestroyView. getBinding is valid only between
        // the two.
        this.binding = SearchUsersBinding.inflate(layoutInflater, viewGroup, false);
        RelativeLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        this.awaitingResults = true;
        ImageView imageView = getBinding().clearButton;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.clearButton");
        // Each button gets its own new map, so the 400 ms debounce is tracked per button.
        imageView.setOnClickListener(new ClearButtonClickListener(new LinkedHashMap(), imageView, this));
        View inviteButton = getBinding().sendInvitationButton;
        Intrinsics.checkNotNullExpressionValue(inviteButton, "binding.sendInvitation");
        inviteButton.setOnClickListener(new InviteButtonClickListener(new LinkedHashMap(), inviteButton, this));
        getBinding().membersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        getBinding().membersRecyclerView.setAdapter(getAdapter());
        getBinding().userNameEditText.addTextChangedListener(this.searchWatcher);
        View generateCodeButton = getBinding().generateInviteCodeButton;
        Intrinsics.checkNotNullExpressionValue(generateCodeButton, "binding.generateInviteCodeButton");
        generateCodeButton.setOnClickListener(new GenerateCodeClickListener(new LinkedHashMap(), generateCodeButton, this));
    }
    /**
     * Creates fragments with their arguments. The constructor taking DefaultConstructorMarker lets
     * the static factory field be built with null.
     */
    public static final class Factory {
        private Factory() {}

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final SearchUsersFragment newInstance(List<? extends UserData> currentMembers) {
            Intrinsics.checkNotNullParameter(currentMembers, "currentMembers");
            // The members are stored as JSON under "current_members", the key onCreate reads.
            String json = new Gson().toJson(currentMembers, EventUtilsKt.getUserListType());
            Bundle bundle = new Bundle();
            bundle.putString("current_members", json);
            SearchUsersFragment fragment = new SearchUsersFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
