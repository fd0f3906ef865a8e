/*
 * Row types of the FAQ overview list: Article and Category carry a divider flag, and
 * CategoryHeading carries only a string resource id.
 */
package app.faq

import androidx.annotation.StringRes

sealed class FaqOverviewItem {

    data class Article(
        val article: FaqOverviewArticleItem,
        val showBottomDivider: Boolean,
    ) : FaqOverviewItem()

    data class Category(
        val category: FaqOverviewCategoryItem,
        val showBottomDivider: Boolean,
    ) : FaqOverviewItem()

    data class CategoryHeading(
        @StringRes
        val textRes: Int,
    ) : FaqOverviewItem()
}
