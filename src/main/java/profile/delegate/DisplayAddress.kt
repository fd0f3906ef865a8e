/*
 * Holds two address lines for display, each defaulting to an empty string.
 */
package profile.delegate

data class DisplayAddress(
    val addressLineOne: String = "",
    val addressLineTwo: String = "",
)
