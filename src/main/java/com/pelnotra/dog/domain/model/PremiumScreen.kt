package com.pelnotra.dog.domain.model

/**
 * The premium screen's texts and image names, read from content/premiumScreen. The defaults give
 * the no-arg constructor used when the node can't be read.
 */
data class PremiumScreen(
    var headerContent: HeaderContent = HeaderContent(),
    var listContent: List<MainContent> = emptyList()
)

/**
 * The header: one image, the titles shown beside it and the icon drawn before each title.
 */
data class HeaderContent(
    var headerImage: String = "",
    var titlesList: List<String> = emptyList(),
    var iconImage: String = ""
)

/**
 * One feature row below the header.
 */
data class MainContent(
    var image: String = "",
    var title: String = "",
    var description: String = ""
)
