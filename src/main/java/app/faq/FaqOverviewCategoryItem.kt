package app.faq

/**
 * View models
 */

data class FaqOverviewCategoryItem(
    val name: String,
    val label: String,
)
