/*
 * Stateless constraint block that pins a composable's bottom edge to the bottom edge of its
 * ConstraintLayout parent.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainBottomToParentBottom : (ConstrainScope) -> Unit {
	override fun invoke(constrainAs: ConstrainScope) {
		constrainAs.bottom.linkTo(constrainAs.parent.bottom)
	}
}
