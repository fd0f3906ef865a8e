/*
 * Wraps the Material switch with colors from LocalColors and screen-reader semantics. It has a
 * fixed spoken name plus an on or off state description. When LocalNeedReduceMotion is true, the
 * enabled thumb and track colors, and the disabled unchecked ones, switch to their Alt variants.
 */
package app.ui.compose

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
import app.resources2.StringIds

@Composable
fun Switch(
	checked: Boolean,
	enabled: Boolean = true,
	onCheckedChange: ((Boolean) -> Unit)? = null,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
	val reduceMotion = LocalNeedReduceMotion.current
	val contentDescription = stringResource(StringIds.general_switch_vo)

	// The name stays constant and the on or off text goes into stateDescription, so screen readers
	// announce the control and its state separately.
	val stateDescription = stringResource(if (checked) StringIds.general_on_vo else StringIds.general_off_vo)

	Switch(
		modifier = Modifier.semantics(mergeDescendants = false) {
			this.contentDescription = contentDescription
			this.stateDescription = stateDescription
		},
		checked = checked,
		onCheckedChange = onCheckedChange,
		enabled = enabled,
		colors = SwitchDefaults.colors(
			checkedThumbColor = when {
				reduceMotion -> LocalColors.current.checkedThumbAlt
				else -> LocalColors.current.checked
			},
			checkedTrackColor = when {
				// Both track alphas below are set to 1.0, so track colors appear exactly as given
				// instead of being dimmed by the default track alpha.
				reduceMotion -> LocalColors.current.checkedTrackAlt
				else -> LocalColors.current.checkedTrack
			},
			checkedTrackAlpha = 1.0f,
			uncheckedThumbColor = when {
				reduceMotion -> LocalColors.current.uncheckedThumbAlt
				else -> LocalColors.current.uncheckedThumb
			},
			uncheckedTrackColor = when {
				reduceMotion -> LocalColors.current.uncheckedTrackAlt
				else -> LocalColors.current.uncheckedTrack
			},
			uncheckedTrackAlpha = 1.0f,
			disabledCheckedThumbColor = LocalColors.current.disabledThumb,
			disabledCheckedTrackColor = LocalColors.current.checkedTrack,
			disabledUncheckedThumbColor = when {
				reduceMotion -> LocalColors.current.disabledThumbAlt
				else -> LocalColors.current.disabledThumb
			},
			disabledUncheckedTrackColor = when {
				// The disabled checked track reuses the enabled checked track color and ignores
				// reduceMotion. The disabled unchecked track switches to the Alt unchecked track
				// under reduceMotion.
				reduceMotion -> LocalColors.current.uncheckedTrackAlt
				else -> LocalColors.current.disabledTrack
			},
		),
		interactionSource = interactionSource,
	)
}
