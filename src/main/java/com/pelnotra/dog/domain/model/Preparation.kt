package com.pelnotra.dog.domain.model

/**
 * A medicine or vaccine choice. Every property has a default, so the class also has the no-arg
 * constructor that reading it from content/medicineValuesV2 needs.
 */
data class Preparation(
    var id: Long = 0L,
    var value: String = "",
    var isFavorite: Boolean = false
)
