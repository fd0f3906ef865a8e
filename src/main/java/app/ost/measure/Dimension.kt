/*
 * Holds one measurement's title and value for display.
 */
package app.ost.measure

data class Dimension(
        val title: String,
        val value: String,
)
