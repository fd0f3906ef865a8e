/*
 * Constraint block that pins a composable to the parent's start and sizes its width to its
 * content.
 */
package app.inbox

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object CenteredEndConstraints :  Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            // Top and bottom are linked with equal 20.dp margins, so the view is centered
            // vertically inside that inset band.
            top.linkTo(parent.top, 20.dp)
            bottom.linkTo(parent.bottom, 20.dp)
            width = Dimension.wrapContent
        }
    }
}
