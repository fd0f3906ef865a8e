/*
 * Places an element directly below the reference, positioned within a horizontal band narrower
 * than the reference.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EndStartTopConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        constrainEndStartTop()
    }

    private fun ConstrainScope.constrainEndStartTop() {
        top.linkTo(reference.bottom)
        // With both start and end linked, the element is positioned between reference start + 26dp
        // and reference end − 72dp; a 300dp-wide reference leaves a 202dp band.
        start.linkTo(reference.start, margin = 26.dp)
        end.linkTo(reference.end, margin = 72.dp)
    }
}
