/*
 * Two shapes of loaded dialog content, a document or a cart-bound QR code, each reporting whether
 * the order carries customs details.
 */
package app.dialog

sealed class AlnoVioData {

    abstract fun hasCustomsInformation(): Boolean

    data class Document(
        private val hasCustomsInformation: Boolean
    ) : AlnoVioData() {
        override fun hasCustomsInformation() = hasCustomsInformation
    }

    data class QrCode(
        val cartId: String,
        private val hasCustomsInformation: Boolean
    ) : AlnoVioData() {
        override fun hasCustomsInformation() = hasCustomsInformation
    }
}
