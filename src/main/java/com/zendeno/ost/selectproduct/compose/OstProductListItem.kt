/*
 * Models every kind of row a product selection list can show as one closed set of types, so an
 * exhaustive when over an item must handle each kind. Rows that carry data are data classes with
 * value equality; rows with nothing to vary are single objects.
 */
package com.zendeno.ost.selectproduct.compose

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.analytics.Ga4AnalyticsProduct
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.data.FullPrice

sealed class OstProductListItem {
    data class Title(
        @StringRes
        val titleRes: Int
    ) : OstProductListItem()

    data class Product(
        val type: ProductType,
        @DrawableRes
        val imageRes: Int,
        val title: String,
        val description: String,
        val fromPrice: FullPrice,
        val isTraceable: Boolean,
        val analyticsItem: Ga4AnalyticsProduct,
    ) : OstProductListItem()

    /**
     * Same fields as Product except that a Uri link replaces the description and analytics item.
     */
    data class ProductLink(
        val type: ProductType,
        @DrawableRes
        val imageRes: Int,
        val title: String,
        val fromPrice: FullPrice,
        val isTraceable: Boolean,
        val link: Uri,
    ) : OstProductListItem()

    data class NotSentLetterCode(
        val cartId: String,
        val title: String,
        val subtitle: String,
    ) : OstProductListItem()

    /**
     * Unlike the letter code row, the second line here is a nullable recipient, which may be
     * absent.
     */
    data class NotSentWaybill(
        val cartId: String,
        val title: String,
        val recipient: String?,
    ) : OstProductListItem()

    data class InAppMessagingBanner(
        val data: InAppMessagingData,
        val addTopSpacing: Boolean,
    ) : OstProductListItem()

    /**
     * Holds no data, so one shared instance stands for every occurrence of this row.
     */
    object Destination : OstProductListItem()

    object PostcardsLinkout : OstProductListItem()
}
