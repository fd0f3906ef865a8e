/*
 * Pairs an optional QR code string with the return code type that decides how it is presented.
 */
package com.zendeno.tracking.common.data

import com.zendeno.data.ReturnCodeType

data class OutgoingQrCode(
    val qrCode: String?,
    val returnCodeType: ReturnCodeType,
)
