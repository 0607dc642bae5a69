package com.pelnotra.dog.domain.model;

/**
 * The account record at users/<uid>. Its pets, packs, invites and purchases children are read
 * through their own paths, not through this class.
 */
public class User {
    private String name;
    private String email;

    public User() {
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }
}
