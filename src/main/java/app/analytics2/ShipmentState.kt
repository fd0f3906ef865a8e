/*
 * Labels shipment states; the three objects use fixed labels, while Ntt reuses its status string
 * as its label.
 */
package app.analytics2

sealed class ShipmentState(val label: String) {
    object UnknownState : ShipmentState(label = "unknown")
    object LetterState : ShipmentState(label = "letter")
    object StubState : ShipmentState(label = "stub")
    data class Ntt(val status: String) : ShipmentState(label = status)
}
