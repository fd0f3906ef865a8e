/*
 * A closed, Parcelable set of article list selections, either a named list with its label or a
 * category remote config name, so the choice can be kept in a Bundle.
 */
package com.zendeno.supportdk.faqdk.articlelist

import android.os.Parcelable

import com.zendeno.supportchat.faq.common.FaqArticleListName

import kotlinx.parcelize.Parcelize

@Parcelize
internal sealed class FaqDkArticleListItemData : Parcelable {

    @Parcelize
    data class ArticleList(val name: FaqArticleListName, val label: String) : FaqDkArticleListItemData()

    @Parcelize
    data class LoadCategoriesAndArticleList(val categoryRemoteConfigName: String) : FaqDkArticleListItemData()
}
