/*
 * Pins a composable to the parent's start, centred vertically between 18dp top and bottom margins,
 * with its height sized to its content. Invoking the object delegates to constrain.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object WrapHeightConstraints : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top, 18.dp)
        scope.bottom.linkTo(scope.parent.bottom, 18.dp)
        scope.height = Dimension.wrapContent
    }

    override operator fun invoke(p1: ConstrainScope) { constrain(p1) }
}
