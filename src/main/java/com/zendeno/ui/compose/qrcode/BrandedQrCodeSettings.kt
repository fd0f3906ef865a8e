/*
 * Holds whether branded QR codes are on and which error correction level they use.
 */
package com.zendeno.ui.compose.qrcode

import com.zendeno.utils.qr.QrCode.Ecc

data class BrandedQrCodeSettings(
    val enabled: Boolean = false,
    val errorCorrectionLevel: Ecc = Ecc.MEDIUM
)
