/*
 * Uses negative 11dp margins on both axes so the composable overlaps its anchor's top-end corner,
 * shifted 11dp up and 11dp back from the anchor's end.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class OffsetFromReferenceConstraints(val anchor: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.top.linkTo(anchor.top, (-11).dp)
        scope.start.linkTo(anchor.end, (-11).dp)
    }

    override operator fun invoke(p1: ConstrainScope) { constrain(p1) }
}
