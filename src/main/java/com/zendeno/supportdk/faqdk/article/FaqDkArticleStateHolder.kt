/*
 * Process-wide singleton that remembers the selected article id, starting at null, and publishes
 * it through a read-only StateFlow view of the same mutable flow.
 */
package com.zendeno.supportdk.faqdk.article

import com.zendeno.supportchat.faq.common.FaqArticleId

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
internal class FaqDkArticleStateHolder @Inject constructor() {

    private val currentArticle: MutableStateFlow<FaqArticleId?> = MutableStateFlow(null)

    val selectedArticleFlow: StateFlow<FaqArticleId?> = currentArticle

    /**
     * StateFlow skips values equal to the current one, so setting the same id again emits nothing.
     */
    fun setCurrentArticle(articleId: FaqArticleId) {
        currentArticle.value = articleId
    }
}
