/*
 * Stretches a child horizontally from the parent's start to the given vertical anchor and pins its
 * top 10.dp below the parent's top; no bottom link is set.
 */
package com.zendeno.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class StartEndFillConstraints(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    fun ConstrainScope.applyConstraints() {
        start.linkTo(parent.start)
        end.linkTo(anchor)
        width = Dimension.fillToConstraints
        top.linkTo(parent.top, margin = 10.dp)
    }
}
