/*
 * Pairs a PartnerModel with an opened flag; both properties can be reassigned.
 */
package com.pelnotra.dog.domain.model.partner

data class PartnerModelUi(
    var partner: PartnerModel,
    var opened: Boolean
)
