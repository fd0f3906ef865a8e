/*
 * Tooltip dismiss callback: hides the toolbar tooltip, then tells the presenter to dismiss it.
 */
package tracking.details2

// compiled from: TrackingDetailsFragment.kt
internal class ClearStateAction(
    private val fragment: TrackingDetailsFragment
): () -> Unit {
    override fun invoke() = updateState()

    private fun updateState() {
        val currentState = fragment.toolbarState.value
        // copy keeps the header, body and anchor values; only visibility changes.
        val newState = currentState.copy(visible = false)
        fragment.toolbarState.value = newState
        fragment.presenter.dismissTooltip()
    }
}
