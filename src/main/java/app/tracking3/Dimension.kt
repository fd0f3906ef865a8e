/*
 * Pairs a numeric value with its unit string; nothing checks that the unit is valid.
 */
package app.tracking3

data class Dimension(
    val value: Double,
    val unit: String
)
