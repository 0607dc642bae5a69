package com.pelnotra.dog.ui.model;

import android.graphics.drawable.Drawable;

import com.pelnotra.dog.domain.model.Event;

import java.util.Objects;

/**
 * A tile of the event grid: an Event of one display type with its title and icon, locked while the
 * event needs premium. Custom-action tiles carry the action's id and are equal by that id.
 */
public class EventUi extends Event {

    private String title;
    private Drawable icon;
    private boolean locked;

    public EventUi(int displayType, String title, Drawable icon) {
        super(displayType);
        this.title = title;
        this.icon = icon;
    }

    public EventUi(int displayType, String id, String name, Drawable icon) {
        this(displayType, name, icon);
        setCustomActionId(id);
    }

    public EventUi(String id) {
        setCustomActionId(id);
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setAvatar(Drawable icon) {
        this.icon = icon;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof EventUi) || getCustomActionId() == null) return false;
        return getCustomActionId().equals(((EventUi) obj).getCustomActionId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getCustomActionId());
    }
}
