/*
 * Provides the pet migration form reached from within the app. It hides the default toolbar title
 * and shows a back label and title taken from the launch intent. Both its back button and the
 * system back action open home.
 */
package com.pelnotra.dog.ui.activity.migration;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;

import com.pelnotra.dog.R;

import navigation.Navigator;

public class MigrationPetsActivity extends BaseMigrationPetsActivity {
    @Bind(R.id.listView)
    ListView listViewPets;

    @Bind(R.id.form_pack)
    View formPackView;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.back_button)
    TextView backButton;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected View getLayoutRes() {
        return inflater.inflate(R.layout.activity_migration_pets, null);
    }

    @Override
    protected void initialization() {
        super.initialization();
        // The base class has already set this same toolbar view, since both fields are bound to
        // the same id.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // getStringExtra returns null when the key is absent, and setText(null) leaves the view
        // empty.
        backButton.setText(getIntent().getStringExtra("BACK_BUTTON_KEY"));
        toolbarTitle.setText(getIntent().getStringExtra("TITLE_KEY"));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens home without calling finish, as onBackPressed below also does.
                Navigator.getInstance().openHome(MigrationPetsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Navigator.getInstance().openHome(this);
    }
}
