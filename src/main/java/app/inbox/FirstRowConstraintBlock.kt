package app.inbox

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places the left item: from the parent start up to topBarrier's start, pinned to the parent top.
 */
internal class FirstRowConstraintBlock(
    private val topBarrier: ConstrainedLayoutReference,
    private val bottomBarrier: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.end.linkTo(topBarrier.start)
        // Keeps at least 16 dp between this item and bottomBarrier.
        constrainAs.bottom.linkTo(bottomBarrier.top, margin = 16.dp)
        // Width follows content, so a long text is still bounded by its links.
        constrainAs.width = Dimension.preferredWrapContent
    }
}
