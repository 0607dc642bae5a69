/*
 * Holds one reminder's fields; each is nullable and defaults to null, so any subset may be given.
 */
package com.pelnotra.dog.domain.model.reminder

data class ReminderData(
    val customActionName: String?	= null,
    val petId: String? = null,
    val userId: String? = null,
    val customActionId: String? = null,
    val eventType: Int? = null,
    val active: Boolean? = null
)
