/*
 * Parcelable choices for which FAQ article list to show: a known list with its display label, or a
 * category that still has to be looked up.
 */
package com.zendeno.supportchat.faq.articlelist

import android.os.Parcelable
import com.zendeno.supportchat.faq.common.FaqArticleListName
import kotlinx.parcelize.Parcelize

internal sealed class FaqArticleListItemData : Parcelable {

    @Parcelize
    internal data class ArticleList(
        val name: FaqArticleListName,
        val label: String,
    ) : FaqArticleListItemData()

    /**
     * The view model looks this name up among the fetched categories and falls back to the first
     * category when none matches.
     */
    @Parcelize
    internal data class LoadCategoriesAndArticleList(
        val categoryRemoteConfigName: String,
    ) : FaqArticleListItemData()
}
