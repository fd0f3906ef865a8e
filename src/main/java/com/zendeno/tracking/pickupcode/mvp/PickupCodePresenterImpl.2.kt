/*
 * Maps a pickup code to the analytics share origin and share type that are reported when the code
 * is shared.
 */
package com.zendeno.tracking.pickupcode.mvp

import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.tracking.common.data.JalleVanCode
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.common.data.hasCode

internal fun PickupCode.toShareOrigin(): DeliveryCodeAnalytics.ShareOrigin =
    if (this is JalleVanCode) DeliveryCodeAnalytics.ShareOrigin.JalleVanCode else DeliveryCodeAnalytics.ShareOrigin.QR

internal fun PickupCode.toShareType(): DeliveryCodeAnalytics.ShareType {
    return when {
        // Branches are tried in order, so an Outgoing QR code with an outgoing QR reports
        // QrReturns even when its sysaLor has a code. Anything unmatched, such as a QR code with
        // neither, reports Analog.
        this is PickupCode.QR && hasOutgoingQrCode && direction == TrackingDirection.Outgoing ->
            DeliveryCodeAnalytics.ShareType.QrReturns
        this is PickupCode.QR && sysaLor.hasCode() -> DeliveryCodeAnalytics.ShareType.SysaLor
        this is JalleVanCode -> DeliveryCodeAnalytics.ShareType.JalleVanCode
        else -> DeliveryCodeAnalytics.ShareType.Analog
    }
}
