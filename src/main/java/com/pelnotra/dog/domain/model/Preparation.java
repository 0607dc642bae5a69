package com.pelnotra.dog.domain.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A medicine or vaccine choice. The no-arg constructor is the one reading it from
 * content/medicineValuesV2 uses.
 */
public final class Preparation {
    private long id;
    private String value;
    private boolean isFavorite;

    public Preparation() {
        this(0L, "", false);
    }

    public Preparation(long id, String value, boolean isFavorite) {
        this.id = id;
        this.value = value;
        this.isFavorite = isFavorite;
    }

    /**
     * Bit 4 of defaultsMask replaces isFavorite with false. The marker carries no data.
     */
    public Preparation(long id, String value, boolean isFavorite, int defaultsMask, DefaultConstructorMarker marker) {
        this(id, value, (defaultsMask & 4) != 0 ? false : isFavorite);
    }

    public long getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
