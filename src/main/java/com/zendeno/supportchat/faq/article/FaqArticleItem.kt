/*
 * Immutable value for one FAQ article: its ids, title, optional summary, publish instant, URL
 * name, fields and image base URL.
 */
package com.zendeno.supportchat.faq.article

import org.threeten.bp.Instant

internal data class FaqArticleItem(
    val articleId: String,
    val articleNumber: String,
    val title: String,
    val summary: String?,
    val lastPublished: Instant,
    val urlName: String,
    val fields: List<ArticleField>,
    val imageBaseUrl: String
)
