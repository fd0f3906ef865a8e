/*
 * Holds an article's index, id and title for the FAQ overview list.
 */
package com.zendeno.supportchat.faq.overview

import com.zendeno.supportchat.faq.common.FaqArticleId

data class FaqOverviewArticleItem(
    val index: Int,
    val articleId: FaqArticleId,
    val title: String
)
