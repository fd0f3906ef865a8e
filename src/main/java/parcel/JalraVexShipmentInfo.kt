package parcel

/**
 * Value holder; data class equality compares all four fields.
 */
data class JalraVexShipmentInfo(
    val prettifiedRecipientName: String,
    val consignorPostalCode: String,
    val consignorCity: String,
    val jalraVexServiceType: ParcelType
)
