package app.inbox

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places the right item: from topBarrier's end to the parent end, pinned to the parent top.
 */
internal class SecondRowConstraintBlock(
    private val topBarrier: ConstrainedLayoutReference,
    private val bottomBarrier: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(topBarrier.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Keeps 16 dp above bottomBarrier, matching the first row.
        constrainAs.bottom.linkTo(bottomBarrier.top, margin = 16.dp)
        // Width follows content between topBarrier and the parent end.
        constrainAs.width = Dimension.preferredWrapContent
    }
}
