/*
 * Wraps a rate-article view model as a one-argument function value, so each comment text passed in
 * reaches its onCommentChanged unchanged.
 */
package com.zendeno.supportdk

import com.zendeno.supportdk.faqdk.rating.FaqRateArticleViewModel

@Suppress("PrivatePropertyName", "ClassName")
private class CommentChangedRef(
    private val receiver: FaqRateArticleViewModel,
) : Function1<String, Unit> {
    private fun onCommentChanged(comment: String) {
        receiver.onCommentChanged(comment)
    }

    override fun invoke(p0: String) {
        onCommentChanged(comment = p0)
    }
}
