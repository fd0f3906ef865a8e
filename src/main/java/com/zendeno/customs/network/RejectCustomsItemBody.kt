/*
 * Serializable body pairing an email with an item's id and international barcode; all three are
 * required.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
data class RejectCustomsItemBody(
    val email: String,
    val itemId: String,
    val internationalBarCode: String,
)
