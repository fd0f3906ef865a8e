package app.ost.alnovio

/**
 * Sealed so the when in AlnoVioModalContent must handle every option without an else
 * branch.
 */
sealed class PrintingOption {
    object PdfAttachment : PrintingOption()
    data class QrCode(val cartId: String) : PrintingOption()
}
