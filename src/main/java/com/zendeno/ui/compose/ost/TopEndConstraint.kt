/*
 * Pins an element to the parent's top-end corner; the cart item places the price there.
 */
package com.zendeno.ui.compose.ost

import androidx.constraintlayout.compose.ConstrainScope

internal object TopEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(parent.top)
        end.linkTo(parent.end)
    }
}
