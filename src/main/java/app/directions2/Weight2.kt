/*
 * Holds a weight value with its unit string, which toGrams reads.
 */
package app.directions2

data class Weight(
    val value: Double,
    val unit: String
)
