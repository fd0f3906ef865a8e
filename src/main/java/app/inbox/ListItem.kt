/*
 * Defines every row an inbox list can show. Because the class is sealed, a `when` over ListItem
 * can cover all cases without an else branch.
 */
package app.inbox

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.analytics2.Ga4AnalyticsProduct
import app.checkout.FullPrice
import app.delivery.types.ProductType
import com.zendeno.inappmessaging.InAppMessagingData

sealed class ListItem {
    /**
     * Initial and Empty carry no data, so there is only one instance of each.
     */
    object Initial : ListItem()
    object Empty : ListItem()

    data class Title(@StringRes val titleRes: Int) : ListItem()

    data class Product(
        val type: ProductType,
        @DrawableRes val imageRes: Int,
        val title: String,
        val description: String,
        val fromPrice: FullPrice,
        val isTraceable: Boolean,
        val analyticsItem: Ga4AnalyticsProduct
    ) : ListItem()

    /**
     * Unlike Product, this row carries a Uri link and has no description or analytics item.
     */
    data class ProductLink(
        val type: ProductType,
        @DrawableRes val imageRes: Int,
        val title: String,
        val fromPrice: FullPrice,
        val isTraceable: Boolean,
        val link: Uri
    ) : ListItem()

    /**
     * The recipient may be null, so code that shows this row must handle a waybill with no
     * recipient.
     */
    data class NotSentWaybill(
        val cartId: String,
        val title: String,
        val recipient: String?
    ) : ListItem()

    data class NotSentLetterCode(
        val cartId: String,
        val title: String,
        val subtitle: String
    ) : ListItem()

    data class InAppMessagingBanner(
        val data: InAppMessagingData,
        val addTopSpacing: Boolean
    ) : ListItem()
}
