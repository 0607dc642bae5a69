/*
 * Serializable link between a user and a partner, with a setup time and changeable closed and
 * opened flags.
 */
package com.pelnotra.dog.domain.model.partner

import java.io.Serializable

data class PartnerMetaInfo(
    val userId: String,
    val partnerId: String,
    val setupDate: Long,
    var closed: Boolean,
    var opened: Boolean
) : Serializable
