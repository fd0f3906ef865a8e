/*
 * Constraint block that attaches the title to the parent's top and start and ends it 16dp before
 * the icon.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class NotSentWaybillTitleConstraints(
    private val subtitleRef: ConstrainedLayoutReference,
    private val iconRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            // The subtitle's link from its top to the title's bottom mirrors this line, so the two
            // form a vertical chain between the parent's top and bottom.
            bottom.linkTo(subtitleRef.top)
            end.linkTo(iconRef.start, margin = 16.dp)
            width = Dimension.fillToConstraints
        }
    }
}
