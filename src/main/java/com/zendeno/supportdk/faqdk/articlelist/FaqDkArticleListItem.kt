/*
 * One row of an article list; only the summary may be absent, and publish time is a threeten
 * Instant.
 */
package com.zendeno.supportdk.faqdk.articlelist

import com.zendeno.supportchat.faq.common.FaqArticleId

import org.threeten.bp.Instant

internal data class FaqDkArticleListItem(
    val articleId: FaqArticleId,
    val articleNumber: String,
    val title: String,
    val summary: String?,
    val lastPublished: Instant,
    val urlName: String,
)
