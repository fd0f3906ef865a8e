/*
 * Draws a themed Material Switch that reports its name and on/off state to accessibility services.
 * Colors come from LocalColors. LocalOnModal picks between the modal and regular palettes for the
 * enabled states and the disabled unchecked state. The disabled checked state uses the same thumb
 * and track colors in both cases.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import com.zendeno.common.translations.R

/**
 * The switch holds no state of its own: it shows whatever checked is passed in, so the caller must
 * feed the new value back for it to move. With the default null onCheckedChange, the Material
 * Switch is drawn but does not respond to taps.
 */
@Composable
fun ZendeNoSwitch(
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    val onModal = LocalOnModal.current
    val colors = LocalColors.current

    val switchVo = stringResource(id = R.string.general_switch_vo)
    // The state string is re-read from checked on each recomposition. For example, checked=true
    // selects general_on_vo and checked=false selects general_off_vo.
    val switchState = stringResource(
        id = if (checked) R.string.general_on_vo
        else R.string.general_off_vo
    )

    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.semantics {
            contentDescription = switchVo
            stateDescription = switchState
        },
        enabled = enabled,
        interactionSource = interactionSource,
        colors = SwitchDefaults.colors(
            checkedThumbColor = if (onModal) colors.toggleKnobOnModalActive else colors.contentAccent,
            checkedTrackColor = if (onModal) colors.toggleTrackOnModalActive else colors.toggleTrackActive,
            checkedTrackAlpha = 1f,
            uncheckedThumbColor = if (onModal) colors.toggleKnobOnModalInactive else colors.toggleKnobInactive,
            uncheckedTrackColor = if (onModal) colors.toggleTrackOnModalInactive else colors.contentQuaternary,
            uncheckedTrackAlpha = 1f,
            disabledCheckedThumbColor = colors.toggleKnobLocked,
            disabledCheckedTrackColor = colors.toggleTrackActive,
            disabledUncheckedThumbColor = if (onModal) colors.toggleKnobOnModalLocked else colors.toggleKnobLocked,
            disabledUncheckedTrackColor = if (onModal) colors.toggleTrackOnModalInactive else colors.surfaceTertiary
        )
    )
}
