/*
 * Defaults describe an empty, untitled list that is marked as loading.
 */
package com.zendeno.supportchat.faq.articlelist

internal data class FaqArticleListState(
    val articleListDisplayName: String = "",
    val articles: List<FaqArticleListItem> = emptyList(),
    val isLoading: Boolean = true
)
