/*
 * Holds one customs invoice item decoded with kotlinx.serialization; both dates go through
 * LocalDateSerializer, productCode through StringWithIntToStringSerializer, and the JSON key "fee"
 * fills fees.
 */
package com.zendeno.customs.network

import com.zendeno.net.kotlinserialization.LocalDateSerializer
import com.zendeno.net.kotlinserialization.StringWithIntToStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * Only paymentExpiryDate and paymentExpiryDays accept null; every other property has a non-null
 * type.
 */
@Serializable
data class RemoteCustomsInvoiceItem(
    val internationalBarCode: String,
    @Serializable(with = LocalDateSerializer::class)
    val postingDate: LocalDate,
    @Serializable(with = StringWithIntToStringSerializer::class)
    val productCode: String,
    val pinCode: String,
    val status: String,
    val itemReference: String,
    val basicServiceCode: String,
    @Serializable(with = LocalDateSerializer::class)
    val paymentExpiryDate: LocalDate?,
    val paymentExpiryDays: Int?,
    @SerialName("fee") val fees: List<RemoteCustomsFee>
)
