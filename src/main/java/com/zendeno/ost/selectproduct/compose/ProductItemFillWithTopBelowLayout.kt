/*
 * Places a ConstraintLayout child 10dp under the above reference, with its width running from the
 * parent's start to 8dp short of next's start.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ProductItemFillWithTopBelowLayout(
    private val above: ConstrainedLayoutReference,
    private val next: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // Only the top is linked vertically, so the child's height wraps its content and nothing
        // anchors its bottom edge.
        constrainScope.top.linkTo(above.bottom, margin = 10.dp)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(next.start, margin = 8.dp)
        constrainScope.width = Dimension.fillToConstraints
    }
}
