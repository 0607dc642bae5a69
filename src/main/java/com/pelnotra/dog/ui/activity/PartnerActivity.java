/*
 * Hosts a PartnerFragment for the partner carried in the launching intent. Companion.newIntent
 * stores the model under "ARG_PARTNER_MODEL", and onCreate reads it back under the same key. The
 * fragment is added only on first creation.
 */
package com.pelnotra.dog.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.partner.PartnerModel;
import com.pelnotra.dog.ui.fragment.PartnerFragment;

import com.pelnotra.dog.ui.activity.BaseToolbarActivity;

public final class PartnerActivity extends BaseToolbarActivity {

    public static final Companion companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) showPartnerFragment();
    }

    private void showPartnerFragment() {
        PartnerModel model = getPartnerModel();
        // A missing extra, or one that is not a PartnerModel, leaves the container empty.
        if (model != null) {
            PartnerFragment pFragment = PartnerFragment.Companion.newInstance(model);
            // The fragment is tagged with its simple class name, which is how it can be found
            // again through the fragment manager.
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, pFragment, pFragment.getClass().getSimpleName()).commit();
        }
    }

    private PartnerModel getPartnerModel() {
        Object model = getIntent().getSerializableExtra("ARG_PARTNER_MODEL");
        // instanceof also rejects null, so a missing extra yields null without throwing.
        return model instanceof PartnerModel ? ((PartnerModel) model) : null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Intent newIntent(Activity activity, PartnerModel partner) {
            Intent i = new Intent(activity, PartnerActivity.class);
            // This key must match the one read in getPartnerModel.
            i.putExtra("ARG_PARTNER_MODEL", partner);
            return i;
        }
    }
}
