package com.pelnotra.dog.domain.model.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One breed name of the `BreedValues` table. The id is assigned by the database on insert.
 */
@Entity
public class BreedValues {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String value;

    public BreedValues() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
