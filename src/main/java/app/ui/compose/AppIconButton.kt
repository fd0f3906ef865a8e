/*
 * Draws one icon centred in a square box that acts as the button. The box carries the click
 * handling, the indication and the Button role. Its side is
 * TouchTargetDimens.Instance.touchTargetSize taken as dp, so the tappable area does not depend on
 * the icon's own size.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps rememberRipple only behind an error-level deprecation

package app.ui.compose

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
fun AppIconButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String?,
    iconTint: Color,
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication = rememberRipple(bounded = false, radius = 24.dp),
    enabled: Boolean = true
) {
    // The caller's modifier comes first, then clickable, then the fixed size, so the click area
    // and indication cover the whole sized box.
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            )
            .then(Modifier.size(TouchTargetDimens.Instance.touchTargetSize.dp)),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            tint = iconTint
        )
    }
}
