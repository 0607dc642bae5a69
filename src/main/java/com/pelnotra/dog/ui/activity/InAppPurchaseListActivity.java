/*
 * Shows the in-app purchase list from a generated view binding and attaches back and help
 * listeners that ignore rapid repeat clicks.
 */
package com.pelnotra.dog.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import binding.InAppPurchaseListBinding;

import java.util.LinkedHashMap;

public final class InAppPurchaseListActivity
        extends AppCompatActivity {
    private InAppPurchaseListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = InAppPurchaseListBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        initClickListeners();
    }

    private void initClickListeners() {
        View backButton = binding.backButton;
        // Each listener gets its own LinkedHashMap of click times, so the back and help buttons
        // track repeat clicks separately.
        backButton.setOnClickListener(new BackClickListener(new LinkedHashMap(), backButton, InAppPurchaseListActivity.this));

        View imgHelp = binding.imgHelp;
        imgHelp.setOnClickListener(new HelpClickListener(new LinkedHashMap(), imgHelp, InAppPurchaseListActivity.this));

    }
}
