/*
 * Holds a length and its unit; toCentimeters multiplies metres by 100 (1.5 m gives 150.0) and
 * returns any other unit's value unchanged.
 */
package app.directions2

data class Dimension(
    val value: Double,
    val unit: String
) {
    fun toCentimeters(): Double {
        return if (unit == "m") {
            value * 100
        } else if (unit == "cm") {
            value
        } else {
            value
        }
    }
}
