package com.pelnotra.dog.domain.model

/**
 * One entry of users/<uid>/purchases, stored as token -> platform ("Android" or "iOS").
 */
data class UserPurchase(val token: String, val platform: String)
