/*
 * Form state for the rating screen: chosen rating, comment, missing-rating error flag.
 */
package com.zendeno.supportchat.faq.rating

data class FaqRateArticleState(
    val rating: FaqRating = FaqRating.None,
    val comment: String = "",
    val showRatingError: Boolean = false
)
