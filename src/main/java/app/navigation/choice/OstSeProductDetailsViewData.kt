/*
 * Immutable UI state for the product details screen: the sheet or dialog to show, and flags for
 * maximum weight and return to sender.
 */
package app.navigation.choice

internal data class OstSeProductDetailsViewData(
  val bottomsheetData: BottomSheetData? = null,
  val dialogData: DestinationEvent? = null,
  val hasSelectedMaxWeight: Boolean = false,
  val returnToSenderSelected: Boolean = false,
  val showReturnToSenderError: Boolean = false,
)
