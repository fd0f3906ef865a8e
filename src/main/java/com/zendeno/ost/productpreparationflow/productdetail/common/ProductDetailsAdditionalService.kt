/*
 * Renders a checkable add-on row: a checkbox cell with the title above its description. Taps go to
 * onClick and checked is not flipped here, so the caller must hold that state and toggle it.
 */
package com.zendeno.ost.productpreparationflow.productdetail.common

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCellDescriptionBelow

@Composable
fun ProductDetailsAdditionalService(
    title: String,
    description: String?,
    infoTag: String?,
    checked: Boolean,
    onClick: () -> Unit
) = TableCellDescriptionBelow(
    label = title,
    description = description.orEmpty(),
    startContent = TableCellDescriptionBelow.StartContent.Checkbox(
        checked = checked,
        checkmarkColor = LocalColors.current.backgroundPrimary
    ),
    endContent = infoTag?.let { TableCellDescriptionBelow.EndContent.InfoTag(it) },
    onClick = onClick
)
