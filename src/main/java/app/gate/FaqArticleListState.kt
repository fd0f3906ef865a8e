/*
 * Immutable screen state that starts empty and loading until the caller replaces it.
 */
package app.gate

internal data class FaqArticleListState(
    val articleListDisplayName: String = "",

    val articles: List<FaqArticleListItem> = listOf(),

    val isLoading: Boolean = true,
)
