/*
 * Loading status of the label screen, either idle or fetching.
 */
package printlabel

sealed class PrintShippingLabelState {
    object Idle : PrintShippingLabelState()
    object Loading : PrintShippingLabelState()
}
