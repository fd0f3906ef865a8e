/*
 * Keeps the selected category in an observable flow and copies it to and from a Bundle under one
 * shared key. Observers collect the flow, while setCurrentCategory, saveToState and restoreState
 * all write or read the same value.
 */
package com.zendeno.supportchat.faq.articlelist

import android.os.Build
import android.os.Bundle
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
internal class FaqArticleListStateHolder @Inject constructor() {
    private val selectedCategoryState = MutableStateFlow<FaqArticleListItemData?>(null)
    val selectedCategoryFlow: StateFlow<FaqArticleListItemData?> = selectedCategoryState

    fun restoreState(bundle: Bundle?) {
        selectedCategoryState.value =
            when {
                bundle == null -> null
                // API 33 and later use the typed lookup. Older versions use the untyped call, and
                // the safe cast turns a value of any other type into null.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getParcelable(ARG_FAQ_ARTICLE_LIST_ITEM_DATA, FaqArticleListItemData::class.java)
                else -> (bundle.getParcelable(ARG_FAQ_ARTICLE_LIST_ITEM_DATA) as? FaqArticleListItemData)
            }
    }

    fun saveToState(bundle: Bundle) {
        bundle.putParcelable(ARG_FAQ_ARTICLE_LIST_ITEM_DATA, selectedCategoryState.value)
    }

    fun setCurrentCategory(item: FaqArticleListItemData?) {
        selectedCategoryState.value = item
    }
}
