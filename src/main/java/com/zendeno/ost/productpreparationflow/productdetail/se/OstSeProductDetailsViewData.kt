/*
 * Immutable sheet, dialog and selection data; the defaults mean no sheet, no dialog and every flag
 * false.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

internal data class OstSeProductDetailsViewData(
    val bottomsheetData: BottomSheetViewData? = null,
    val dialogData: DialogData? = null,
    val hasSelectedMaxWeight: Boolean = false,
    val returnToSenderSelected: Boolean = false,
    val showReturnToSenderError: Boolean = false,
)
