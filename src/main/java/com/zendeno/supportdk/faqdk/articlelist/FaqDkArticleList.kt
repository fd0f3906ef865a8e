package com.zendeno.supportdk.faqdk.articlelist

import androidx.compose.runtime.Composable
import com.zendeno.supportchat.faq.articlelist.FaqArticleList
import com.zendeno.supportchat.faq.articlelist.FaqArticleListItem
import com.zendeno.supportchat.faq.articlelist.FaqArticleListState

/**
 * The articles of one FAQ category, drawn by supportchat's list from this package's state; a tap
 * hands back the DK item it was made from.
 */
@Composable
internal fun FaqDkArticleList(
    faqArticleListUiState: FaqDkArticleListState,
    navigateBack: () -> Unit,
    onArticleClick: (position: Int, item: FaqDkArticleListItem) -> Unit,
) {
    val items = faqArticleListUiState.articles
    FaqArticleList(
        state = FaqArticleListState(
            articleListDisplayName = faqArticleListUiState.articleListDisplayName,
            articles = items.map { FaqArticleListItem(it.articleId, it.articleNumber, it.title, it.summary, it.lastPublished, it.urlName) },
            isLoading = faqArticleListUiState.isLoading,
        ),
        onBackClicked = navigateBack,
        onArticleClicked = { position, _ -> onArticleClick(position, items[position]) },
    )
}
