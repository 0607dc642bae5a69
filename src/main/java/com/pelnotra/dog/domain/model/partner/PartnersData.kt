/*
 * Serializable, versioned partner list in which the list and each entry may be null.
 */
package com.pelnotra.dog.domain.model.partner

import java.io.Serializable

data class PartnersData(
    val version: Int,
    val partners: List<PartnerModel?>?
) : Serializable
