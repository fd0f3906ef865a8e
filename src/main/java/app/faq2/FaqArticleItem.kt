package app.faq2

import kotlinx.datetime.Instant

/**
 * Represents an FAQ2 article
 */
data class FaqArticleItem(
    val articleId: String,
    val articleNumber: String,
    val title: String,
    val summary: String?,
    val lastPublished: Instant,
    val urlName: String,
    val fields: List<ArticleField>,
    val imageBaseUrl: String,
)
