/*
 * Groups the recipient display name, consignor postal code and city, and service type.
 */
package parcel

import com.zendeno.jalravex.data.JalraVexServiceType

data class JalraVexShipmentInfo(
    val prettifiedRecipientName: String,
    val consignorPostalCode: String,
    val consignorCity: String,
    val jalraVexServiceType: JalraVexServiceType
)
