/*
 * Anchors a composable to the parent's top, bottom and start edges, centred vertically, and leaves
 * its end edge and width unset.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.constraintlayout.compose.ConstrainScope

private object FillParentConstraints : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
    }

    override operator fun invoke(p1: ConstrainScope) { constrain(p1) }
}
