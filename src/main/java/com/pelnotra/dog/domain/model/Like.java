/*
 * Records who liked something and when: a root id, a timestamp in whole seconds, and the liking
 * user's uid.
 */
package com.pelnotra.dog.domain.model;

import com.google.firebase.auth.FirebaseUser;

import java.util.Calendar;

public class Like {
    private String rootId;
    private long date;

    private String userUuid;

    public Like() {
    }

    /**
     * Stamps the current time in seconds, as milliseconds divided by 1000 and truncated, and
     * leaves rootId null.
     */
    public Like(FirebaseUser user) {
        userUuid = user.getUid();
        date = Calendar.getInstance().getTimeInMillis() / 1000;
    }

    /**
     * Leaves userUuid null.
     */
    public Like(String rootId, long date) {
        this.rootId = rootId;
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public String getRootId() {
        return rootId;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
