/*
 * Holds the formatted text for each section of a cart item's details as immutable data classes.
 * Only the header, a string resource id, and the optional quantity are not plain strings.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.dk

import androidx.annotation.StringRes

object OstDkCartItemDetailsSection {

    data class GeneralProductInfo(
        @StringRes val header: Int,
        val title: String,
        val weight: String,
        val price: String,
        val currency: String,
        val productDescription: String,
        val quantity: Int? = null
    )

    /**
     * firstItem and lastItem mark this entry's position within the list of additional services,
     * and price may be null.
     */
    data class AdditionalService(
        val title: String,
        val price: String?,
        val currency: String,
        val firstItem: Boolean,
        val lastItem: Boolean
    )

    data class Total(
        val price: String,
        val vat: String,
        val currency: String
    )

    data class OrderInfoAddress(
        val name: String,
        val address: String
    )
}
