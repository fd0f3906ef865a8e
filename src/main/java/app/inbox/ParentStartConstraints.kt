/*
 * Constraint block that places a composable at the parent's start, below the given reference.
 */
package app.inbox

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ParentStartConstraints(
    private val reference: ConstrainedLayoutReference
) :  Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            // Top is linked to the reference's bottom and bottom to the parent's bottom, so the
            // view sits in the space between them.
            top.linkTo(reference.bottom)
            bottom.linkTo(parent.bottom)
        }
    }
}
