/*
 * Holds the search screen's loading flag, current term and matching articles.
 */
package faq.articlesearch

import app.gate.FaqArticleListItem

internal data class ArticleSearchViewState(
  val isLoading: Boolean = false,
  val searchTerm: String = "",
  val searchResults: List<FaqArticleListItem> = emptyList(),
)
