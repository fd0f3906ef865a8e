/*
 * Constraint block that places the subtitle below the title and pins it to the parent's start and
 * bottom. Its end stops 16dp before the icon.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class NotSentWaybillSubtitleConstraints(
    private val titleRef: ConstrainedLayoutReference,
    private val iconRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(titleRef.bottom)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
            end.linkTo(iconRef.start, margin = 16.dp)
            // The subtitle fills the span from the parent's start to that 16dp margin, so its text
            // stays clear of the icon.
            width = Dimension.fillToConstraints
        }
    }
}
