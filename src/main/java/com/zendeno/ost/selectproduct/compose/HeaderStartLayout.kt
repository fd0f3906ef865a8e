/*
 * Positions a ConstraintLayout child at the parent's top-start corner and lets it stretch sideways
 * up to the start of the next reference.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class HeaderStartLayout(
    private val next: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(next.start)
        // fillToConstraints makes the width run exactly from the parent's start to next's start,
        // so wide content is narrowed rather than overlapping next.
        constrainScope.width = Dimension.fillToConstraints
    }
}
