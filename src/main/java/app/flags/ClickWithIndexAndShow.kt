package app.flags

import app.ui.compose.VisibilityStateHolder

/** Calls [onClick] with the index, then [VisibilityStateHolder.showWhenHasData]. */
internal fun clickWithIndexAndShow(
    onClick: (Int) -> Unit,
    visibilityState: VisibilityStateHolder,
): (Int) -> Unit =
    {
        onClick(it)
        visibilityState.showWhenHasData()
    }
