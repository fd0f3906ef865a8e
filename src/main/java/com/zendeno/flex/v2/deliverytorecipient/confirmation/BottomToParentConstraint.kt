/*
 * Anchors a ConstraintLayout child's bottom edge to its parent's bottom; invoking the object
 * simply delegates to applyBottomConstraint.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import androidx.constraintlayout.compose.ConstrainScope

internal object BottomToParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        applyBottomConstraint(constraints)
    }

    fun applyBottomConstraint(constraints: ConstrainScope) = with(constraints) {
        bottom.linkTo(parent.bottom)
    }
}
