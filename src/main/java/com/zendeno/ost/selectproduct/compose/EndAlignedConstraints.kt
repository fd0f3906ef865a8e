/*
 * Pins a composable to the parent's end, centred vertically between 20dp top and bottom margins,
 * with its height sized to its content.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object EndAlignedConstraints : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top, 20.dp)
        scope.bottom.linkTo(scope.parent.bottom, 20.dp)
        scope.height = Dimension.wrapContent
    }

    override operator fun invoke(p1: ConstrainScope) { constrain(p1) }
}
