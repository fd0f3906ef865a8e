package com.zendeno.ost.selectproduct.compose

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places a view below the given reference, aligned to the parent's end, filling the height
 * down to the parent's bottom.
 */
internal class FillBelowReferenceConstraints(
    private val reference: ConstrainedLayoutReference,
) {

    /**
     * fillToConstraints makes the height equal to the gap between the reference's bottom and the
     * parent's bottom rather than the content height.
     */
    fun applyConstraints(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(parent.end)
            top.linkTo(reference.bottom)
            bottom.linkTo(parent.bottom)

            height = Dimension.fillToConstraints
        }
    }
}
