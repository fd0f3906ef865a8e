/*
 * Data for one most-read FAQ row: reported index, article id and title.
 */
package app.faq

import com.zendeno.supportchat.faq.common.FaqArticleId as ArticleId

data class FaqOverviewArticleItem(
    val index: Int,
    val articleId: ArticleId,
    val title: String,
)
