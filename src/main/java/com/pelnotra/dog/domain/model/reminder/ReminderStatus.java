/*
 * Two reminder states, each carrying an integer code read through getCode: 0 for ACTIVE, 1 for
 * INACTIVE.
 */
package com.pelnotra.dog.domain.model.reminder;

public enum ReminderStatus {
    ACTIVE(0),
    INACTIVE(1);

    private int code;
    ReminderStatus() {
//        default
    }

    ReminderStatus(int code) {
        this.code=code;
    }

    public int getCode() {
        return this.code;
    }
}
