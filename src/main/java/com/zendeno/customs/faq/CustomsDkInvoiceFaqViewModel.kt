package com.zendeno.customs.faq

import androidx.lifecycle.ViewModel
import com.zendeno.supportchat.faq.article.FaqArticleStateHolder
import com.zendeno.supportchat.faq.articlelist.FaqArticleListItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The customs invoice FAQ: the article picked in the article list becomes the current article of
 * the shared FaqArticleStateHolder, which the article screen opened next reads.
 */
@HiltViewModel
internal class CustomsDkInvoiceFaqViewModel @Inject constructor(
    private val stateHolder: FaqArticleStateHolder,
) : ViewModel() {

    fun setArticle(article: FaqArticleListItem) {
        stateHolder.setCurrentArticle(article.articleId)
    }
}
