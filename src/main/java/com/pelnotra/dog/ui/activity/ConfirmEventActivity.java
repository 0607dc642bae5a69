/*
 * Hosts a ConfirmEventFragment built from a title and an Event passed in the intent. IntentFactory
 * writes both extras, and the activity reads them back under the same keys and adds the fragment
 * only on first creation.
 */
package com.pelnotra.dog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnotra.dog.R;
import com.pelnotra.dog.domain.model.Event;
import com.pelnotra.dog.ui.fragment.ConfirmEventFragment;

import com.pelnotra.dog.ui.activity.BaseToolbarActivity;

import java.io.Serializable;

public final class ConfirmEventActivity extends BaseToolbarActivity {

    public static final IntentFactory INTENT_FACTORY = new IntentFactory();

    public static final class IntentFactory {

        private IntentFactory() {
        }

        /**
         * The event is stored as a Serializable extra, and readEvent reads it back by type check.
         */
        public final Intent createIntent(Context context, String str, Event event) {
            Intent intent = new Intent(context, ConfirmEventActivity.class);
            intent.putExtra("ARG_TITLE", str);
            intent.putExtra("ARG_EVENT", event);
            return intent;
        }

    }

    /**
     * Returns null when the extra is missing or is not an Event, and the fragment receives that
     * null as is; readTitle does the same for the title.
     */
    private final Event readEvent() {
        Serializable serializableExtra = getIntent().getSerializableExtra("ARG_EVENT");
        if (serializableExtra instanceof Event) {
            return (Event) serializableExtra;
        }
        return null;
    }

    private final String readTitle() {
        Serializable serializableExtra = getIntent().getSerializableExtra("ARG_TITLE");
        if (serializableExtra instanceof String) {
            return (String) serializableExtra;
        }
        return null;
    }

    private final void showConfirmFragment() {
        // The third argument is left to its default value (mask 4)
        ConfirmEventFragment fragment = ConfirmEventFragment.Companion.newInstance$default(
                ConfirmEventFragment.Companion, readTitle(), readEvent(), 0, 4, null);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With saved state the fragment manager restores the earlier fragment, so adding another
        // one here would put two in the container.
        if (bundle == null) {
            showConfirmFragment();
        }
    }
}
