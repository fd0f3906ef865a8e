/*
 * Holds the branded QR switch and error-correction level, defaulting to off and medium.
 */
package branding.qr

import com.zendeno.utils.qr.QrCode

data class BrandedQrCodeSettings(
    val enabled: Boolean = false,
    val errorCorrectionLevel: QrCode.ErrorCorrectionLevel = QrCode.ErrorCorrectionLevel.MEDIUM,
)
