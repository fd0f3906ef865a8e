/*
 * Closed set of info dialog kinds: DeliveryTo and IdentificationLevelInfo carry the content to
 * show, while the three object cases hold no data, so a when over this type can cover every case.
 */
package com.zendeno.tracking.details.fragment

import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.tracking.common.data.SysaLor

sealed class TrackingDetailsInfoDialogType {
    data class DeliveryTo(val dialogContent: String) : TrackingDetailsInfoDialogType()
    data class IdentificationLevelInfo(val identificationLevel: IdentificationLevel, val sysaLor: SysaLor, val telriTraName: String?) : TrackingDetailsInfoDialogType()
    object RecipientAddress : TrackingDetailsInfoDialogType()
    object ReturnDate : TrackingDetailsInfoDialogType()
    object Collo : TrackingDetailsInfoDialogType()
}
