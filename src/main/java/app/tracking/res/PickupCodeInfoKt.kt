/*
 * Decides how a pickup code is presented, and may store its authorisation state first through the
 * service.
 */
package app.tracking.res

import com.zendeno.sysalor.api.SysaLorService
import app.delivery2.QRCodeData

suspend fun getPickupCodeInfo(
    sysaLorService: SysaLorService,
    sysaLorAnimationShown: Boolean,
    sysaLorShownBefore: Boolean,
    isSysaLorAuthorised: Boolean,
    pickupCode: String,
    sysaLorInfoAfterQrCode: Boolean,
    qrCodeData: QRCodeData?,
): PickupCodeInfo {
    // In this branch isSysaLorAuthorised and sysaLorShownBefore are ignored and nothing is saved.
    // The code is always shown and unauthorised.
    return if (sysaLorInfoAfterQrCode) {
        PickupCodeInfo(
            code = pickupCode,
            isAuthorised = false,
            isShown = true,
            isAnimated = !sysaLorAnimationShown
        )
    } else {
        // Without QR code data, store the collect code state as not authorised and not completed.
        if (qrCodeData == null) {
            // This suspend call finishes before the result is built.
            sysaLorService.saveSysaLorState(
                pickupCode = pickupCode,
                isSysaLorAuthorized = false,
                qrCodeFlowCompleted = false
            )
        }
        PickupCodeInfo(
            code = pickupCode,
            isAuthorised = isSysaLorAuthorised,
            isShown = !sysaLorShownBefore || sysaLorAnimationShown,
            isAnimated = !sysaLorAnimationShown,
        )
    }
}
