/*
 * Assembles the section models into one value. Product info and total are required, additional
 * services default to an empty list, and the address and customs parts stay null unless given.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.dk

import com.zendeno.ost.orders.orderinfose.OstSeItemDetailsData

data class OstDkCartItemDetailsViewData(
    val generalProductInfo: OstDkCartItemDetailsSection.GeneralProductInfo,
    val total: OstDkCartItemDetailsSection.Total,
    val additionalServices: List<OstDkCartItemDetailsSection.AdditionalService> = emptyList(),
    val recipient: OstDkCartItemDetailsSection.OrderInfoAddress? = null,
    val sender: OstDkCartItemDetailsSection.OrderInfoAddress? = null,
    val customsDeclaration: OstSeItemDetailsData.CustomsDeclaration? = null
)
