/*
 * Runs a wizard for adding a custom action, showing each step as a fragment in fragmentContainer
 * with the progress bar marking the step. The type step starts at 33. From there the host is asked
 * to show either the confirm step or the reusable step, both at 66 and both pushed on the back
 * stack. The reusable choice ends with finishWithCategory, which returns the chosen category as a
 * string extra with RESULT_OK.
 */
package com.pelnotra.dog.ui.activity.pack;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseUser;
import com.pelnotra.dog.R;
import com.pelnotra.dog.constants.AddCustomActionState;
import com.pelnotra.dog.constants.EventType;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.domain.model.event.ActionCategoryType;
import com.pelnotra.dog.ui.fragment.ConfirmEventFragment;
import com.pelnotra.dog.ui.fragment.actions.CustomActionTypeFragment;
import com.pelnotra.dog.ui.fragment.actions.ReusableActionFragment;

import app.dog.sync.AuthManager;

import com.pelnotra.dog.ui.activity.BaseToolbarActivity;

public final class PackCustomActionsActivity extends BaseToolbarActivity {

    private AddCustomActionState actionState = AddCustomActionState.ACTION_TYPE;
    public static final Companion COMPANION = new Companion();

    @Override
    protected void initialization() {
        this.getBinding().progressBar.setVisibility(View.VISIBLE);
        this.showActionTypeStep();
    }

    private void showActionTypeStep() {
        // The first step is not added to the back stack, so Back from it is handled by the
        // activity itself rather than by popping a fragment.
        this.getBinding().progressBar.setProgress(33);
        CustomActionTypeFragment fragment = CustomActionTypeFragment.Companion.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment, CustomActionTypeFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onBackPressed() {
        // After super has handled Back, the bar is reset to 33 if the type step is the visible
        // fragment again. Otherwise the bar keeps its value.
        super.onBackPressed();
        Fragment customActionTypeFragment = getSupportFragmentManager().findFragmentByTag(CustomActionTypeFragment.class.getSimpleName());
        if (customActionTypeFragment != null && customActionTypeFragment.isVisible()) {
            this.getBinding().progressBar.setProgress(33);
        }

    }


    /**
     * A null name does nothing. Otherwise the step builds a one-time event for the name and stacks
     * the confirm fragment under its class name, so Back returns to the type step.
     */
    public final void showConfirmStep(String customActionName) {
        if (customActionName != null) {
            this.getBinding().progressBar.setProgress(66);
            Event event = this.buildEvent(customActionName);
            ConfirmEventFragment fragment = ConfirmEventFragment.Companion.newInstance(customActionName, event, R.string.action_back);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment, ConfirmEventFragment.class.getSimpleName()).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    /**
     * Like showConfirmStep, but it stacks the reusable-action fragment and builds no event.
     */
    public final void showReusableStep(String customActionName) {
        if (customActionName != null) {
            this.getBinding().progressBar.setProgress(66);
            ReusableActionFragment fragment = ReusableActionFragment.Companion.newInstance(customActionName);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment, ReusableActionFragment.class.getSimpleName()).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    public final void finishWithCategory(ActionCategoryType customActionCategory) {
        Intent intent = new Intent();
        // The caller reads the category back by calling toString on it, under the
        // EXTRA_ADDED_CUSTOM_ACTION_CATEGORY key.
        intent.putExtra("EXTRA_ADDED_CUSTOM_ACTION_CATEGORY", customActionCategory.toString());
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Builds an event owned by the signed-in user's uid. Its display type is the ordinal of
     * EventType.EVENT, its id is empty, and it carries the given name as its one-time title.
     */
    private Event buildEvent(String eventName) {
        FirebaseUser user = AuthManager.getInstance().getCurrentUser();
        String uid = user.getUid();
        Event newEvent = new Event();
        newEvent.setUser(uid);
        newEvent.setDisplayType(EventType.EVENT.ordinal());
        newEvent.setEventId("");
        String customActionOneTimeTitle = eventName;
        newEvent.setCustomActionOneTimeTitle(customActionOneTimeTitle);
        return newEvent;
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
