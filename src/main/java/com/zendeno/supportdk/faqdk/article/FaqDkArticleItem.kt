/*
 * Immutable value holding one article's identifiers, title, optional summary, publish instant, URL
 * name and fields.
 */
package com.zendeno.supportdk.faqdk.article

import com.zendeno.supportchat.faq.article.ArticleField
import org.threeten.bp.Instant

/**
 * Generated equality and hashing compare all seven properties, the fields list included.
 */
data class FaqDkArticleItem(
    val articleId: String,
    val articleNumber: String,
    val title: String,
    val summary: String?,
    val lastPublished: Instant,
    val urlName: String,
    val fields: List<ArticleField>,
)
