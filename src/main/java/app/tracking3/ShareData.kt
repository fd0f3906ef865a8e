/*
 * Bundles what the share flow needs about one item: its identifiers, login and proof level,
 * tracking status, and the optional codes or signed data that may be shared. Codes use a sealed
 * ShareCode, so callers can branch on the kind of code.
 */
package app.tracking3

import remoteconfig.ProofType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

/**
 * jalleVanCode, sysaLor and sydatixSignedShareData are each nullable and independent, so any
 * combination, including none, can reach the share flow.
 */
data class ShareData(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val isHomeDeliverySysaLor: Boolean,
    val jalleVanCode: ShareCode?,
    val sysaLor: SysaLor?,
    val sydatixSignedShareData: SydatixSignedShareData?,
    val hasCurrentJalleVanSendReturnReservation: Boolean,
    val isUserLevelledUp: Boolean,
    val consigneeCountryCode: String?,
    val identificationLevel: ProofType,
    val trackingStatus: TrackingStatus,
    val isLoggedIn: Boolean,
    val isEligibleForJalleVanReturn: Boolean)
{
    data class SydatixSignedShareData(val data: String, val accessId: String)

    /**
     * Sealed, so a when over ShareCode can cover its subclasses, such as PakkeboksCode and
     * KeskoSPCode, without an else.
     */
    sealed class ShareCode
    {
        abstract val code: String
    }
    
    data class PakkeboksCode(override val code: String) : ShareCode()
    data class KeskoSPCode(override val code: String, val accessCodeViewType: AccessCode.CodeView.AccessCodeViewType?) : ShareCode()
}
