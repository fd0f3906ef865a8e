/*
 * Constraint block that places a composable at the parent's start, below the given reference, with
 * its width set to fillToConstraints.
 */
package app.inbox

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class CenteredTopConstraints(private val reference: ConstrainedLayoutReference) :
     Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            // Top is linked to the reference and bottom to the parent, so vertical placement
            // happens in the space between them.
            top.linkTo(reference.bottom)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
