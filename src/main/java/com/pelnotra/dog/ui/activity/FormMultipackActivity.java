/*
 * Inflates a FormMultipackBinding, builds a FormMultipackView over its root and a
 * FormMultipackPresenter over that view, and forwards member search results, back presses and
 * invite requests to the presenter. The presenter is created in getLayoutRes, so the forwarding
 * methods find it set in normal use, though each still checks for null. onStarted and onFinished
 * show and hide the progress indicator.
 */
package com.pelnotra.dog.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import com.pelnotra.dog.domain.model.UserData;
import com.pelnotra.dog.ui.fragment.SearchUsersFragment;
import com.pelnotra.dog.ui.view.FormMultipackView;

import fc.FormListener;

import com.pelnotra.dog.ui.activity.BaseActivity;

import java.util.List;

import sc.FormMultipackPresenter;

import binding.FormMultipackBinding;

import app.ui.eventutil.InviteCodeUtils;

import app.dog.sync.ExternalInviteManager;

public final class FormMultipackActivity extends BaseActivity implements SearchUsersFragment.Callbacks, FormListener {

    public static final FormMultipackFactory FACTORY = new FormMultipackFactory();
    private FormMultipackPresenter presenter;
    private FormMultipackBinding binding;

    /**
     * Has no members beyond a private constructor, so FACTORY is its only instance.
     */
    public static final class FormMultipackFactory {

        private FormMultipackFactory() {
        }
    }

    /**
     * The view and the presenter refer to each other, so the view receives the presenter only
     * after the presenter has been created with that view.
     */
    private final void setupPresenter(View view) {
        FormMultipackView formMultipackView = new FormMultipackView(this, view);
        FormMultipackPresenter formMultipackPresenter = new FormMultipackPresenter(this, formMultipackView);
        presenter = formMultipackPresenter;
        formMultipackView.setPresenter(formMultipackPresenter);
    }

    @Override
    protected View getLayoutRes() {
        // The binding is kept so that initialization can find the toolbar later.
        FormMultipackBinding inflate = FormMultipackBinding.inflate(getLayoutInflater());
        binding = inflate;
        RelativeLayout root = inflate.getRoot();
        setupPresenter(root);
        FormMultipackBinding formMultipackBinding = binding;
        return formMultipackBinding.getRoot();
    }

    @Override
    protected void initialization() {
        FormMultipackBinding formMultipackBinding = binding;
        setSupportActionBar(formMultipackBinding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Defaults to false when the extra is absent.
     */
    public final boolean shouldOpenPackEventsTab() {
        return getIntent().getBooleanExtra("EXTRA_OPEN_PACK_EVENTS_TAB", false);
    }

    @Override
    public void onMembersUpdated(List<? extends UserData> results) {
        FormMultipackPresenter formMultipackPresenter = presenter;
        if (formMultipackPresenter != null) {
            formMultipackPresenter.updateResults(results);
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is left entirely to the presenter, since super is never called, so the
        // default back behaviour does not run from here.
        FormMultipackPresenter formMultipackPresenter = presenter;
        if (formMultipackPresenter != null) {
            formMultipackPresenter.handleBack();
        }
    }

    /**
     * Hands the pack and user ids to InviteCodeUtils, which shares the invite from this activity
     * and reports the outcome to the listener.
     */
    public final void inviteMember(String packId, String packName, String userId, ExternalInviteManager.InviteSendListener listener) {
        InviteCodeUtils.INSTANCE.shareInvite(this, packId, packName, userId, listener);
    }

    @Override
    public void onFinished() {
        dismissProgress();
    }

    @Override
    public void requestInviteCode(ExternalInviteManager.InviteSendListener listener) {
        FormMultipackPresenter formMultipackPresenter = presenter;
        if (formMultipackPresenter != null) {
            formMultipackPresenter.requestInvite(listener);
        }
    }

    @Override
    public void onStarted() {
        showProgress();
    }
}
