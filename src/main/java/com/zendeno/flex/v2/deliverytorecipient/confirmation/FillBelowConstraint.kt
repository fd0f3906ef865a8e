/*
 * Constraint block that stretches a composable vertically from the bottom of a reference to a
 * given horizontal anchor. Because it implements the ConstrainScope function type, an instance can
 * be passed where a constrainAs lambda is expected, and invoke just calls constrain.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class FillBelowConstraint(
    private val reference: ConstrainedLayoutReference,
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = constrain(constrainScope)
    fun constrain(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(reference.bottom)
        constrainScope.bottom.linkTo(anchor)
        // Without fillToConstraints the height would stay wrap-content and the element would sit
        // centred between the two links instead of filling the gap.
        constrainScope.height = Dimension.fillToConstraints
    }
}
