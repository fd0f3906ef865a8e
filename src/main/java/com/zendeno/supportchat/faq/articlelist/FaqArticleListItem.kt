/*
 * Holds one row of the article list: identifiers, title, an optional summary, last-published time
 * and URL name.
 */
package com.zendeno.supportchat.faq.articlelist

import com.zendeno.supportchat.faq.common.FaqArticleId
import org.threeten.bp.Instant

internal data class FaqArticleListItem(
    val articleId: FaqArticleId,
    val articleNumber: String,
    val title: String,
    val summary: String?,
    val lastPublished: Instant,
    val urlName: String
)
