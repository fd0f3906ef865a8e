/*
 * toGrams multiplies kilograms by 1000 and returns other units unchanged; of builds a Weight only
 * when both arguments are non-null.
 */
package app.directions2

fun Weight.toGrams() : Double{
    return  if (unit == "kg") {
        value * 1000
    } else if (unit == "g") {
        value
    } else {
        value
    }
}

fun of(value: Double?, unit: String?): Weight? {
    return if (value != null && unit != null) Weight(value,unit) else null
}
