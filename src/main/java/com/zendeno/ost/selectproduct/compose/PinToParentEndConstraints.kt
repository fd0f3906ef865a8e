/*
 * Pins a composable to the parent's end and centres it vertically with zero margins, leaving its
 * width and height unset.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.constraintlayout.compose.ConstrainScope

private object PinToParentEndConstraints : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
    }

    override operator fun invoke(p1: ConstrainScope) { constrain(p1) }
}
