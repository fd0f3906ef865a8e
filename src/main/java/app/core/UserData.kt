package app.core

/**
 * Checks on ids read from incoming links. A parcel id is 4 to 35 letters and digits with at least
 * one digit, so plain path words such as "tracking" or "details" are not taken for an id.
 */
object UserData {

    private val parcelIdPattern = Regex("^(?=.*[0-9])[a-zA-Z0-9]{4,35}$")

    fun isValidId(id: String): Boolean = parcelIdPattern.matches(id)
}
