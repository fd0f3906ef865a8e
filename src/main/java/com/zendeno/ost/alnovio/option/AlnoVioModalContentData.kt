/*
 * Modal content is either a cart-id QR code or a document.
 */
package com.zendeno.ost.alnovio.option

internal sealed class AlnoVioModalContentData {
    data class QrCode(val cartId: String) : AlnoVioModalContentData()
    object Document : AlnoVioModalContentData()
}
