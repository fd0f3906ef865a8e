/*
 * Two chip styles share one private text composable. Each public function only picks the plate,
 * outline and text colours for the selected flag and passes them on as a modifier chain and a
 * colour. ChipText then makes the text selectable, pads it and sets its description, so both
 * styles behave alike for clicks and accessibility. The caller owns selection; onClick does not
 * flip selected.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Selectable text chip on a filled plate: the accent plate when [selected], the tertiary surface
 * otherwise. An empty [contentDescription] lets screen readers read [text].
 */
@Composable
fun FilterChip(
    modifier: Modifier = Modifier,
    text: String,
    contentDescription: String = "",
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalColors.current
    // clip comes before background, and the selectable added later in ChipText follows both, so
    // the press ripple stays inside the circle.
    ChipText(
        modifier = modifier
            .clip(CircleShape)
            .background(if (selected) colors.filterActive else colors.surfaceTertiary, CircleShape),
        text = text,
        contentDescription = contentDescription,
        selected = selected,
        textColor = if (selected) colors.contentOnPrimarySurface else colors.contentPrimary,
        onClick = onClick,
    )
}

/**
 * Outlined variant of [FilterChip]: unselected chips have no plate, only a divider-coloured
 * outline; a selected chip is outlined and labelled in the accent colour.
 */
@Composable
fun FilterChipV2(
    modifier: Modifier = Modifier,
    text: String,
    contentDescription: String = "",
    selected: Boolean,
    onClick: () -> Unit,
) {
    val colors = LocalColors.current
    // The border is added after the background, so the outline is drawn over the plate: 2 dp
    // filterActive when selected, 1 dp divider colour otherwise.
    ChipText(
        modifier = modifier
            .clip(CircleShape)
            .background(if (selected) colors.surfaceSecondary else Color.Transparent, CircleShape)
            .border(if (selected) 2.dp else 1.dp, if (selected) colors.filterActive else colors.dividerOnSurface, CircleShape),
        text = text,
        contentDescription = contentDescription,
        selected = selected,
        textColor = if (selected) colors.contentAccent else colors.contentPrimary,
        onClick = onClick,
    )
}

/**
 * Shared body of both chips. The caller's modifier comes first, so plate and outline wrap the
 * padding added here, and the click area covers the whole padded chip.
 */
@Composable
private fun ChipText(
    modifier: Modifier,
    text: String,
    contentDescription: String,
    selected: Boolean,
    textColor: Color,
    onClick: () -> Unit,
) {
    // Role.Checkbox lets screen readers announce the selected state; ifEmpty picks the
    // description, e.g. text "Open now" with no description gives "Open now".
    Text(
        text = text,
        modifier = modifier
            .selectable(selected = selected, role = Role.Checkbox, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .semantics { this.contentDescription = contentDescription.ifEmpty { text } },
        color = textColor,
        style = TextStyles.bodyEmphasis,
    )
}
