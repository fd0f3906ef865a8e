/*
 * Wraps the Material checkbox with theme colours from LocalColors and a spoken description. Each
 * composition reads the palette and a translated checked or unchecked string, then passes both to
 * the Material checkbox with the caller's state, interaction source and callback. It holds no
 * state of its own, so the caller must pass the new checked value after onCheckedChange fires.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import com.zendeno.common.translations.R as TranslationsR

/**
 * Material checkbox in the ZendeNo colours. [error] only recolours the unchecked box; a checked box
 * keeps the accent colour. With a null [onCheckedChange] the box only shows state (the row around
 * it handles the click).
 */
@Composable
fun ZendeNoCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    checkmarkColor: Color = LocalColors.current.contentOnPrimarySurface,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    error: Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    val colors = LocalColors.current
    // The string follows checked on every composition, so it switches as soon as the caller passes
    // the new state; with checked = true the checked string is read out.
    val description = stringResource(
        if (checked) TranslationsR.string.general_checked_vo else TranslationsR.string.general_unchecked_vo
    )
    // Fully qualified so the call reaches the Material checkbox; disabledColor applies the
    // standard disabled alpha to the tertiary colour, so error has no effect on a disabled box.
    androidx.compose.material.Checkbox(
        modifier = modifier.semantics(mergeDescendants = false) {
            // mergeDescendants = false keeps these semantics on this node without merging
            // descendants into it, and the role marks the node as a checkbox for accessibility
            // services.
            contentDescription = description
            role = Role.Checkbox
        },
        checked = checked,
        onCheckedChange = onCheckedChange,
        colors = CheckboxDefaults.colors(
            checkedColor = colors.contentAccent,
            uncheckedColor = if (error) colors.contentAlert else colors.contentTertiary,
            checkmarkColor = checkmarkColor,
            disabledColor = colors.contentTertiary.copy(alpha = ContentAlpha.disabled),
        ),
        enabled = enabled,
        interactionSource = interactionSource,
    )
}
