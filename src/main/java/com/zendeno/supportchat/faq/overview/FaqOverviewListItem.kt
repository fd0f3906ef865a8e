/*
 * Models the three kinds of row in the FAQ overview list; because the class is sealed, a when over
 * it can cover every kind without an else branch.
 */
package com.zendeno.supportchat.faq.overview

import androidx.annotation.StringRes

sealed class FaqOverviewListItem {
    data class Article(
        val article: FaqOverviewArticleItem,
        val showBottomDivider: Boolean
    ) : FaqOverviewListItem()

    data class Category(
        val category: FaqOverviewCategoryItem,
        val showBottomDivider: Boolean
    ) : FaqOverviewListItem()

    /**
     * Holds a string resource id rather than the text itself.
     */
    data class CategoryHeading(
        @StringRes val textRes: Int
    ) : FaqOverviewListItem()
}
