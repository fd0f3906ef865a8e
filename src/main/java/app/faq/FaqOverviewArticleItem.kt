package app.faq

import app.article.ArticleId

/**
 * The index is handed back unchanged when the article is clicked.
 */
data class FaqOverviewArticleItem(
    val index: Int,
    val articleId: ArticleId,
    val title: String,
)
