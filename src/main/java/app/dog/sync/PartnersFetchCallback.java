/*
 * Turns the remote partner snapshot into a PartnersData tagged with the version found earlier and
 * passes it, with the previous data, to PartnerRepository for diffing. A null snapshot yields a
 * null partner list, which syncPartners treats as every old partner being closed. Any exception
 * during mapping or syncing is printed and not rethrown.
 */
package app.dog.sync;

import androidx.annotation.Nullable;

import com.google.firebase.database.DataSnapshot;
import com.pelnotra.dog.domain.model.partner.PartnerModel;
import com.pelnotra.dog.domain.model.partner.PartnersData;

import app.callbacks.ChildEventHandler;
import com.google.firebase.database.DatabaseError;

import java.util.ArrayList;
import java.util.List;

public final class PartnersFetchCallback implements ChildEventHandler {
    /**
     * Both values are fixed when publishVersion builds the callback, so they reflect the state at
     * the version check rather than when the list arrives.
     */
    final int version;
    final PartnersData previous;

    PartnersFetchCallback(int version, PartnersData data) {
        this.version = version;
        this.previous = data;
    }

    @Override
    public void onChildError(@Nullable DatabaseError dataSnapshot) {

    }

    @Override
    public void onChildChanged(@Nullable DataSnapshot dataSnapshot) {
        try {
            Iterable<DataSnapshot> children = dataSnapshot != null ? dataSnapshot.getChildren() : null;
            List<PartnerModel> datas = null;
            if (children != null) {
                datas = new ArrayList<>();
                for (DataSnapshot dataSnapshot2 : children) {
                    PartnerModel partnerModel = dataSnapshot2.getValue(PartnerModel.class);
                    // a child that cannot be read cancels the whole update
                    if (partnerModel == null) {
                        return;
                    }
                    datas.add(partnerModel);
                }
            }

            PartnersData newData = new PartnersData(version, datas);

            PartnerRepository.onPartnersChanged(PartnerRepository.instance, previous, newData);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
