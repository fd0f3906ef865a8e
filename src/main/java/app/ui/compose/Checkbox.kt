/*
 * Wraps the Material checkbox so each instance takes its palette from LocalColors and carries a
 * spoken checked or unchecked label for screen readers. Callers pass only state, callbacks and an
 * optional checkmark color.
 */
package app.ui.compose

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
import app.resources2.StringIds

@Composable
fun Checkbox(
	modifier: Modifier = Modifier,
	checked: Boolean,
	checkmarkColor: Color = LocalColors.current.checkmark,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
	enabled: Boolean = true,
	error: Boolean = false,
	onCheckedChange: ((Boolean) -> Unit)? = null,
) {
	// The label is read from string resources on every recomposition, so flipping checked changes
	// what is announced straight away.
	val contentDescription = when {
		checked -> stringResource(StringIds.general_checked_vo)
		else -> stringResource(StringIds.general_unchecked_vo)
	}

	androidx.compose.material.Checkbox(
		modifier = modifier.semantics(mergeDescendants = false) {
			// With mergeDescendants = false, the label and Checkbox role stay on the box's own
			// node and are not merged with its children.
			this.contentDescription = contentDescription
			this.role = Role.Checkbox
		},
		checked = checked,
		onCheckedChange = onCheckedChange,
		colors = CheckboxDefaults.colors(
			checkedColor = LocalColors.current.checked,
			uncheckedColor = when {
				// Error only recolors the unchecked border. A checked, enabled box keeps the
				// checked color.
				error -> LocalColors.current.error
				else -> LocalColors.current.unchecked
			},
			checkmarkColor = checkmarkColor,
			disabledColor = LocalColors.current.unchecked.copy(alpha = ContentAlpha.disabled),
		),
		enabled = enabled,
		interactionSource = interactionSource,
	)
}
