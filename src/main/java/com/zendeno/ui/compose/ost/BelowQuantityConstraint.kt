/*
 * Places an element 2 dp below the element passed as textRef and lines its start up with the
 * title's start, so the quantity line shares the title's left edge.
 */
package com.zendeno.ui.compose.ost

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BelowQuantityConstraint(
    private val textRef: ConstrainedLayoutReference,
    private val titleRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        top.linkTo(textRef.bottom, margin = 2.dp)
        start.linkTo(titleRef.start)
    }
}
