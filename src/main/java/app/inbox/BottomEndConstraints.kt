/*
 * Constraint block that pins a composable to the parent's top-start corner and limits its bottom
 * to just above the given reference.
 */
package app.inbox

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class BottomEndConstraints(private val reference: ConstrainedLayoutReference) :
     Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            // Top and bottom are both linked, so the view sits between the parent's top and a
            // point 8.dp above the reference.
            bottom.linkTo(reference.top, 8.dp)
        }
    }
}
