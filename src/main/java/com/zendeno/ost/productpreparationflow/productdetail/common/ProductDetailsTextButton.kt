/*
 * Shows a text label in the accent color that acts as a button, drawing a ripple on press and
 * calling onClick on tap. The padding is applied after clickable, so the padded area is part of
 * the touch area and the ripple.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps rememberRipple only behind an error-level deprecation
package com.zendeno.ost.productpreparationflow.productdetail.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
internal fun ProductDetailsTextButton(text: String, onClick: () -> Unit) {
    // remember keeps one interaction source across recompositions, so press state feeding the
    // ripple is not lost.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = rememberRipple()

    Text(
        text = text,
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = { onClick() },
            )
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
        color = LocalColors.current.contentAccent,
        style = TextStyles.descriptionEmphasis,
    )
}
