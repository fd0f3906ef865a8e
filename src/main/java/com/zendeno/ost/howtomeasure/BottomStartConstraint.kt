/*
 * Places an element just before the reference's start edge, with its vertical position taken
 * between two anchors on the reference. An instance is itself a `(ConstrainScope) -> Unit`, so it
 * can be handed to a constraint block directly.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomStartConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        constrainBottomStartToReference()
    }

    private fun ConstrainScope.constrainBottomStartToReference() {
        // Top and bottom are both linked, so the element is placed between the two anchors, 20dp
        // below the reference top and near its bottom, not pinned to either edge.
        bottom.linkTo(reference.bottom, margin = (-6).dp)
        // Only the end is linked horizontally, so the element sits against the reference's start
        // edge.
        end.linkTo(reference.start)
        top.linkTo(reference.top, margin = 20.dp)
    }
}
