/*
 * Lists the icons a reusable custom action can show, each constant carrying the Android drawable
 * resource id used to draw it. No lookup or serialization helpers are declared, so callers read
 * eventDrawableId directly; the last three constants point at drawables outside the custom_events
 * naming set.
 */
package com.pelnotra.dog.domain.model.event;

import com.pelnotra.dog.R;

public enum ReusableCustomActionIconType {
    HOUSE(R.drawable.custom_events_dog_house_event),
    TRAINING(R.drawable.custom_events_training_event),
    LEASH(R.drawable.custom_events_leash_event),
    BOWL(R.drawable.custom_events_bowl_event),
    DOG(R.drawable.custom_events_corgi_event),
    WATER(R.drawable.custom_events_water_event),
    BONE(R.drawable.custom_events_bone_event),
    VET(R.drawable.custom_events_medical_event),
    WARNING(R.drawable.custom_events_error_event),
    CAT(R.drawable.custom_events_cat_event),
    DOG_PARK(R.drawable.custom_events_dog_park_event),
    DOG_PAW(R.drawable.custom_events_dog_paw_event),
    PILL_BOTTLE(R.drawable.custom_events_pill_bottle_event),
    POO(R.drawable.custom_events_poo_event),
    SLEEPING_IN_BED(R.drawable.ic_sleep_black),
    WEIGHT(R.drawable.drawable_ic_weight_black),
    TEMPERATURE(R.drawable.ic_temp_black);

    /**
     * Boxed resource id assigned once by the constructor below and final afterwards, so every
     * constant keeps the drawable it was declared with.
     */
    public final Integer eventDrawableId;

    ReusableCustomActionIconType(Integer eventDrawableId) {
        this.eventDrawableId = eventDrawableId;
    }
}
