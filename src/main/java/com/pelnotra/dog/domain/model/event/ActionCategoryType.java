/*
 * Closed set of event categories, each bound to an Android color resource id, with a name-based
 * round trip through serialize and deserialize and a capitalised label for display.
 */
package com.pelnotra.dog.domain.model.event;

import com.pelnotra.dog.R;

public enum ActionCategoryType {

    DIET(R.color.event_category_diet),
    OUTDOORS(R.color.event_category_outdoors),
    CARE(R.color.event_category_care),
    MEDICAL(R.color.event_category_medical),
    CUSTOM(R.color.event_category_custom);

    /**
     * Resource id fixed per constant at enum initialisation and never reassigned.
     */
    public final Integer colorId;

    ActionCategoryType(Integer colorId) {
        this.colorId = colorId;
    }

    //region Source and target mappings

    public static ActionCategoryType deserialize(String categoryColor) {
        try {
            return ActionCategoryType.valueOf(categoryColor);
        } catch (IllegalArgumentException e) {
            // Unknown names fall back to the custom category
            return CUSTOM;
        }
    }

    public String serialize() {
        return this.name();
    }

    //endregion

    public String toReadableString() {
        // Keeps the first character and lower-cases the rest, so OUTDOORS becomes "Outdoors" and a
        // name with an underscore would keep it.
        String name = this.toString();
        return name.substring(0, 1) + name.substring(1).toLowerCase();
    }


}
