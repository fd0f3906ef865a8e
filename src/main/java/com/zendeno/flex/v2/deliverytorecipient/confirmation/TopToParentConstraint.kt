package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraint block that links only the top edge to the parent's top and leaves every other edge
 * unconstrained.
 */
class TopToParentConstraint : (ConstrainScope) -> Unit {
    companion object {
        /**
         * Keeps no state, so one shared instance can be reused wherever this constraint is needed.
         */
        val topToParent = TopToParentConstraint()
        fun constrain(constrainScope: ConstrainScope) {
            constrainScope.top.linkTo(constrainScope.parent.top)
        }
    }

    override fun invoke(constrainScope: ConstrainScope) = constrain(constrainScope)
}
