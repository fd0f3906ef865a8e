/*
 * Handles a tap on one of the top FAQ articles by logging analytics with a "top 3" label and the
 * list index, storing the article, then navigating to it.
 */
package com.zendeno.supportdk

import androidx.navigation.NavHostController
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.supportchat.faq.common.FaqArticleId

internal class TopArticleClickHandler(
    private val viewModel: SupportChatViewModel,
    private val controller: NavHostController,
) : (Int, FaqArticleId) -> Unit {
    override operator fun invoke(index: Int, articleId: FaqArticleId) {
        SupportAnalytics.logFaqArticleClicked(articleId.id, "top 3", index)

        viewModel.setCurrentArticle(articleId)
        controller.navigate(Screen.FaqArticle.route)
    }
}
