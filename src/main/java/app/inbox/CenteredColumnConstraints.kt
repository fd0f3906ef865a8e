/*
 * Constraint block that pins a composable to the parent's end and sizes its width to its content.
 */
package app.inbox

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object CenteredColumnConstraints :  Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            end.linkTo(parent.end)
            // Top and bottom are linked with equal 18.dp margins, so the view is centered
            // vertically inside that inset band.
            top.linkTo(parent.top, 18.dp)
            bottom.linkTo(parent.bottom, 18.dp)
            width = Dimension.wrapContent
        }
    }
}
