/*
 * Holds article screen state as a flow that stays null until an article is selected.
 */
package app.faq2

import faq.toFaqArticleState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FaqArticleStore {

    private val mutableState = MutableStateFlow<FaqArticleState?>(null)
    val state: StateFlow<FaqArticleState?> = mutableState

    fun selectArticle(articleId: String) {
        mutableState.value = articleId.toFaqArticleState()
    }
}
