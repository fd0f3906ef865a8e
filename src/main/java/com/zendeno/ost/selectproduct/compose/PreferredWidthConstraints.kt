/*
 * Pins a composable to the parent's top-start corner. Its width is preferredWrapContent, which
 * wraps the content but still respects the constraints.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object PreferredWidthConstraints : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.width = Dimension.preferredWrapContent
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
    }

    override operator fun invoke(p1: ConstrainScope) { constrain(p1) }
}
