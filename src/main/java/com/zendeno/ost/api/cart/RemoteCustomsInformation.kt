package com.zendeno.ost.api.cart

import kotlinx.serialization.Serializable

/**
 * Customs declaration of a cart item as the cart API returns it. Declaration-wide details (EORI,
 * invoice number, type of export, currency, comments) travel on the item lines; readers take them
 * from the first line.
 */
@Serializable
data class RemoteCustomsInformation(
    val type: String,
    val items: List<Item>,
) {
    @Serializable
    data class Item(
        val customsValue: Double,
        val quantity: Int,
        val weight: Double,
        val description: String? = null,
        val countryOfOrigin: String? = null,
        val hsTariffNumber: String? = null,
        val eori: String? = null,
        val invoiceNumber: String? = null,
        val typeOfExport: String? = null,
        val typeOfExportExplanation: String? = null,
        val currency: String? = null,
        val comments: String? = null,
    )
}
