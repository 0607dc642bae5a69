package com.pelnotra.dog.domain.model;

import com.google.firebase.auth.FirebaseUser;

import java.util.Calendar;

/**
 * A comment on an event, stored under packs/<pack>/events/<event>/comments/<push id>. The natural
 * order puts the newest comment first, at the top of the list the comment screen scrolls to.
 */
public class Comment implements Comparable<Comment> {
    private String rootId;
    private String text;
    private long date;
    private String userId;
    private String userName;

    public Comment() {
    }

    /**
     * Takes the author's uid and display name from user. The date is in whole seconds, like a
     * Like's date.
     */
    public Comment(FirebaseUser user, String text) {
        this.userId = user.getUid();
        this.userName = user.getDisplayName();
        this.text = text;
        this.date = Calendar.getInstance().getTimeInMillis() / 1000;
    }

    public long getDate() {
        return date;
    }

    public String getRootId() {
        return rootId;
    }

    public String getText() {
        return text;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int compareTo(Comment other) {
        return Long.compare(other.date, date);
    }
}
