/*
 * Holds the overview's loading flag, articles and categories; by default it is not loading and
 * both lists are empty.
 */
package com.zendeno.supportchat.faq.overview

data class FaqOverviewState(
    val isLoading: Boolean = false,
    val articles: List<FaqOverviewArticleItem> = emptyList(),
    val categories: List<FaqOverviewCategoryItem> = emptyList()
)
