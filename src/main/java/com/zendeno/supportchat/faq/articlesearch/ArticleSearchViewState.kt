/*
 * Snapshot the search screen renders: pending-search flag, the typed term, and the matching
 * articles.
 */
package com.zendeno.supportchat.faq.articlesearch

import com.zendeno.supportchat.faq.articlelist.FaqArticleListItem

internal data class ArticleSearchViewState(
    val isLoading: Boolean = false,
    val searchTerm: String = "",
    val searchResults: List<FaqArticleListItem> = emptyList()
)
