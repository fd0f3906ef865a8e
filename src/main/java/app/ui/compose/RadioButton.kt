/*
 * Wraps the Material radio button with colors from LocalColors and a spoken selected or unselected
 * label. A null onClick leaves the button with no click handler of its own, so a surrounding
 * element such as a selectable row must handle selection.
 */
package app.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ContentAlpha
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import app.resources2.StringIds

@Composable
fun RadioButton(
	modifier: Modifier = Modifier,
	selected: Boolean,
	onClick: (() -> Unit)? = null,
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
	val contentDescription = when {
		// The label is chosen again on each recomposition, so a change in selected changes the
		// announcement at once.
		selected -> stringResource(StringIds.selected_option_vo)
		else -> stringResource(StringIds.unselected_option_vo)
	}

	androidx.compose.material.RadioButton(
		modifier = modifier.semantics(mergeDescendants = false) {
			// Because mergeDescendants is false, this description and Role.RadioButton stay on the
			// button's node rather than being merged from its children.
			this.contentDescription = contentDescription
			this.role = Role.RadioButton
		},
		selected = selected,
		onClick = onClick,
		colors = RadioButtonDefaults.colors(
			selectedColor = LocalColors.current.checked,
			unselectedColor = LocalColors.current.unchecked,
			disabledColor = LocalColors.current.unchecked.copy(alpha = ContentAlpha.disabled),
		),
		interactionSource = interactionSource,
	)
}
