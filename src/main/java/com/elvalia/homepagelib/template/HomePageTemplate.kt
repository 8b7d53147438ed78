package com.elvalia.homepagelib.template

/**
 * The home page built from the template JSON: its container, top bar, the groups of widgets in
 * the order of the JSON components, and the floating action (null when the JSON gives none).
 * Texts and images are source strings ("res://...", "text://...", "https://...") that the
 * widget loaders resolve; colours, sizes and drawables are resource ids.
 */
data class HomePageTemplate(
    val container: HomePageTemplateContainer,
    val topBar: HomePageTemplateTopBar,
    val groups: List<HomePageTemplateGroup>,
    val floatingAction: HomePageTemplateFloatingAction?
) {

    /**
     * One group of widgets of the page.
     */
    sealed interface HomePageTemplateGroup

    data class HomePageTemplateContainer(
        val containerPosition: Int
    )

    data class HomePageTemplateTopBar(
        val text: Text,
        val icon: Icon?,
        val secondaryIcon: Icon?,
        val backgroundColor: Int
    ) {
        data class Text(
            val text: String,
            val textColor: Int,
            val textSize: Int
        )

        data class Icon(
            val deeplink: String,
            val icon: String,
            val iconTint: Int
        )
    }

    data class HomePageTemplateTitle(
        val deeplink: String,
        val text: String,
        val textColor: Int,
        val textSize: Int
    )

    data class HomePageTemplateFloatingAction(
        val textColor: Int,
        val icon: Int,
        val backgroundRes: Int,
        val deeplink: String,
        val text: String
    )
}
