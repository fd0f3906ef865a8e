/*
 * Places a ConstraintLayout child at the parent's top-end corner, above a given reference.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ToolbarAboveLayout(
    private val below: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // Because top is linked to the parent's top and bottom to below's top, the child is
        // centered vertically in that gap.
        constrainScope.bottom.linkTo(below.top)
    }
}
