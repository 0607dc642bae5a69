/*
 * One-argument callback that saveEvent gives to the event view's updateEvent; it copies the event
 * view's start and end times, quantity and its unit, stool quality, medicine unit, vaccine name
 * and expiration date onto the event being saved.
 */
package com.pelnotra.dog.ui.fragment;

import kotlin.jvm.functions.Function1;

import com.pelnotra.dog.domain.model.Event;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class UpdateEventFunction extends Lambda implements Function1 {
    /**
     * Event being saved, changed in place by applyUpdate.
     */
    final Event event;

    UpdateEventFunction(Event event) {
        super(1);
        this.event = event;
    }


    // Copies the values edited in the event view into the event being saved
    public final void applyUpdate(Event update) {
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
        // An argument that is not an Event makes the cast throw ClassCastException.
        applyUpdate((Event) $this$updateEvent);
        return Unit.INSTANCE;
    }
}
