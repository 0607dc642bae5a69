/*
 * Shows the About screen. It inflates its layout through view binding and uses the bound toolbar
 * as the action bar, with its title hidden. It wires the FAQ, contact and back buttons through
 * debounced click listeners to navigation calls or finish(), and fills in the version text.
 * getLayoutRes must run before initialization, since initialization reads the binding field that
 * getLayoutRes sets.
 */
package com.pelnotra.dog.ui.activity;

import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.pelnotra.dog.R;

import com.pelnotra.dog.ui.activity.BaseActivity;

import databinding.ActivityAboutUsBinding;

import navigation.Navigator;

import app.ui.eventutil.AppVersion;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AboutUsActivity extends BaseActivity {

    private ActivityAboutUsBinding binding;


    @Override
    protected View getLayoutRes() {
        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initialization() {
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Each listener ignores clicks that follow the previous one within 400 ms.
        binding.faqButton.setOnClickListener(new View.OnClickListener() {
            // Last click time per view id; each listener owns its own map, so each button is
            // debounced separately.
            private final Map clickTimes = new LinkedHashMap();

            public final void onClick(View view) {
                long uptime = SystemClock.uptimeMillis();
                Long lastTime = (Long) this.clickTimes.get(view.getId());

                // A first click has no stored time and is compared against 0, so it passes. The
                // time is stored even for ignored clicks, so clicks at 1000, 1300 and 1600 ms open
                // the FAQ only once, since each gap is 300.
                if ((uptime - (lastTime != null ? lastTime : 0)) > 400) {
                    Navigator.getInstance().openFaq(
                            AboutUsActivity.this, getString(R.string.about_title));
                }

                this.clickTimes.put(view.getId(), uptime);
            }
        });

        binding.contactUsButton.setOnClickListener(new View.OnClickListener() {
            private final Map clickTimes = new LinkedHashMap();

            public final void onClick(View view) {
                long uptime = SystemClock.uptimeMillis();
                Long lastTime = (Long) this.clickTimes.get(view.getId());

                if ((uptime - (lastTime != null ? lastTime : 0)) > 400) {
                    Navigator.getInstance().sendFeedback(AboutUsActivity.this);
                }

                this.clickTimes.put(view.getId(), uptime);
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            private final Map clickTimes = new LinkedHashMap();

            public final void onClick(View view) {
                long uptime = SystemClock.uptimeMillis();
                Long lastTime = (Long) this.clickTimes.get(view.getId());

                if ((uptime - (lastTime != null ? lastTime : 0)) > 400) {
                    finish();
                }

                this.clickTimes.put(view.getId(), uptime);
            }
        });

        // The about_version string is used as a format pattern, with the version name as its
        // argument.
        binding.versionText.setText(String.format(getString(R.string.about_version), AppVersion.getVersionName()));
    }

}
