/*
 * Captures the generic type List<? extends Pet> so Gson can deserialize pet lists.
 */
package com.pelnotra.dog.ui.activity.pack;

import com.pelnotra.dog.domain.model.Pet;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class PetListTypeToken extends TypeToken<List<? extends Pet>> {
    PetListTypeToken() {
    }
}
