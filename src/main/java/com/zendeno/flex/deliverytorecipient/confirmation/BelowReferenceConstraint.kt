/*
 * Stretches a composable vertically from the bottom of a given reference down to a given
 * horizontal anchor, as a reusable ConstraintLayout constrain block.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class BelowReferenceConstraint(
    private val reference: ConstrainedLayoutReference,
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrain: ConstrainScope) {
        constrain.top.linkTo(reference.bottom)
        constrain.bottom.linkTo(anchor)
        // Makes the height fill exactly the gap between the two links.
        constrain.height = Dimension.fillToConstraints
    }
}
