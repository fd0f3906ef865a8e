/*
 * An immutable FAQ article entry carrying its id, number, title, optional summary, publish time
 * and URL name.
 */
package app.gate

import com.zendeno.supportchat.faq.common.FaqArticleId
import org.threeten.bp.Instant as Timestamp

data class FaqArticleListItem(
    val articleId: FaqArticleId,

    val articleNumber: String,

    val title: String,

    val summary: String?,

    val lastPublished: Timestamp,

    val urlName: String,
)
