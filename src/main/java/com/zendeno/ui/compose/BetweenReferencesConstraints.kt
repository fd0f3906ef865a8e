/*
 * Builds a ConstraintLayout constraint block that stretches a child from the parent's start to a
 * vertical anchor, and uses a flag to choose where it sits vertically.
 */
package com.zendeno.ui.compose

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class BetweenReferencesConstraints(
    private val anchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val spaceBetween: Boolean,
    private val top: ConstrainedLayoutReference,
    private val bottom: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = scope.applyConstraints()

    fun ConstrainScope.applyConstraints() {
        start.linkTo(parent.start)
        end.linkTo(anchor)
        width = Dimension.fillToConstraints
        // When true, the child sits between the top reference's bottom edge and the bottom
        // reference's top edge; when false, its top sits 12.dp below the parent's top instead.
        if (spaceBetween) {
            this.top.linkTo(this@BetweenReferencesConstraints.top.bottom)
            this.bottom.linkTo(this@BetweenReferencesConstraints.bottom.top, margin = 10.dp)
        } else {
            this.top.linkTo(parent.top, margin = 12.dp)
            this.bottom.linkTo(this@BetweenReferencesConstraints.bottom.top, margin = 12.dp)
        }
    }
}
