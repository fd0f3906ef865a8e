package app.flags

import app.ui.compose.VisibilityStateHolder

/** Calls [onClick], then [VisibilityStateHolder.showWhenHasData]. */
internal fun clickAndShowWhenHasDataAgain(
    onClick: () -> Unit,
    visibilityState: VisibilityStateHolder,
): () -> Unit =
    {
        onClick()
        visibilityState.showWhenHasData()
    }
