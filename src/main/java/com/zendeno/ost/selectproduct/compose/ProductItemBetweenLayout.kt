/*
 * Places a ConstraintLayout child 10dp below one reference and spans it from the parent's start to
 * 8dp before another reference's start.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ProductItemBetweenLayout(
    private val above: ConstrainedLayoutReference,
    private val next: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(above.bottom, margin = 10.dp)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(next.start, margin = 8.dp)
        // Without fillToConstraints the width would wrap its content, and the start and end links
        // would only center it instead of sizing it.
        constrainScope.width = Dimension.fillToConstraints
    }
}
