/*
 * Access code forms: a PIN alone, or a PIN combined with a QR code or a barcode.
 */
package com.zendeno.tracking.pickupcode.repository

enum class AccessCodeMethod {
    PinCode,
    PinCodePlusQrCode,
    PinCodePlusBarCode
}
