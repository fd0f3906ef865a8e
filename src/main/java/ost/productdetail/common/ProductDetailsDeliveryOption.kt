/*
 * Shows one delivery option as a radio-button row: a null description becomes an empty string, a
 * non-null tag becomes an info tag in the trailing slot, and taps go straight to onClick.
 */
package ost.productdetail.common

import androidx.compose.runtime.Composable
import app.ui.compose.Component
import app.ui.compose.ComponentState
import app.ui.compose.tableCellDescriptionBelow

@Composable
fun ProductDetailsDeliveryOptionWithDescription(
    title: String,
    description: String? = null,
    tag: String?,
    checked: Boolean,
    onClick: () -> Unit
) {
    tableCellDescriptionBelow(
        title = title,
        description = description.orEmpty(),
        checkboxState = ComponentState.RadioButtonState(checked = checked),
        trailingElement = tag?.let { Component.InfoTag(it) },
        onClick = onClick
    )
}
