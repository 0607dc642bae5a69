/*
 * Carries the generic type List<? extends UserData> so Gson can parse the member-list JSON into
 * it.
 */
package com.pelnotra.dog.ui.activity.pack;

import com.pelnotra.dog.domain.model.UserData;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class MemberListTypeToken extends TypeToken<List<? extends UserData>> {
    MemberListTypeToken() {
    }
}
