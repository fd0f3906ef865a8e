/*
 * Loads a list of FAQ categories and opens the one matching the configured country code. The
 * loaded items go into articleList, and a collector on that flow picks a category, sends an
 * OpenArticleList event and moves state from Loading to Done. If loading fails or no category can
 * be picked, state becomes Error.
 */
package com.zendeno.customs.faq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.supportdk.faqdk.KnowledgeClientHolder
import com.zendeno.supportdk.faqdk.common.FaqArticleListName
import ik.RemoteConfigRepository
import jv.ArticleListEvent
import jv.EventSender
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import mv.ArticleListItem
import ph.ArticleListState
import ph.ErrorLogger
import qg.KnowledgeResult

class CustomsDkInvoiceFaqCategoryViewModel(
    stateHolder: EventSender,
    private val clientHolder: KnowledgeClientHolder,
    private val errorLogger: ErrorLogger,
    private val remoteConfigRepository: RemoteConfigRepository,
) : ViewModel() {

    private val articleList = MutableStateFlow<List<ArticleListItem>>(emptyList())
    val state = MutableStateFlow(ArticleListState.Loading)

    init {
        viewModelScope.launch {
            // Only the first emitted country code is used; a null code falls back to the literal,
            // which is then matched against item names.
            val country = remoteConfigRepository.countryCode().first() ?: "Udland"
            when (val result = clientHolder.loadArticleList()) {
                is KnowledgeResult.Success ->
                    result.items.map { ArticleListItem(name = it.name, label = it.label) }
                        .also {
                            // On failure this stays empty, so the collector below also ends in
                            // Error.
                            articleList.value = it
                        }
                is KnowledgeResult.Error -> {
                    errorLogger.logError(result.error)
                    state.value = ArticleListState.Error
                }
            }

            // The collector runs for the ViewModel's lifetime and picks again whenever articleList
            // gets a new value.
            articleList.collect { articles ->
                // Prefer the category matching the configured country, else fall back to the last one
                val article = articles.firstOrNull { it.name == country }
                    ?: articles.lastOrNull()
                state.value = if (article != null) {
                    // The event is sent before state turns Done.
                    stateHolder.accept(ArticleListEvent.OpenArticleList(FaqArticleListName(article.name), article.label))
                    ArticleListState.Done
                } else {
                    ArticleListState.Error
                }
            }
        }
    }

}
