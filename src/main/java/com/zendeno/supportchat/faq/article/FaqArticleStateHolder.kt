/*
 * Single injected holder of the currently selected article id, exposed read-only and starting as
 * null until the first selection.
 */
package com.zendeno.supportchat.faq.article

import com.zendeno.supportchat.faq.common.FaqArticleId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
internal class FaqArticleStateHolder @Inject constructor() {

    private val mutableSelectedArticle: MutableStateFlow<FaqArticleId?> = MutableStateFlow<FaqArticleId?>(null)
    val selectedArticleFlow: StateFlow<FaqArticleId?> = mutableSelectedArticle

    /**
     * Replaces the previous selection. Collectors of selectedArticleFlow get the new id, but not
     * when it equals the current value, because StateFlow skips equal values.
     */
    fun setCurrentArticle(articleId: FaqArticleId) {
        mutableSelectedArticle.value = articleId
    }
}
