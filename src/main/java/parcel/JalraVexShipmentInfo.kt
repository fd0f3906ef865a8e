package parcel

import com.zendeno.jalravex.data.JalraVexServiceType as ParcelType

/**
 * Value holder; data class equality compares all four fields.
 */
data class JalraVexShipmentInfo(
    val prettifiedRecipientName: String,
    val consignorPostalCode: String,
    val consignorCity: String,
    val jalraVexServiceType: ParcelType
)
