/*
 * Mutable record of one reminder: owner ids, text, scheduling settings, timestamps and links to an
 * event or custom action. Identity rests on the integer id alone through equals and hashCode,
 * while every other field is freely set and read through accessors. Scheduling fields combine with
 * the sibling enums: RepeatType advances a Calendar, ReminderType selects clock-time or
 * since-event scheduling, and LeadTime pairs an amount with a TimeIntervals unit.
 */
package com.pelnotra.dog.domain.model.reminder;

import java.util.Calendar;

public class Reminder {
    private int id;
    private String petId;
    private String packid;
    private String title;
    private String notes;
    /**
     * Defaults give a new reminder an active, non-repeating, specific-time setup until the setters
     * override them.
     */
    private ReminderStatus status = ReminderStatus.ACTIVE;
    private RepeatType repeatType = RepeatType.NEVER;
    private ReminderType type = ReminderType.SPECIFIC_TIME;
    /**
     * Plain long with no unit enforced here; it defaults to 0.
     */
    private long date;
    private LeadTime leadTime;

    /**
     * Holds the same LeadTime type as leadTime but is set, read and printed independently;
     * toString omits it.
     */
    private LeadTime amountTime;
    /**
     * Calendar is mutable and the getter returns this reference, so a caller that passes it to
     * RepeatType.getValue advances the reminder's own stored time.
     */
    private Calendar dateTimeRemid;
    private Calendar dateCreatedTime;
    private int eventType;
    private String customActionName;
    private String customActionId;
    private String eventId;

    /**
     * Leaves id at 0, the object fields other than the three defaults null, and date and eventType
     * at 0.
     */
    public Reminder() {
//        default
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        Reminder reminder = (Reminder) object;
        // Only ids are compared, so two unsaved reminders that both still have id 0 are equal even
        // with different titles.
        return reminder.getId() == this.getId();
    }

    @Override
    public int hashCode() {
        // Returning the id keeps hashCode consistent with equals; changing the id through setId
        // while the reminder is in a HashSet or map key makes it unfindable.
        return id;
    }

    public LeadTime getAmountTime() {
        return amountTime;
    }

    public String getCustomActionId() {
        return customActionId;
    }

    public String getCustomActionName() {
        return customActionName;
    }

    public long getDate() { return date; }

    public Calendar getDateCreatedTime() {
        return dateCreatedTime;
    }

    /**
     * Returns the stored Calendar, not a copy, so edits by the caller change this reminder.
     */
    public Calendar getDateTimeRemid() {
        return dateTimeRemid;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getId() {
        return id;
    }

    public LeadTime getLeadTime() {
        return leadTime;
    }

    public String getNotes() {
        return notes;
    }

    public String getPackid() {
        return packid;
    }

    public String getPetId() {
        return petId;
    }

    public RepeatType getRepeatType() {
        return repeatType;
    }

    public ReminderStatus getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public ReminderType getType() {
        return type;
    }

    public void setAmountTime(LeadTime amountTime) {
        this.amountTime = amountTime;
    }

    public void setCustomActionId(String customActionId) {
        this.customActionId = customActionId;
    }

    public void setCustomActionName(String customActionName) {
        this.customActionName = customActionName;
    }

    public void setDate(long date) { this.date = date; }

    public void setDateCreatedTime(Calendar dateCreatedTime) {
        this.dateCreatedTime = dateCreatedTime;
    }

    /**
     * Stores the caller's Calendar reference without copying.
     */
    public void setDateTimeRemid(Calendar dateTimeRemid) {
        this.dateTimeRemid = dateTimeRemid;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeadTime(LeadTime leadTime) {
        this.leadTime = leadTime;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPackid(String packid) {
        this.packid = packid;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public void setRepeatType(RepeatType repeatType) {
        this.repeatType = repeatType;
    }

    public void setStatus(ReminderStatus status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(ReminderType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints the id, title, both calendars, repeat type, leadTime, notes, date and status;
        // owner ids, type, amountTime, event and custom action fields are left out.
        return "Reminder{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", dateTimeRemid=" + dateTimeRemid +
                ", dateCreatedTime=" + dateCreatedTime +
                ", repeatType=" + repeatType +
                ", leadTime=" + leadTime +
                ", notes='" + notes + '\'' +
                ", date=" + date +
                ", status=" + status +
                '}';
    }
}
