package app.faq

/**
 * View models
 */

data class FaqOverviewState(
    val isLoading: Boolean = false,
    val articles: List<FaqOverviewArticleItem> = listOf(),
    val categories: List<FaqOverviewCategoryItem> = listOf(),
)
