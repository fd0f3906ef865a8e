/*
 * Lists the dialogs the tracking details screen can show as a sealed hierarchy, so a `when` over
 * it can be exhaustive. None means no dialog is shown; the objects carry no data, while the data
 * classes carry the text or values their dialog displays.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.tracking.common.data.SysaLor

sealed class TrackingDetailsDialogType {
    object None : TrackingDetailsDialogType()
    object RecipientAddress : TrackingDetailsDialogType()
    data class DeliveryTo(val dialogContent: String) : TrackingDetailsDialogType()
    object ReturnDate : TrackingDetailsDialogType()
    object Collo : TrackingDetailsDialogType()
    /**
     * Carries the data the identification level dialog shows; telriTraName may be null.
     */
    data class IdentificationLevelInfo(
        val identificationLevel: IdentificationLevel,
        val sysaLor: SysaLor,
        val telriTraName: String?,
    ) : TrackingDetailsDialogType()
}
