/*
 * Same effect as ConstrainBottomToParentBottom: it links the constrained composable's bottom edge
 * to the parent's bottom edge.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomToParentBottomAlt : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.bottom.linkTo(constrainAs.parent.bottom)
	}
}
