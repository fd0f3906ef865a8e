/*
 * Article list screen state; the defaults mean an unnamed, empty list that is still loading.
 */
package com.zendeno.supportdk.faqdk.articlelist

internal data class FaqDkArticleListState(
    val articleListDisplayName: String = "",
    val articles: List<FaqDkArticleListItem> = emptyList(),
    val isLoading: Boolean = true,
)
