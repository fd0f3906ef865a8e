/*
 * Centres an element vertically against the parent and pins it to the parent's end; the cart item
 * uses it for the checkbox.
 */
package com.zendeno.ui.compose.ost

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentEndConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        end.linkTo(parent.end)
    }
}
