/*
 * Places an element 34dp below the reference's top, starting 12dp before the reference's end so it
 * overlaps the reference.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StartTopOffsetConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        constrainStartTopOffset()
    }

    private fun ConstrainScope.constrainStartTopOffset() {
        top.linkTo(reference.top, margin = 34.dp)
        // A negative start margin moves the start back past the reference end, inside the
        // reference.
        start.linkTo(reference.end, margin = (-12).dp)
    }
}
