/*
 * Spans a composable from 24dp after previous up to next, filling that width. It sits between 20dp
 * top and bottom margins, with its height sized to its content.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SpanBetweenReferencesConstraints(
    val previous: ConstrainedLayoutReference,
    val next: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, 20.dp)
        scope.bottom.linkTo(scope.parent.bottom, 20.dp)
        scope.start.linkTo(previous.end, 24.dp)
        scope.end.linkTo(next.start)
        // Width becomes the space left between the two links, so wider references leave less room.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }

    override operator fun invoke(p1: ConstrainScope) { constrain(p1) }
}
