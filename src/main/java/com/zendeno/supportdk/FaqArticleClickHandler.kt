/*
 * Handles a FAQ article tap by logging analytics, storing the chosen article on the shared view
 * model, then navigating to the article screen.
 */
package com.zendeno.supportdk

import androidx.navigation.NavHostController
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.supportchat.faq.common.FaqArticleId

internal class FaqArticleClickHandler(
    private val viewModel: SupportChatViewModel,
    private val controller: NavHostController,
) : (Int, FaqArticleId) -> Unit {
    override operator fun invoke(index: Int, articleId: FaqArticleId) {
        SupportAnalytics.logFaqArticleClicked(articleId.id, null, index)
        // Runs before navigate, so the selection is already set when the article route is entered.
        viewModel.setCurrentArticle(articleId)
        controller.navigate(Screen.FaqArticle.route)
    }
}
