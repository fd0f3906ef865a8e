/*
 * Provides two radio-button rows for picking a delivery option: a compact single-line cell, and a
 * variant with a description below the title. Neither row tracks selection, so the caller passes
 * selected and updates it from onClick.
 */
package com.zendeno.ost.productpreparationflow.productdetail.common

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellDescriptionBelow

@Composable
fun ProductDetailsDeliveryOption(
    title: String,
    infoTag: String?,
    selected: Boolean,
    onClick: () -> Unit
) {
    TableCell(
        labelLeft = title,
        content = TableCell.StartContent.RadioButton(selected = selected),
        endContent = infoTag?.let { TableCell.EndContent.InfoTag.Default(text = it) },
        onClick = onClick
    )
}

@Composable
fun ProductDetailsDeliveryOptionWithDescription(
    title: String,
    description: String? = null,
    infoTag: String?,
    selected: Boolean,
    onClick: () -> Unit
) {
    TableCellDescriptionBelow(
        label = title,
        description = description.orEmpty(),
        startContent = TableCellDescriptionBelow.StartContent.RadioButton(selected = selected),
        endContent = infoTag?.let { TableCellDescriptionBelow.EndContent.InfoTag(it) },
        onClick = onClick
    )
}
