/*
 * Links each edge of an element to the matching parent edge with no margin, which centres it.
 * Being stateless, it is a single object.
 */
package com.zendeno.ost.howtomeasure

import androidx.constraintlayout.compose.ConstrainScope

internal object LetterImageConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
