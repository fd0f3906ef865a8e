/*
 * Snapshot of the rating form; the view model replaces it by copy on every edit.
 */
package com.zendeno.supportdk.faqdk.rating

data class FaqDkRateArticleState(
    val rating: FaqRating = FaqRating.None,
    val comment: String = "",
    val showRatingError: Boolean = false,
)
