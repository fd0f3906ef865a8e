/*
 * Text transform that keeps only the digits.
 */
package boxsettings

private object RemoveNonDigitsTransform : (String) -> String {
    override fun invoke(p1: String): String {
        return removeNonDigits(p1)
    }

    fun removeNonDigits(s: String): String {
        // Every non-digit is removed: "a1-2" becomes "12", and input without digits becomes "".
        return "\\D".toRegex().replace(s, "")
    }
}
