/*
 * Immutable screen state; defaults mean no rating, empty comment, no error.
 */
package supportchat.faq.rating

import com.zendeno.supportchat.faq.rating.FaqRating

data class FaqRateArticleState(
    val rating: FaqRating = FaqRating.None,
    val comment: String = "",
    val showRatingError: Boolean = false,
)
