/*
 * Wraps a rate-article view model as a function of one FaqRating, forwarding each rating it
 * receives to onRatingChanged without transforming or filtering it.
 */
package com.zendeno.supportdk

import com.zendeno.supportdk.faqdk.rating.FaqRateArticleViewModel
import com.zendeno.supportdk.faqdk.rating.FaqRating

@Suppress("ClassName", "PrivatePropertyName", "NAME_SHADOWING")
private class RatingChangedRef(
    private val receiver: FaqRateArticleViewModel,
) : Function1<FaqRating, Unit> {
    private fun onRatingChanged(rating: FaqRating) {
        receiver.onRatingChanged(rating)
    }

    override fun invoke(p0: FaqRating) {
        onRatingChanged(rating = p0)
    }
}
