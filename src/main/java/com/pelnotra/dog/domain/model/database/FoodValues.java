package com.pelnotra.dog.domain.model.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One food brand name of the `FoodValues` table. The id is assigned by the database on insert.
 */
@Entity
public class FoodValues {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private String value;

    public FoodValues() {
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
