/*
 * A singleton holding the selected article list choice, exposed read-only as a StateFlow.
 * saveToState writes the choice to a Bundle under StateKey, and restoreState reads it back after
 * recreation.
 */
package com.zendeno.supportdk.faqdk.articlelist

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
internal class FaqDkArticleListStateHolder @Inject constructor() {

    private val currentCategory: MutableStateFlow<FaqDkArticleListItemData?> = MutableStateFlow(null)

    val selectedCategoryFlow: StateFlow<FaqDkArticleListItemData?> = currentCategory

    /**
     * A null bundle, a missing key or a value of another type each reset the selection to null,
     * replacing any current value.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        currentCategory.value = savedInstanceState?.let { bundle ->
            // The typed getter is only available from API 33 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(StateKey, FaqDkArticleListItemData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(StateKey) as? FaqDkArticleListItemData
            }
        }
    }

    /**
     * A null selection is stored as a null entry and so restores as null.
     */
    fun saveToState(bundle: Bundle) {
        bundle.putParcelable(StateKey, currentCategory.value)
    }

    fun setCurrentCategory(itemData: FaqDkArticleListItemData?) {
        currentCategory.value = itemData
    }
}
