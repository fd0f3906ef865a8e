/*
 * Places an element 12dp below the reference's top, with its end reaching into the reference past
 * the reference's start edge.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class TopEndOffsetConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        constrainTopEndOffset()
    }

    private fun ConstrainScope.constrainTopEndOffset() {
        top.linkTo(reference.top, margin = 12.dp)
        // A negative end margin pushes the end 34dp after the reference start, so the element
        // overlaps the reference.
        end.linkTo(reference.start, margin = (-34).dp)
    }
}
