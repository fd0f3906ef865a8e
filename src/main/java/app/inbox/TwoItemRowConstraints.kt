/*
 * Constraint block that places a composable horizontally between two references and stretches its
 * height to fill the parent, inset 20.dp at the top and bottom.
 */
package app.inbox

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class TwoItemRowConstraints(
    private val first: ConstrainedLayoutReference,
    private val second: ConstrainedLayoutReference
) :
     Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top, 20.dp)
            bottom.linkTo(parent.bottom, 20.dp)
            // The end stops 24.dp before first's start and the start follows second's end, so the
            // view sits horizontally between the two references.
            end.linkTo(first.start, 24.dp)
            start.linkTo(second.end)
            // Height fills the space between the two 20.dp insets, while the width (next line)
            // stays at the content's size.
            height = Dimension.fillToConstraints
            width = Dimension.wrapContent
        }
    }
}
