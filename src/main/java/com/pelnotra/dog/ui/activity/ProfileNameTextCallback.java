/*
 * Bridges the name-edit dialog back to ProfileActivity. The entered text replaces the activity's
 * userName field, which is then read back into the name view, and it stays local until the save
 * button writes it out.
 */
package com.pelnotra.dog.ui.activity;

import app.util.Dialogs;

/**
 * Stores the edited name and shows it on the profile screen.
 */
final class ProfileNameTextCallback implements Dialogs.TextCallback {
    ProfileNameTextCallback(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    final ProfileActivity profileActivity;

    @Override
    public final void onText(String name) {
        ProfileActivity.setUserName(profileActivity, name);
        ProfileActivity.getBinding(profileActivity).displayNameText.setText(ProfileActivity.getUserName(profileActivity));
    }
}
