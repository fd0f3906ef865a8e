/*
 * Holds optional trailing row content: a status string resource paired with its colour, and a
 * distance given either as whole meters or as fractional kilometers, each with a default string
 * resource.
 */
package app.ui.compose

import androidx.compose.ui.graphics.Color
import app.resources2.StringIds

data class EndContent(
    val statusStringResAndColor: Pair<Int, Color>? = null,
    val distanceAndUnit: Distance? = null
) {
    sealed class Distance(open val stringRes: Int) {

        data class Meters(
            val distance: Int,
            override val stringRes: Int = StringIds.distance_in_meters,
        ) : Distance(stringRes)

        data class Kilometers(
            val distance: Float,
            override val stringRes: Int = StringIds.distance_in_kilometers
        ) : Distance(stringRes)
    }
}
