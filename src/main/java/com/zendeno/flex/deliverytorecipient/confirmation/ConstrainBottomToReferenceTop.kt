/*
 * Constraint block that anchors a composable's bottom edge to the top edge of another layout
 * reference, so the composable sits directly above that reference.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBottomToReferenceTop(
	private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.bottom.linkTo(reference.top)
	}
}
