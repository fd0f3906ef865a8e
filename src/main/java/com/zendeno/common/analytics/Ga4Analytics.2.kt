/*
 * Converts a Ga4AnalyticsProduct into a Firebase Analytics item Bundle, writing each property
 * under its matching FirebaseAnalytics.Param key.
 */
package com.zendeno.common.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Each nullable property is added only when non-null, so its key is simply missing from the
 * Bundle. itemName, quantity, price and currency are always written.
 */
internal fun Ga4AnalyticsProduct.toBundle() =
    Bundle().apply {
        // index is widened to Long because it is stored with putLong.
        index?.let { putLong(
            FirebaseAnalytics.Param.INDEX, it.toLong()) }
        itemId?.let { putString(
            FirebaseAnalytics.Param.ITEM_ID, it) }
        putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        itemListName?.let { putString(
            FirebaseAnalytics.Param.ITEM_LIST_NAME, it) }
        itemListId?.let { putString(
            FirebaseAnalytics.Param.ITEM_LIST_ID, it) }
        itemVariant?.let { putString(
            FirebaseAnalytics.Param.ITEM_VARIANT, it) }
        category1?.let { putString(
            FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
        category2?.let { putString(
            FirebaseAnalytics.Param.ITEM_CATEGORY2, it) }
        category3?.let { putString(
            FirebaseAnalytics.Param.ITEM_CATEGORY3, it) }
        category4?.let { putString(
            FirebaseAnalytics.Param.ITEM_CATEGORY4, it) }
        // The brand is a fixed string and is not taken from the product.
        putString(FirebaseAnalytics.Param.ITEM_BRAND, "ZendeNo")
        // quantity is widened to Long for putLong, so 3 is stored as 3L.
        putLong(FirebaseAnalytics.Param.QUANTITY, quantity.toLong())
        putDouble(FirebaseAnalytics.Param.PRICE, price)
        putString(FirebaseAnalytics.Param.CURRENCY, currency)
        affiliation?.let { putString(
            FirebaseAnalytics.Param.AFFILIATION, it) }
    }
