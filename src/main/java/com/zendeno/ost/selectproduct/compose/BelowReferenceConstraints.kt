package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Links top and end to the parent and the bottom to the top of the given reference,
 * 8dp above it.
 */
internal class BelowReferenceConstraints(
    private val reference: ConstrainedLayoutReference,
) {

    /**
     * Linking both top and bottom centres the view in the space above the reference, which keeps
     * an 8dp gap from its top edge.
     */
    fun applyConstraints(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            bottom.linkTo(reference.top, 8.dp)
        }
    }
}
