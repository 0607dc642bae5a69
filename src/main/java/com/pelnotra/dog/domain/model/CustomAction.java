/*
 * Data holder for a user-defined action, mapped both by Gson through @SerializedName and by
 * Firebase Realtime Database through @PropertyName and @Exclude. The category is held twice, as a
 * raw string and as an ActionCategoryType, and the two category setters keep the pair in step. The
 * icon resolves to a ReusableCustomActionIconType from icon_new first and then icon. The nested
 * Companion maps any unrecognized name to WARNING, so resolution always ends on a valid constant.
 */
package com.pelnotra.dog.domain.model;

import androidx.annotation.Keep;

import com.pelnotra.dog.domain.model.event.ActionCategoryType;
import com.pelnotra.dog.domain.model.event.ReusableCustomActionIconType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public final class CustomAction implements Serializable {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @SerializedName("category")
    @PropertyName("category")
    private String category;
    /**
     * Enum twin of category; setCategory and setCategoryEnum keep it equal to the deserialized
     * string.
     */
    private ActionCategoryType categoryEnum;
    private Long date;
    private String icon;
    private String icon_new;
    @Exclude
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * New instances start enabled; setEnabled can still store null here.
     */
    @SerializedName("enabled")
    private Boolean enabled = true;

    public final String getCategory() {
        return this.category;
    }

    @Exclude
    public final ActionCategoryType getCategoryEnum() {
        return this.categoryEnum;
    }

    public final Long getDate() {
        return this.date;
    }

    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final String getIcon() {
        return this.icon;
    }

    /**
     * Uses icon_new, or icon when icon_new is null or empty. checkNotNull throws if both are null,
     * and valueOf throws on an unknown name. Either failure lands in the catch, which maps
     * icon_new through the Companion. For example, icon_new null with icon "FOO" ends as WARNING,
     * and an unknown icon_new also ends as WARNING.
     */
    public final ReusableCustomActionIconType getIconTypeEnum() {
        try {
            CharSequence charSequence = this.icon_new;
            // Prefer the new icon name, falling back to the legacy one
            String iconName = (charSequence == null || charSequence.length() == 0) ? this.icon : this.icon_new;
            Intrinsics.checkNotNull(iconName);
            return ReusableCustomActionIconType.valueOf(iconName);
        } catch (Exception e) {
            return ReusableCustomActionIconType.valueOf(Companion.getOldIconTypeByNewIconType(this.icon_new));
        }
    }

    public final String getIcon_new() {
        return this.icon_new;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Writes the string, then re-derives the enum only when the enum's serialized form differs.
     * That check, and the matching one in setCategoryEnum, stop the two setters from calling each
     * other once both agree.
     */
    public final void setCategory(String category) {
        this.category = category;
        ActionCategoryType actionCategoryType = this.categoryEnum;
        if (!(Intrinsics.areEqual(actionCategoryType != null ? actionCategoryType.serialize() : null, category))) {
            setCategoryEnum(ActionCategoryType.deserialize(category));
        }
    }

    /**
     * A null enum clears category to null through setCategory.
     */
    @Exclude
    public final void setCategoryEnum(ActionCategoryType actionCategoryType) {
        this.categoryEnum = actionCategoryType;
        if (!(Intrinsics.areEqual(this.category, actionCategoryType != null ? actionCategoryType.serialize() : null))) {
            setCategory(actionCategoryType != null ? actionCategoryType.serialize() : null);
        }
    }

    public final void setDate(Long date) {
        this.date = date;
    }

    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setIcon_new(String icon_new) {
        this.icon_new = icon_new;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public static final class Companion {
        private Companion() {
        }

        // Unknown icon names map to WARNING; known ones are returned unchanged
        public final String getOldIconTypeByNewIconType(String iconName) {
            // Compares against nine constant names; a null argument equals none of them, so it
            // also maps to WARNING.
            if (!Intrinsics.areEqual(iconName, ReusableCustomActionIconType.HOUSE.name()) && !Intrinsics.areEqual(iconName, ReusableCustomActionIconType.TRAINING.name()) && !Intrinsics.areEqual(iconName, ReusableCustomActionIconType.LEASH.name()) && !Intrinsics.areEqual(iconName, ReusableCustomActionIconType.BOWL.name()) && !Intrinsics.areEqual(iconName, ReusableCustomActionIconType.DOG.name()) && !Intrinsics.areEqual(iconName, ReusableCustomActionIconType.WATER.name()) && !Intrinsics.areEqual(iconName, ReusableCustomActionIconType.BONE.name()) && !Intrinsics.areEqual(iconName, ReusableCustomActionIconType.VET.name())
                    && !Intrinsics.areEqual(iconName, ReusableCustomActionIconType.WARNING.name())) {
                return ReusableCustomActionIconType.WARNING.name();
            }
            return iconName;
        }

        /**
         * Called by the static Companion field initializer; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
