package app.gate

import faq.FaqArticleId
import time.Timestamp

/**
 * One row of an FAQ article list; only title is drawn by the list, the rest travels to the click
 * handler.
 */
data class FaqArticleListItem(
    val articleId: FaqArticleId,

    val articleNumber: String,

    val title: String,

    val summary: String?,

    val lastPublished: Timestamp,

    val urlName: String,
)
