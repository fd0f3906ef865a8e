/*
 * Sealed UI events; both list payloads are star-projected, so elements read as Any?.
 */
package app.checkout.state

sealed class UiEvent {
    data class OnContinueReminder(
        val showSizeAndWeightAlert: Boolean,
    ) : UiEvent()

    data class SelectDestinationCountry(val items: List<*>) : UiEvent()

    data class SelectWeight(val items: List<*>) : UiEvent()
}
