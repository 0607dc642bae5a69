/*
 * Reads the remote partners version and starts a full partner fetch only when nothing is stored
 * locally or the stored version is lower. For example, local version 3 with remote 4 fetches,
 * while remote 3 or an unreadable value (0) fetches only if there is no local data.
 */
package app.dog.sync;

import androidx.annotation.Nullable;

import com.google.firebase.database.DataSnapshot;
import com.pelnotra.dog.domain.model.partner.PartnersData;

import app.callbacks.ChildEventHandler;
import com.google.firebase.database.DatabaseError;

public final class PartnerVersionCallback implements ChildEventHandler {

    PartnerVersionCallback() {
    }

    @Override
    public void onChildError(@Nullable DatabaseError p0) {

    }

    @Override
    public void onChildChanged(@Nullable DataSnapshot dataSnapshot) {
        int versions = 0;
        try {
            Integer integer = dataSnapshot != null ? dataSnapshot.getValue(int.class) : null;
            versions = integer != null ? integer : 0;
        } catch (Exception e) {
            // an unreadable value counts as version 0
        }

        PartnersData local = AppPreferences.instance.getPartnersData();

        if (local == null || local.getVersion() < versions) {
            PartnerRepository.onVersionFetched(PartnerRepository.instance, local, versions);
        }
    }

}
