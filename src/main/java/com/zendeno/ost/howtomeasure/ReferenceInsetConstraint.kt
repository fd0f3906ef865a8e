/*
 * Places an element overlapping the reference's bottom edge and within an inset horizontal band of
 * the reference.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ReferenceInsetConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        constrainInsideReference()
    }

    private fun ConstrainScope.constrainInsideReference() {
        // The negative margin lifts the top 18dp above the reference bottom, so the element
        // overlaps the reference.
        top.linkTo(reference.bottom, margin = (-18).dp)
        // Horizontal band runs from reference start + 24dp to reference end − 64dp; a 200dp
        // reference gives 112dp.
        start.linkTo(reference.start, margin = 24.dp)
        end.linkTo(reference.end, margin = 64.dp)
    }
}
