/*
 * Wraps Material's RadioButton so that it is always enabled and takes its selected, unselected and
 * disabled colors from the app palette in LocalColors. The wrapper passes the selection state,
 * click callback, modifier and interaction source straight through. Callers must supply selected
 * themselves, because the button keeps no selection state of its own.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ContentAlpha
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
public fun ZendeNoRadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // With onClick null, the button ignores taps, so a parent must handle selection.
    RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        enabled = true,
        interactionSource = interactionSource,
        colors = RadioButtonDefaults.colors(
            selectedColor = LocalColors.current.contentAccent,
            unselectedColor = LocalColors.current.contentTertiary,
            disabledColor = LocalColors.current.contentTertiary.copy(alpha = ContentAlpha.disabled),
        ),
    )
}
