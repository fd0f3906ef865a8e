/*
 * Immutable state of four PIN slots, each holding a digit or null when not yet entered.
 */
package enterpin

data class PinEntryState(
    val codes: List<Int?> = List(4) { null }
) {
    fun withCodes(codes: List<Int?>): PinEntryState {
        return PinEntryState(codes = codes)
    }

    override fun toString(): String {
        return "CustomsEnterInvoicePinState(codes=$codes)"
    }
}
