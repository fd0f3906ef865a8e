/*
 * Read-only view of the size a QR code renderer currently holds.
 */
package com.zendeno.ui.compose.qrcode

import androidx.compose.ui.geometry.Size

interface QrCodeRendererState {
    val size: Size
}
