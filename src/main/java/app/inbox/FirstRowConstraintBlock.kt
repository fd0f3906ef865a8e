package app.inbox

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Places the upper item: from the parent start up to bottomBarrier's start, pinned to the parent top, above topBarrier.
 */
internal class FirstRowConstraintBlock(
    private val topBarrier: ConstrainedLayoutReference,
    private val bottomBarrier: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        // Keeps at least 16 dp between this item and bottomBarrier.
        constrainAs.end.linkTo(bottomBarrier.start, margin = 16.dp)
        constrainAs.bottom.linkTo(topBarrier.top)
        // Width follows content, so a long text is still bounded by its links.
        constrainAs.width = Dimension.preferredWrapContent
    }
}
