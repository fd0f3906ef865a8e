/*
 * Places the title 16 dp after the image and stretches its width up to the trailing element the
 * cart item shows, so a long title stays clear of it.
 */
package com.zendeno.ui.compose.ost

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class TextEndConstraint(
    private val imageRef: ConstrainedLayoutReference,
    private val showCheckbox: Boolean,
    private val checkboxRef: ConstrainedLayoutReference,
    private val cost: String?,
    private val costRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        //anchors
        start.linkTo(imageRef.end, margin = 16.dp)
        // The checkbox is checked before cost, in the same order as the branches in OstCartItem;
        // the parent end is used when neither is chosen, always with an 8 dp gap.
        end.linkTo(
            anchor = when {
                showCheckbox -> checkboxRef.start
                cost != null -> costRef.start
                else -> parent.end
            },
            margin = 8.dp
        )
        // With fillToConstraints the width spans exactly between the two anchors, so the margins
        // set the title's width.
        width = Dimension.fillToConstraints
    }
}
