/*
 * Pins an element's bottom 10dp above the reference's bottom and lets it overlap the reference's
 * end edge.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomStartOffsetConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    /**
     * `with` makes the scope the receiver so the private extension below can use its anchors.
     */
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        constrainBottomStartOffset()
    }

    private fun ConstrainScope.constrainBottomStartOffset() {
        bottom.linkTo(reference.bottom, margin = 10.dp)
        // The negative margin puts the start 22dp before the reference end, inside the reference.
        start.linkTo(reference.end, margin = (-22).dp)
    }
}
