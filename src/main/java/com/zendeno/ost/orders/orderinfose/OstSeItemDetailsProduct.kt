/*
 * Product facts per item: price, optional quantity, destination strings and a valid-days flag.
 */
package com.zendeno.ost.orders.orderinfose

import com.zendeno.ost.data.FullPrice

data class OstSeItemDetailsProduct(
    val price: FullPrice,
    val quantity: Int?,
    val showValidDaysText: Boolean,
    val destinationCountryName: String,
    val destinationType: String
)
