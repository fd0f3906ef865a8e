/*
 * Hands the chosen DestinationWeightChange to the click callback, and only afterwards calls
 * showWhenHasData on the visibility holder.
 */
package app.navigation.choice

import app.ui.compose.VisibilityStateHolder

class ItemClickAction(
    private val onItemClick: (DestinationWeightChange) -> Unit,
    private val visibilityStateHolder: VisibilityStateHolder,
) {
    fun handleItem(item: DestinationWeightChange) {
        onItemClick(item)
        visibilityStateHolder.showWhenHasData()
    }
}
