/*
 * Serializable description of one partner's texts, images, link, logo and button. Every field has
 * a default, so it can be built with no arguments. showInCountries is empty by default, and
 * buttonColor is a hex colour string.
 */
package com.pelnotra.dog.domain.model.partner

import java.io.Serializable

data class PartnerModel(
    val id: String = "",
    val title: String = "",
    val toolbarTitle: String = "",
    val subTitle: String = "",
    val link: String = "",
    val textFull: String = "",
    val textShort: String = "",
    val feedTitle: String = "",
    val buttonText: String = "",
    val image: String = "",
    val isShowedInSettings: Boolean = true,
    val logo: String = "",
    val showInCountries: List<String> = emptyList(),
    val buttonColor: String = "#F3CCDD",
) : Serializable
