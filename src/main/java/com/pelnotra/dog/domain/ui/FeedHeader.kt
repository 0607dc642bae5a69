package com.pelnotra.dog.domain.ui

/**
 * @property headerTitle can be a title or label
 */
data class FeedHeader(val headerTitle: String)
