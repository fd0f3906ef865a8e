package app.analytics2

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Turns a [Ga4AnalyticsProduct] into the item bundle of a GA4 ecommerce event, with the keys of
 * the GA4 item schema. Optional fields that are null are left out of the bundle.
 */
object ItemBundleMapper {

    fun toBundle(item: Ga4AnalyticsProduct): Bundle = Bundle().apply {
        item.index?.let { putLong(FirebaseAnalytics.Param.INDEX, it.toLong()) }
        item.itemId?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
        putString(FirebaseAnalytics.Param.ITEM_NAME, item.itemName)
        item.itemVariant?.let { putString(FirebaseAnalytics.Param.ITEM_VARIANT, it) }
        item.itemListId?.let { putString(FirebaseAnalytics.Param.ITEM_LIST_ID, it) }
        item.itemListName?.let { putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, it) }
        putDouble(FirebaseAnalytics.Param.PRICE, item.price)
        putLong(FirebaseAnalytics.Param.QUANTITY, item.quantity.toLong())
        putString(FirebaseAnalytics.Param.CURRENCY, item.currency)
        item.category1?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
        item.category2?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, it) }
        item.category3?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY3, it) }
        item.category4?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY4, it) }
        item.affiliation?.let { putString(FirebaseAnalytics.Param.AFFILIATION, it) }
    }

    /**
     * Several ecommerce event data classes keep their items as List<Any>; their entries are
     * [Ga4AnalyticsProduct]s.
     */
    fun toBundle(item: Any): Bundle = toBundle(item as Ga4AnalyticsProduct)
}
