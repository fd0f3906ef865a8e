/*
 * Bundles a title resource id, highlighted subtitle, optional tracking action and an
 * accent-default icon tint.
 */
package app.tracking3

import app.layout.HighlightedText
import com.zendeno.common.views.ColorResIds

data class HowToSend(
    val title: Int,
    val subtitle: HighlightedText,
    val trackingAction: TrackingAction? = null,
    val iconTintRes: Int = ColorResIds.contentAccent,
)
