/*
 * Provides the first-run version of the pet migration form, built on the initial layout. It adds a
 * skip control that goes straight to home and closes this screen.
 */
package com.pelnotra.dog.ui.activity.migration;

import android.view.View;

import butterknife.Bind;

import com.pelnotra.dog.R;

import navigation.Navigator;

public class InitialMigrationPetsActivity extends BaseMigrationPetsActivity {
    @Bind(R.id.skip_migration)
    View skipMigrationView;

    @Override
    protected View getLayoutRes() {
        return inflater.inflate(R.layout.activity_migration_pets_initial, null);
    }

    @Override
    protected void initialization() {
        // Called first so the toolbar, pet load and submit handler are in place before the skip
        // handler is added.
        super.initialization();

        skipMigrationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().openHome(InitialMigrationPetsActivity.this);
                finish();
            }
        });
    }
}
