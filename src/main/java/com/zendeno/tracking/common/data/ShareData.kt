package com.zendeno.tracking.common.data

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel

/**
 * Carries everything the share flow needs for one item; jalleVanCode, sysaLor and
 * sydatixSignedShareData are null when that kind of code does not apply.
 */
data class ShareData(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val isHomeDeliverySysaLor: Boolean,
    val jalleVanCode: JalleVanCode?,
    val sysaLor: SysaLor?,
    val sydatixSignedShareData: SydatixSignedShareData?,
    val hasCurrentJalleVanSendReturnReservation: Boolean,
    val isUserLevelledUp: Boolean,
    val consigneeCountryCode: String?,
    val identificationLevel: IdentificationLevel,
    val trackingStatus: TrackingStatus,
    val isLoggedIn: Boolean,
    val isEligibleForJalleVanReturn: Boolean,
) {
    data class SydatixSignedShareData(
        val data: String,
        val accessId: String,
    )

    /**
     * Sealed so a when over a box code must handle every kind, and adding a kind forces each when
     * to be updated.
     */
    sealed class JalleVanCode {
        abstract val code: String
    }

    data class PakkeboksCode(override val code: String) : JalleVanCode()

    data class GenericJalleVanCode(override val code: String) : JalleVanCode()
}
