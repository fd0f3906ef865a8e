/*
 * Handles a tap on an FAQ article list entry, given its position and the item. It logs the click
 * with the article id, the list's name and the position, then stores the article as current on the
 * support chat view model, then navigates to the article route. The article id travels through the
 * view model, not through the route.
 */
package com.zendeno.supportdk

import androidx.navigation.NavHostController
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListItem
import com.zendeno.supportdk.faqdk.articlelist.FaqDkArticleListViewModel

@Suppress("FunctionName", "ClassName")
private class ArticleClickNavigation(
    private val listViewModel: FaqDkArticleListViewModel,
    private val supportViewModel: SupportChatViewModel,
    private val navController: NavHostController,
) : Function2<Int, FaqDkArticleListItem, Unit> {
    private fun onArticleClicked(
        index: Int,
        item: FaqDkArticleListItem,
    ) {
        SupportAnalytics.logFaqArticleClicked(item.articleId.id, listViewModel.getArticleListName(), index)
        supportViewModel.setCurrentArticle(item.articleId)
        navController.navigate(Screen.FaqArticle.route)
    }

    override fun invoke(
        p0: Int,
        p1: FaqDkArticleListItem,
    ) {
        onArticleClicked(index = p0, item = p1)
    }
}
