/*
 * Holds a country's code and name, set through setters. Only the name has a getter, so the code is
 * never read back here.
 */
package com.pelnotra.dog.domain.model;

/**
 * One entry of the countries.json asset.
 */
public class Countries {
    private String code;
    private String name;

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
