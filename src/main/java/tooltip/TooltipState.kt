package tooltip

import androidx.compose.ui.Alignment

/**
 * What the anchored tooltip shows: whether it is visible, the screen point it points at (see
 * getViewAnchor), its header and body texts, and where its arrow sits on the bubble.
 */
data class TooltipState(
    val isVisible: Boolean = false,
    val anchorX: Float = 0f,
    val anchorY: Float = 0f,
    val header: String = "",
    val body: String = "",
    val arrowAlignment: Alignment = Alignment.TopEnd,
)
