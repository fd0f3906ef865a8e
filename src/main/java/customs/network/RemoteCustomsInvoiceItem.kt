/*
 * Describes one customs invoice item, using LocalDateSerializer for both dates and
 * FlexibleStringSerializer to read the product code into a String.
 */
package customs.network

import org.threeten.bp.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.FlexibleStringSerializer
import serializers.LocalDateSerializer

/**
 * Both expiry fields may be null; the fee list is read from the serial name fee rather than fees.
 */
@Serializable
data class RemoteCustomsInvoiceItem(
    val internationalBarCode: String,
    @Serializable(with = LocalDateSerializer::class)
    val postingDate: LocalDate,
    @Serializable(with = FlexibleStringSerializer::class)
    val productCode: String,
    val pinCode: String,
    val status: String,
    val itemReference: String,
    val basicServiceCode: String,
    @Serializable(with = LocalDateSerializer::class)
    val paymentExpiryDate: LocalDate?,
    val paymentExpiryDays: Int?,
    @SerialName("fee")
    val fees: List<RemoteCustomsFee>,
)
