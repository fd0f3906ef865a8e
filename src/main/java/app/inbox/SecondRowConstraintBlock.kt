package app.inbox

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places the lower item: below topBarrier, from the parent start to bottomBarrier's start, down to the parent bottom.
 */
internal class SecondRowConstraintBlock(
    private val topBarrier: ConstrainedLayoutReference,
    private val bottomBarrier: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(topBarrier.bottom)
        // Keeps 16 dp before bottomBarrier, matching the first row.
        constrainAs.end.linkTo(bottomBarrier.start, margin = 16.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        // Width follows content between the parent start and bottomBarrier.
        constrainAs.width = Dimension.preferredWrapContent
    }
}
