package com.pelnotra.dog.ui.fragment;

import ce.l_2;

import com.pelnotra.dog.domain.model.Event;

import util.collection.p_2;

import sd.v_2;

/**
 * Given to eventView.updateEvent in saveEvent; holds the event that will be saved.
 */
final class UpdateEventFunction extends p_2 implements l_2 {
    final Event event;

    UpdateEventFunction(Event event) {
        super(1);
        this.event = event;
    }


    // Copies the values edited in the event view into the event being saved
    public final void applyUpdate(Event update) {
        // Only these eight fields are taken over. Measurement, date, comment and avatar are set
        // elsewhere.
        event.setStartTime(update.getStartTime());
        event.setEndTime(update.getEndTime());
        event.setQuantity(update.getQuantity());
        event.setQuantityUnit(update.getQuantityUnit());
        event.setStoolQualityUnit(update.getStoolQualityUnit());
        event.setMedicineUnit(update.getMedicineUnit());
        event.setVaccine(update.getVaccine());
        event.setVaccineExpirationDate(update.getVaccineExpirationDate());
    }

    @Override
    public Object invoke(Object $this$updateEvent) {
        // Any argument that is not an Event fails with ClassCastException.
        applyUpdate((Event) $this$updateEvent);
        return v_2.a;
    }
}
