/*
 * Holds an optional highlighted subtitle with an optional tracking action, a nullable flag
 * defaulting to false and an icon tint resource.
 */
package app.tracking3

import app.layout.HighlightedText
import com.zendeno.common.views.ColorResIds

/**
 * Only subtitle must be passed; the tint defaults to ColorResIds.contentAccent.
 */
data class HowToPickup(
    val subtitle: HighlightedText?,
    val trackingAction: TrackingAction? = null,
    val isSydatix: Boolean? = false,
    val iconTintRes: Int = ColorResIds.contentAccent
)
