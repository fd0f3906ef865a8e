package app.compose.semantics

import accessibility.applySemanticsProperty
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics

/**
 * Applies a semantics property to this modifier.
 */
fun Modifier.clearAndSetSemantics(): Modifier = semantics {
	// The semantics block holds only what applySemanticsProperty sets.
	applySemanticsProperty()
}
