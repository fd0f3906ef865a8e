package app.inbox

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Spans the horizontal space from the reference's end to the parent's end, with its top on the
 * parent's top.
 */
private class TopAlignConstraints(private val reference: ConstrainedLayoutReference) :
     Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            start.linkTo(reference.end)
            // Constrained at start and end, so fillToConstraints stretches the width to the parent's end.
            width = Dimension.fillToConstraints
        }
    }
}
