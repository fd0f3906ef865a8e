/*
 * Places a composable in the horizontal gap between two sibling references and centres it across
 * the parent's full height. Invoking the object runs constrain, so it works as a ConstrainScope
 * block.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBetweenReferences(
    val previous: ConstrainedLayoutReference,
    val compact: Boolean,
    val next: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        // Compact mode cuts the leading gap after previous from 16dp to 8dp.
        scope.start.linkTo(previous.end, if (compact) 8.dp else 16.dp)
        scope.bottom.linkTo(scope.parent.bottom)
        // fillToConstraints makes the width whatever space is left between these two links.
        scope.end.linkTo(next.start, 16.dp)
        scope.width = Dimension.fillToConstraints
    }

    override operator fun invoke(p1: ConstrainScope) { constrain(p1) }
}
