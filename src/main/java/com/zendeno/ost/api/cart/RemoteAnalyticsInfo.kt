/*
 * Holds a product's sku and name; it is serializable and Parcelable, so it can go in Android
 * bundles.
 */
package com.zendeno.ost.api.cart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class RemoteAnalyticsInfo(
    val sku: String,
    val productName: String,
) : Parcelable
