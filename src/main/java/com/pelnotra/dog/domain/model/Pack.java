package com.pelnotra.dog.domain.model;

/**
 * The pack record at packs/<pack id>. Only the name and the moderator's uid are read from it.
 */
public class Pack {
    private String name;
    private String mod;

    public Pack() {
    }

    public String getMod() {
        return mod;
    }

    public String getName() {
        return name;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public void setName(String name) {
        this.name = name;
    }
}
