/*
 * Constraint block that places a composable 10.dp below one reference and starts it 8.dp after
 * another reference.
 */
package app.inbox

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ChainedItemConstraints(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) :  Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // The vertical position depends only on first, so this view moves when first's height
            // changes.
            top.linkTo(first.bottom, 10.dp)
            end.linkTo(parent.end)
            // The horizontal position depends only on second, and the view spans from 8.dp past
            // second's end to the parent's end.
            start.linkTo(second.end, 8.dp)
            // Constrained at start and end, so fillToConstraints stretches the width to the parent's end.
            width = Dimension.fillToConstraints
        }
    }
}
