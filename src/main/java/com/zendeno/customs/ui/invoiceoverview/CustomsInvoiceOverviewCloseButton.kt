/*
 * Draws the toolbar close button, tinted with the current theme's accent content colour, and
 * forwards clicks to onClick.
 */
package com.zendeno.customs.ui.invoiceoverview

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ToolbarCloseButton

@Composable
private fun CustomsInvoiceOverviewCloseButton(onClick: () -> Unit) = ToolbarCloseButton(
    tint = LocalColors.current.contentAccent,
    closeClicked = onClick,
)
