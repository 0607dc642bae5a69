/*
 * Shows the introductory migration screen with three choices: start the initial pet migration,
 * skip to home, or send feedback. Opening the screen records in app preferences that it has been
 * shown.
 */
package com.pelnotra.dog.ui.activity.migration;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.pelnotra.dog.ui.activity.BaseActivity;

import butterknife.Bind;

import com.pelnotra.dog.R;

import navigation.Navigator;

import app.dog.sync.AppPreferences;

public class MigrationAboutActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.migrate_now)
    View migrateNowView;

    @Bind(R.id.skip_migration)
    View skipMigrationView;

    @Bind(R.id.emailDoglog)
    View emailDoglog;

    @Override
    protected View getLayoutRes() {
        return inflater.inflate(R.layout.activity_migration_about, null);
    }

    @Override
    protected void initialization() {
        setSupportActionBar(toolbar);

        // Set on every initialization, before any choice is made, so skipping or pressing back
        // still counts as shown.
        AppPreferences.instance.setAppMigrationShown(true);

        migrateNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().openInitialMigrationPets(MigrationAboutActivity.this);
                finish();
            }
        });

        skipMigrationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.getInstance().openHome(MigrationAboutActivity.this);
                finish();
            }
        });

        emailDoglog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no finish call here, so this screen stays underneath whatever the
                // feedback flow opens.
                Navigator.getInstance().sendFeedback(MigrationAboutActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Navigator.getInstance().openHome(this);
        finish();
    }
}
