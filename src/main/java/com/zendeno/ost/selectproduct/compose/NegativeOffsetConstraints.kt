/*
 * Uses negative margins so the composable overlaps its anchor's top-end corner: its start sits
 * 48dp back from the anchor's end, and its top sits 14dp above the anchor's top.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class NegativeOffsetConstraints(
    val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.start.linkTo(anchor.end, (-48).dp)
        scope.top.linkTo(anchor.top, (-14).dp)
    }

    override operator fun invoke(p1: ConstrainScope) { constrain(p1) }
}
